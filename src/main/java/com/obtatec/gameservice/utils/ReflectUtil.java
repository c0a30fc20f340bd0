package com.obtatec.gameservice.utils;

import java.lang.reflect.Method;

/**
 * Calls a method by name on a class found by name (hidden platform APIs).
 */
public final class ReflectUtil {

    public static Object invoke(String className, Object target, String method, Class<?>[] types,
            Object[] args) throws Exception {
        // getMethod finds public methods only, inherited ones included. For a static method,
        // target may be null.
        Method m = Class.forName(className).getMethod(method, types);
        return m.invoke(target, args);
    }
}
