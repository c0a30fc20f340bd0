package com.obtatec.webviewagent.core;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The view's life cycle as WebViewAgent runs it: onDestroy takes the view out and destroys it, on
 * the main thread (called from another, as a dialog's dismiss may be, it is posted there).
 */
public class GioneeWebViewLifeCycle {
    protected final WebView webView;

    public GioneeWebViewLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onDestroy() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onDestroy();
                }
            });
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
