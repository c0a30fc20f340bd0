package com.obtatec.account.sdk.core.statics;

import android.os.Message;

/**
 * Keeps the error code a login screen reports when it is left without a login.
 */
public class SdkStaticsAssistant {

    /** A failed register or login reply gives its server code "r" (or its message code when it has
     *  none); any other reply keeps the previous code. */
    public static int getLoginErrorCode(Message msg, int previous) {
        switch (msg.what) {
            // 0, 10 and 20 match the fail codes of the SMS step, the password login, and the auto
            // login or token handlers.
            case 0:
            case 10:
            case 20:
                return msg.getData().getInt("r", msg.what);
            default:
                return previous;
        }
    }
}
