package com.obtatec.webviewagent.core;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The view's life cycle as WebViewAgent runs it: onDestroy takes the view out and destroys it.
 */
public class GioneeWebViewLifeCycle {
    protected final WebView webView;

    public GioneeWebViewLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onDestroy() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
