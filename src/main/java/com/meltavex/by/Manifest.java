package com.meltavex.by;

/**
 * Holds custom permission names declared by this app.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name ends with the application ID "fish.meltavex.baidu".
         */
        public static final String baidu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.fish.meltavex.baidu";
    }
}
