package com.obtatec.webviewagent.core;

/**
 * Told when a page starts a download.
 */
public interface IGioneeWebViewDownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
