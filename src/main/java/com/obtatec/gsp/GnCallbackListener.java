package com.obtatec.gsp;

/**
 * Receives the result of a background task: a GnResultCode and a value.
 */
public abstract class GnCallbackListener<T> {

    public abstract void callback(int resultCode, T value);

    /** A destroyed listener is not called any more. */
    public boolean isDestroy() {
        // Subclasses override this. The base listener never counts as destroyed.
        return false;
    }
}
