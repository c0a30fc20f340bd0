package com.obtatec.webviewagent.core;

import android.content.Context;
import android.webkit.WebView;

/**
 * Applies a page's settings to the view when WebViewAgent gets ready.
 */
public abstract class GioneeWebSettingsAgent {

    protected abstract void settings(Context context, WebView webView);
}
