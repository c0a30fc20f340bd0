package com.obtatec.account.sdk.core.area;

/**
 * Answers a choice made in a picker.
 */
public interface CommonListener {
    /**
     * ChoiceCity passes a String of the form "province city".
     */
    void onCompleted(Object result);
}
