/*
 * A settings hook for the notice web view: it turns the vertical fading edge on, hides the
 * horizontal scrollbar and uses UTF-8 as the default text encoding.
 */
package com.obtatec.game.offlinesdk.floatwindow.notice;

import android.content.Context;
import android.webkit.WebView;

import com.obtatec.webviewagent.core.GioneeWebSettingsAgent;

public class NoticeWebSettings extends GioneeWebSettingsAgent {

    @Override
    protected void settings(Context context, WebView webView) {
        webView.setVerticalFadingEdgeEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

    }
}
