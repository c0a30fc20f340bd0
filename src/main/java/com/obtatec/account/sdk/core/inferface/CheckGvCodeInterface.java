package com.obtatec.account.sdk.core.inferface;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Checks the verification code field before a login is sent.
 */
public interface CheckGvCodeInterface {
    /**
     * True lets the login be sent; false stops it.
     */
    boolean checkGvCode(Context context, RelativeLayout authCodeLayout, EditText authCodeInput);
}
