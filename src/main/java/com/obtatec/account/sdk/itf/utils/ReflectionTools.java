package com.obtatec.account.sdk.itf.utils;

/**
 * Calls a static method of a class that is reached by name.
 */
public class ReflectionTools {

    public static Object getMethod(String className, String methodName, Class[] types, Object[] args)
            throws Exception {
        // invoke gets a null target, so only static methods work. Lookup and invocation errors
        // reach the caller.
        return Class.forName(className).getMethod(methodName, types).invoke(null, args);
    }
}
