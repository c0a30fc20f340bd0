package com.obtatec.gameservice.net;

import com.obtatec.gameservice.utils.HttpUtils;

import java.util.Map;

/**
 * A request URL with its parameters (and the common ones) as the query string.
 */
public final class UrlHelper {

    public static String buildUrl(String url, Map<String, String> params) {
        // url must not already have a query, since "?" is always appended. The full url also goes
        // to buildQueryString.
        return url + "?" + HttpUtils.buildQueryString(params, url);
    }
}
