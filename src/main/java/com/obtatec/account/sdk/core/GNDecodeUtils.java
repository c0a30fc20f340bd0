package com.obtatec.account.sdk.core;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Turns a device id into the form that is stored and compared: its MD5 in hex.
 */
public class GNDecodeUtils {

    public static String get(String imei) {
        try {
            // String.valueOf turns a null id into "null", which is hashed like any other text.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(imei).getBytes("UTF-8"));
            // %032x keeps leading zeros, so the hex is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure gives "".
            return "";
        }
    }
}
