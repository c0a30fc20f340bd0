package com.obtatec.account.sdk.core.inferface;

/**
 * Called when the user goes back from a screen's action bar.
 */
public interface BackOnClickListener {
    /**
     * Takes no arguments, so the listener must already know its own screen.
     */
    void onClick();
}
