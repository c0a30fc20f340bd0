/*
 * Sends the WebView's file-picker requests to the FileChooser singleton, which keeps the callback
 * so it can be completed later with the chosen file. Both openFileChooser variants register a
 * single-Uri callback, and showFileChooser registers a String-array one. acceptType and capture
 * are not used.
 */
package com.obtatec.gameservice.ui;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.obtatec.gameservice.utils.FileChooser;
import com.obtatec.webviewagent.core.GioneeWebChromeClient;

public final class FileChooserChromeClient extends GioneeWebChromeClient {

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		FileChooser.getInstance().setUploadCallback(uploadMsg);
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		FileChooser.getInstance().setUploadCallback(uploadMsg);
	}

	@Override
	public void showFileChooser(ValueCallback<String[]> filePathCallback,
			String acceptType, boolean capture) {
		FileChooser.getInstance().setFilePathsCallback(filePathCallback);
	}
}
