/*
 * Reads device identity values: the stored device id, raw or encrypted with AesUtils' default key,
 * and Android system properties read through reflection on android.os.SystemProperties. The
 * property getters share getSystemProperty and use the literal string "null" as their not-found
 * default. That sentinel skips trimming, the digit search and the "Android" prefix, so it comes
 * back as "null" (URL-encoded for model and brand). Model and brand are URL-encoded, while ROM and
 * Android versions only get the underscore-to-plus replacement.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.GameServiceManager;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceInfoUtils {

    public static String getEncodedDeviceId() {
        return AesUtils.encryptWithDefaultKey(getDeviceIdRaw());
    }

    public static String getDeviceIdRaw() {
        // Any exception while reading the id is swallowed, so callers get an empty string instead
        // of an exception.
        String id = "";
        try {
            id = CodecUtils.readDeviceId(GameServiceManager.getInstance().getContext());
        } catch (Exception e) {
        }
        return id;
    }

    private static String restoreBase64Chars(String s) {
        // replaceAll takes a regex, but "_" has no special meaning there, so every underscore
        // simply becomes a plus.
        return s.replaceAll("_", "+");
    }

    public static String getModel() {
        String model = getSystemProperty("ro.product.model", "null");
        return DeviceUtils.urlEncode(!"null".equals(model) ? restoreBase64Chars(model.trim()) : model);
    }

    public static String getRomVersion() {
        String version = getSystemProperty("ro.gn.gnromvernumber", "null");
        if (!"null".equals(version)) {
            // Drops everything before the first digit, so "V2.1" becomes "2.1"; a value with no
            // digits is kept whole.
            Matcher m = Pattern.compile("[0-9]").matcher(version);
            if (m.find()) {
                version = version.substring(m.start());
            }
        }
        return restoreBase64Chars(version);
    }

    public static String getAndroidVersion() {
        String version = getSystemProperty("ro.build.version.release", "null");
        // A release of "9" yields "Android9".
        return restoreBase64Chars(!"null".equals(version) ? "Android" + version : version);
    }

    public static String getBrand() {
        return DeviceUtils.urlEncode(getSystemProperty("ro.product.brand", "null"));
    }

    public static String getSystemProperty(String propName, String defaultValue) {
        String value;
        try {
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            Method getMethod = spClass.getMethod("get", new Class[] { String.class, String.class });
            value = (String) getMethod.invoke(null, new Object[] { propName, defaultValue });
        } catch (Exception e) {
            Logger.logError("SystemPropertiesUtil", Logger.getCallerInfo(), e);
            value = defaultValue;
        }
        return value;
    }

}
