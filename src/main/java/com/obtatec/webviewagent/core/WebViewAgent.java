package com.obtatec.webviewagent.core;

import android.app.Activity;
import android.webkit.DownloadListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sets up a GioneeWebView: initWith(activity, view), the parts wanted, then builder().ready()
 * applies the settings agent, clients, JS interfaces and download listener to the view.
 */
public class WebViewAgent {
    private final GioneeWebView webView;
    private final GioneeWebViewLifeCycle lifeCycle;

    private WebViewAgent(Builder b) {
        webView = b.webView;
        lifeCycle = b.lifeCycle != null ? b.lifeCycle : new GioneeWebViewLifeCycle(webView);
        if (b.settingsAgent != null) {
            b.settingsAgent.settings(b.activity, webView);
        }
        if (b.client != null) {
            webView.setWebViewClient(b.client);
        }
        if (b.chromeClient != null) {
            webView.setWebChromeClient(b.chromeClient);
        }
        for (Map.Entry<String, Object> each : b.jsInterfaces.entrySet()) {
            webView.addJavascriptInterface(each.getValue(), each.getKey());
        }
        if (b.downloadListener != null) {
            final IGioneeWebViewDownloadListener listener = b.downloadListener;
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                        String mimetype, long contentLength) {
                    listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            });
        }
    }

    public static Builder initWith(Activity activity, GioneeWebView webView) {
        return new Builder(activity, webView);
    }

    public GioneeWebView getWebView() {
        return webView;
    }

    public void onDestroy() {
        lifeCycle.onDestroy();
    }

    public static class Builder {
        private final Activity activity;
        private final GioneeWebView webView;
        private GioneeWebViewClient client;
        private GioneeWebChromeClient chromeClient;
        private GioneeWebSettingsAgent settingsAgent;
        private IGioneeWebViewDownloadListener downloadListener;
        private GioneeWebViewLifeCycle lifeCycle;
        private final Map<String, Object> jsInterfaces = new LinkedHashMap<String, Object>();

        Builder(Activity activity, GioneeWebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        public Builder setWebViewClient(GioneeWebViewClient client) {
            this.client = client;
            return this;
        }

        public Builder setWebChromeClient(GioneeWebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder setWebSettingsAgent(GioneeWebSettingsAgent settingsAgent) {
            this.settingsAgent = settingsAgent;
            return this;
        }

        public Builder addJavascriptInterface(String name, Object object) {
            jsInterfaces.put(name, object);
            return this;
        }

        public Builder setDownloadListener(IGioneeWebViewDownloadListener listener) {
            this.downloadListener = listener;
            return this;
        }

        public Builder setWebViewLifeCycle(GioneeWebViewLifeCycle lifeCycle) {
            this.lifeCycle = lifeCycle;
            return this;
        }

        public Builder builder() {
            return this;
        }

        public WebViewAgent ready() {
            return new WebViewAgent(this);
        }
    }
}
