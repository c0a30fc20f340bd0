package com.obtatec.account.sdk.core.utils;

import android.content.SharedPreferences;
import android.util.Base64;

import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The passkey is stored encrypted (AES, Base64 text) in the preferences and the account table;
 * the preferences carry a tag once their passkey is stored that way.
 */
public class PassKeyUtil {
    private static final String PASS_KEY = "pass_key";
    private static final String ENCRYPT_TAG = "pass_key_encrypted";

    /**
     * Null gives null; any failure is logged and also gives null.
     */
    public static String encodePasskey(String passKey) {
        if (passKey == null) {
            return null;
        }
        try {
            // NO_WRAP keeps the text on one line; decoding must use the same flag.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(passKey.getBytes("UTF-8")),
                    Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * Text that did not come from encodePasskey fails to decrypt and gives null.
     */
    public static String decodePasskey(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encoded, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * A missing tag counts as not encrypted.
     */
    public static boolean hasNotEncryptTag(SharedPreferences sp) {
        return !sp.getBoolean(ENCRYPT_TAG, false);
    }

    public static boolean hasStoredPassKey(SharedPreferences sp) {
        return sp.contains(PASS_KEY);
    }

    public static void storePassKey(SharedPreferences sp, String passKey) {
        // A failed encoding puts null, which removes the entry, so hasStoredPassKey then answers
        // false.
        sp.edit().putString(PASS_KEY, encodePasskey(passKey)).commit();
    }

    public static void storeEncryptTag(SharedPreferences sp) {
        sp.edit().putBoolean(ENCRYPT_TAG, true).commit();
    }

    private static Cipher cipher(int mode) throws Exception {
        // The 16-byte MD5 digest serves as an AES-128 key.
        byte[] key = MessageDigest.getInstance("MD5").digest("GNAccount".getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
