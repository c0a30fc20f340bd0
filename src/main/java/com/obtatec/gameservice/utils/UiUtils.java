package com.obtatec.gameservice.utils;

import com.obtatec.webviewagent.core.GioneeWebView;

/**
 * View helpers that DeviceUtils has no twin for.
 */
public final class UiUtils {

    public static void loadWebContent(GioneeWebView webView, String url) {
        // url is passed on unchanged; nothing here checks it for null or scheme.
        webView.loadUrl(url);
    }
}
