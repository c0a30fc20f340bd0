package com.obtatec.account.sdk.core.view;

import android.content.Context;
import android.widget.DatePicker;

/**
 * The birthday picker's date view.
 */
public class GnAccountDatePicker extends DatePicker {

    /**
     * Only a code constructor exists, so it cannot be inflated from a layout.
     */
    public GnAccountDatePicker(Context context) {
        super(context);
    }
}
