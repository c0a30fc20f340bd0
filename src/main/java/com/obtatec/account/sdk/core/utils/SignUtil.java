package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The MD5 (hex) of a package's signing certificate; empty when it cannot be read.
 */
public class SignUtil {
    private final Context mContext;

    public SignUtil(Context context) {
        mContext = context;
    }

    @SuppressWarnings("deprecation")
    public String getSign(String packageName) {
        try {
            // Only the first signature is hashed. A missing package or any failure gives "".
            byte[] cert = mContext.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            // BigInteger(1, ...) keeps the value positive, and %032x pads leading zeros to a fixed
            // 32 characters.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(cert)));
        } catch (Exception e) {
            return "";
        }
    }
}
