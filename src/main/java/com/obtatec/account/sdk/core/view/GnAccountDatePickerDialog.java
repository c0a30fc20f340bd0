package com.obtatec.account.sdk.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Picks a date (month counted from 0) and hands it on when confirmed.
 */
public class GnAccountDatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(GnAccountDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public GnAccountDatePickerDialog(Context context, final OnDateSetListener listener, int year, int month,
            int day) {
        super(context);
        final GnAccountDatePicker picker = new GnAccountDatePicker(context);
        // Month counts from 0, e.g. March is 2.
        picker.updateDate(year, month, day);
        setView(picker);
        // Only OK reports a date; closing the dialog any other way never calls the listener.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the picker at the moment OK is pressed.
                listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
        });
    }
}
