/*
 * Applies fixed settings to each WebView passed to settings: no overscroll or scroll bars,
 * JavaScript and DOM storage on, and network images blocked. The application cache and web
 * database go in private app directories taken from the manager's context.
 */
package com.obtatec.gameservice.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.webviewagent.core.GioneeWebSettingsAgent;

public final class WebViewConfigurator extends GioneeWebSettingsAgent {

    @Override
    protected void settings(Context context, WebView webView) {
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Zero leaves the initial zoom to the WebView's default behaviour.
        webView.setInitialScale(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocusFromTouch();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Images from the network stay unloaded while this flag is set.
        settings.setBlockNetworkImage(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        settings.setAppCacheEnabled(true);
        // Cache limit of 8 MB, 8388608 bytes.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // getDir creates the directory when it does not exist yet.
        String appCachePath = GameServiceManager.getInstance().getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDatabaseEnabled(true);
        String databasePath = GameServiceManager.getInstance().getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(databasePath);
        settings.setDomStorageEnabled(true);
        settings.getUserAgentString();
        settings.setUseWideViewPort(true);
    }

}
