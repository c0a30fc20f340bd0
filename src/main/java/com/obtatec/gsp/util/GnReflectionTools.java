package com.obtatec.gsp.util;

import com.obtatec.account.sdk.itf.utils.ReflectionTools;
import com.obtatec.gameservice.utils.ReflectUtil;

/**
 * Reaches methods and fields by name (hidden platform APIs); the static-method form comes from
 * ReflectionTools.
 */
public class GnReflectionTools extends ReflectionTools {

    /**
     * Hands straight to ReflectUtil.invoke; its exceptions pass through.
     */
    public static Object getMethod(String className, Object receiver, String methodName, Class[] types,
            Object[] args) throws Exception {
        return ReflectUtil.invoke(className, receiver, methodName, types, args);
    }

    public static Object getStaticField(String className, String fieldName) throws Exception {
        // getField finds only public fields, and get(null) works only for static ones.
        return Class.forName(className).getField(fieldName).get(null);
    }
}
