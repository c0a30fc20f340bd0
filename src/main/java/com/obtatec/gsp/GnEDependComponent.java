package com.obtatec.gsp;

/**
 * Components that others depend on, by their id in the component config.
 */
public enum GnEDependComponent {
    /**
     * The number must equal the component's id in the component config.
     */
    ACCOUNT(1);

    private final int mValue;

    GnEDependComponent(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
