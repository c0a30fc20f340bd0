/*
 * Gives callers one shared FileChooser, created on the first getInstance call and reused after
 * that; both setters accept a webkit ValueCallback and neither stores nor calls it.
 */
package com.obtatec.gameservice.utils;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Receives file chooser callbacks; the callbacks are currently ignored.
 */
public class FileChooser {
    private static FileChooser instance;

    public static FileChooser getInstance() {
        if (null == instance) {
            instance = new FileChooser();
        }
        return instance;
    }

    public void setUploadCallback(ValueCallback<Uri> uploadFileCallback) {
    }

    public void setFilePathsCallback(ValueCallback<String[]> uploadFilePathsCallback) {
    }

}
