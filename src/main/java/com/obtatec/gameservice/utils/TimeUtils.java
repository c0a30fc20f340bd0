/*
 * Holds an interval check and helpers that derive request signatures from the account uid and
 * token. computeSignature scrambles the uid with the token and hashes the result with MD5.
 * generateUrlSign passes three derived strings to AesUtils.encrypt, built from the URL's last path
 * segment, device id, channel, uid and token.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gameservice.account2.AccountManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {

    private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    /**
     * Returns true if the absolute difference between now and lastExecution
     * is greater than or equal to the given threshold.
     */
    public static boolean isIntervalExceeded(long lastExecution, long now, long threshold) {
        // The difference is absolute, so a clock set backwards still counts: last 1000, now 400
        // and threshold 500 give 600 >= 500, which is true.
        return Math.abs(now - lastExecution) >= threshold;
    }

    public static String computeSignature() {
        try {
            String input = AccountManager.getUid();
            String password = AccountManager.getToken();
            int len = password.length();
            // Each token character overwrites one uid character at (index + char code) mod uid
            // length, so the length never changes. For example, uid "abcd" and token "A" (code 65)
            // put 'A' at position 1, giving "aAcd". An empty uid with a non-empty token throws
            // ArithmeticException, which is caught below and returns an empty result.
            for (int i = 0; i < len; i++) {
                char ch = password.charAt(i);
                int pos = (i + ch) % input.length();
                input = input.substring(0, pos) + ch + input.substring(pos + 1);
            }
            return DeviceUtils.md5(input);
        } catch (Exception e) {
            Logger.logError("TimeUtils", Logger.getCallerInfo(), e);
            return "";
        }
    }

    public static String generateUrlSign(String sourceUrl) {
        return AesUtils.encrypt(buildUrlKey(sourceUrl), buildAppKey(), buildDeviceKey());
    }

    private static String buildUrlKey(String sourceUrl) {
        String key = DeviceUtils.md5(normalizeUrlPath(sourceUrl)
                + DeviceUtils.getDeviceId() + AccountManager.getToken());
        // Keeps at most the first 16 hex characters of the MD5.
        return key.substring(0, Math.min(16, key.length()));
    }

    private static String buildAppKey() {
        return DeviceUtils.getDeviceChannel() + "_" + DeviceUtils.getDeviceId() + "_" + AccountManager.getToken();
    }

    private static String normalizeUrlPath(String sourceUrl) {
        String path = sourceUrl.replaceAll("/*(\\?+.*)?$", "");
        return path.substring(path.lastIndexOf("/") + 1).toUpperCase(Locale.US);
    }

    private static String buildDeviceKey() {
        String key = DeviceUtils.md5(AccountManager.getUid());
        // Same 16-character cut as buildUrlKey, here applied to the MD5 of the uid alone.
        return key.substring(0, Math.min(16, key.length()));
    }

}
