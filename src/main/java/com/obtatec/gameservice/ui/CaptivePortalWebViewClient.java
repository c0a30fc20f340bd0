/*
 * Drives a WebView through a WLAN login flow and tells a PortalListener how each finished page
 * went. errorOccurred is shared state: onPageStarted and ordinary navigation clear it, while a
 * portal redirect or a load error sets it. onPageFinished passes its current value to the
 * listener. Every link navigation is taken over by this client, which either skips a portal URL or
 * loads the target in the same view.
 */
package com.obtatec.gameservice.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.obtatec.webviewagent.core.GioneeWebViewClient;

public final class CaptivePortalWebViewClient extends GioneeWebViewClient {
	/**
	 * May be null; every callback checks before using it.
	 */
	private PortalListener listener;

	/**
	 * Public, so callers can read the last outcome without waiting for a callback.
	 */
	public boolean errorOccurred = false;

	private String emptyHtml = "";

	public CaptivePortalWebViewClient(PortalListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (isPortalUrl(url)) {
			errorOccurred = true;
		} else {
			errorOccurred = false;
			view.loadUrl(url);
		}
		return true;
	}

	// A WLAN login redirect carries both the access controller name and the client IP
	private boolean isPortalUrl(String url) {
		// Both markers are needed: a URL with only wlanacname=ac1 and no wlanuserip gives false.
		return (url.contains("wlanacname") && url.contains("wlanuserip"));
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		errorOccurred = false;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (listener != null) {
			listener.onFinished(errorOccurred);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		errorOccurred = true;
		// Replaces the failed page with the emptyHtml document before the listener hears of the
		// error.
		view.loadData(emptyHtml, "text/html", "UTF-8");
		if (listener != null) {
			listener.onError(errorCode, description, failingUrl);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// 证书无效时不继续加载
		handler.cancel();
	}

	public static interface PortalListener {
		public void onFinished(boolean error);

		public void onError(int errorCode, String detail, String failingUrl);
	}
}
