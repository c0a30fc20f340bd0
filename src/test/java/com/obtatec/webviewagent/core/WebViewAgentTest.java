package com.obtatec.webviewagent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewAgentTest {

    @Test
    public void readyAppliesSettingsClientsJsInterfaceAndDownloads() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        GioneeWebView view = new GioneeWebView(activity);
        GioneeWebViewClient client = new GioneeWebViewClient();
        GioneeWebChromeClient chrome = new GioneeWebChromeClient();
        Object bridge = new Object();
        final String[] downloaded = new String[1];
        // Nothing reaches the view until ready(). Each assert below checks one configured piece on
        // the WebView itself.
        WebViewAgent agent = WebViewAgent.initWith(activity, view).setWebViewClient(client)
                .setWebChromeClient(chrome).setWebSettingsAgent(new GioneeWebSettingsAgent() {
                    // The settings hook is given the agent's WebView; the JavaScript flag it sets
                    // is checked below.
                    @Override
                    protected void settings(Context context, WebView webView) {
                        webView.getSettings().setJavaScriptEnabled(true);
                    }
                }).addJavascriptInterface("gamehall", bridge)
                .setDownloadListener((url, agentName, disposition, mime, length) -> downloaded[0] = url)
                .builder().ready();
        // The cast picks Robolectric's WebView shadow, which records the clients, interfaces and
        // listener set on the view.
        ShadowWebView shadow = shadowOf((WebView) view);
        assertSame(view, agent.getWebView());
        assertSame(client, shadow.getWebViewClient());
        assertSame(chrome, shadow.getWebChromeClient());
        assertSame(bridge, shadow.getJavascriptInterface("gamehall"));
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // Fires the listener as the WebView would for a download; only the URL is kept by the
        // test's listener.
        shadow.getDownloadListener().onDownloadStart("http://games.example/a.apk", "", "", "", 1L);
        assertEquals("http://games.example/a.apk", downloaded[0]);
        // Destroying the agent destroys its WebView.
        agent.onDestroy();
        assertTrue(shadow.wasDestroyCalled());
    }
}
