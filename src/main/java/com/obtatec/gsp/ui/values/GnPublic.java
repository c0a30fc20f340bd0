package com.obtatec.gsp.ui.values;

import android.view.View;

/**
 * Ids of the views the platform's dialogs build.
 */
public class GnPublic {

    public static class id {
        /**
         * Made when the class loads, so values can differ between runs; never store them.
         */
        public static final int re_download_button = View.generateViewId();
        public static final int cancel_button = View.generateViewId();
        public static final int default_id = View.generateViewId();
    }
}
