package com.obtatec.webviewagent.core;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Base of the SDK's chrome clients. A page's file chooser request reaches showFileChooser with the
 * chosen paths' callback; the older openFileChooser forms are kept for subclasses.
 */
public class GioneeWebChromeClient extends WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }

    public void showFileChooser(ValueCallback<String[]> filePathCallback, String acceptType, boolean capture) {
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
            FileChooserParams params) {
        // Only the first accept type reaches showFileChooser; the rest are dropped.
        String[] types = params.getAcceptTypes();
        showFileChooser(new ValueCallback<String[]>() {
            @Override
            public void onReceiveValue(String[] paths) {
                // Null paths stay null, which tells the page the choice was cancelled.
                Uri[] uris = null;
                if (paths != null) {
                    uris = new Uri[paths.length];
                    for (int i = 0; i < paths.length; i++) {
                        uris[i] = Uri.parse(paths[i]);
                    }
                }
                filePathCallback.onReceiveValue(uris);
            }
        }, types.length > 0 ? types[0] : "", params.isCaptureEnabled());
        // true takes over the request, so filePathCallback must be called exactly once, even with
        // null, or the page cannot choose files again.
        return true;
    }
}
