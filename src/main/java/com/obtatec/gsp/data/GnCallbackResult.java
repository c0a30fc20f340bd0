package com.obtatec.gsp.data;

/**
 * The outcome a background task hands to its GnCallbackListener.
 */
public class GnCallbackResult {
    public int resultCode;
    public String resultValue;

    /**
     * Overwrites both fields; only the last call's values remain.
     */
    public void addCallbackResult(int resultCode, String resultValue) {
        this.resultCode = resultCode;
        this.resultValue = resultValue;
    }
}
