/*
 * Rewrites production hosts to their test counterparts when DeviceUtils reports test mode, and
 * otherwise returns URLs unchanged.
 */
package com.obtatec.gameservice.net;

import com.obtatec.gameservice.utils.DeviceUtils;

public class UrlResolver {
    public static String resolveUrl(String url) {
        return mapToTestHost(url);
    }

    private static String mapToTestHost(String url) {
        if (!DeviceUtils.isTestMode() || url.contains("t-forum.community.example")) {
            return url;
        } else if (url.contains("forum.community.example")) {
            url = url.replaceFirst("forum.community.example", "t-forum.community.example");
        } else if (url.contains("mobile-play.vendor.example")) {
            url = url.replaceFirst("mobile-play.vendor.example", "t-apiplay.vendor.example");
        } else if (!url.contains("t-play.vendor.example")
                && !url.contains("t-apiplay.vendor.example")
                && url.contains("play.vendor.example")) {
            url = url.replaceFirst("play.vendor.example", "t-play.vendor.example");
        }
        return url;
    }
}
