package com.obtatec.gsp;

/**
 * A failure of the pay platform, told to the caller with its message.
 */
public class GnException extends Exception {

    public GnException(String message) {
        // Only a message is kept; no cause is attached.
        super(message);
    }
}
