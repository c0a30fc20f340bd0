/*
 * Holds a single custom permission name as a string constant for code that requests or checks it.
 */
package com.obtatec.game.offlinesdk;

public final class Manifest {
    public static final class permission {
        public static final String baidu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.fish.meltavex.baidu";
    }
}
