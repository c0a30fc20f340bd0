package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts of the account SDK, shown with the context it was started with.
 */
public enum ToastEnumUtil {
    /**
     * The single instance; init must run before any display call.
     */
    builder;

    private Context mContext;

    /**
     * The given context is held for as long as the process lives.
     */
    public void init(Context context) {
        mContext = context;
    }

    public void displayShort(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    public void displayLong(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_LONG).show();
    }

    public void displayLong(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
    }
}
