package com.obtatec.account.sdk.core.vo.httpParVo;

import android.util.Base64;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's parameters. Each field is sent under its own name; fields left null are not sent.
 * A request is for the phone's own (host) account unless set otherwise.
 */
public class BaseHttpParVo implements Serializable {
    /**
     * Field names are the parameter names, so renaming a field changes the request.
     */
    protected String app;
    protected String u;
    protected String pk;
    /**
     * Sent too, always, as "true" or "false".
     */
    private boolean host = true;

    public String getApp() {
        return app;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    /** The form fields of the request: byte arrays go as Base64 text, the rest as text. */
    public Map<String, String> toParams() throws IllegalAccessException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // Walks from the subclass up to the base class, so subclass fields come first. Primitive
        // fields always go, e.g. an unset long as "0".
        for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Static and compiler-made fields, such as an outer-instance reference, are not
                // parameters.
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                // Needed to read private fields of subclasses.
                f.setAccessible(true);
                Object value = f.get(this);
                if (value instanceof byte[]) {
                    // Example: bytes 1, 2, 3 go as "AQID".
                    params.put(f.getName(), Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
                } else if (value != null) {
                    params.put(f.getName(), String.valueOf(value));
                }
            }
        }
        return params;
    }
}
