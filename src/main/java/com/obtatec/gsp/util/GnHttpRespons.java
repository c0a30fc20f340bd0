package com.obtatec.gsp.util;

import java.util.Vector;

/**
 * A server's answer to GnHttpRequester: the text, its lines and what the connection reported.
 */
public class GnHttpRespons {
    /**
     * Fields are public and unchecked; each stays null or zero until the requester fills it.
     */
    public String urlString;
    public int defaultPort;
    public String file;
    public String host;
    public String path;
    public int port;
    public String protocol;
    public String query;
    public String ref;
    public String userInfo;
    public String contentEncoding;
    public String content;
    public String contentType;
    public int code;
    public String message;
    public String method;
    public int connectTimeout;
    public int readTimeout;
    /**
     * A Vector locks each single call, but iterating it still needs the caller's own lock.
     */
    public Vector<String> contentCollection;

    public String getUrlString() {
        return urlString;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public String getMethod() {
        return method;
    }

    public String getContent() {
        return content;
    }
}
