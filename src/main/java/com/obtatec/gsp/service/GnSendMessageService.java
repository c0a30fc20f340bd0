package com.obtatec.gsp.service;

/**
 * Worker queue with 3 threads: requests to the servers, downloads and installs.
 */
public class GnSendMessageService extends GnBaseService {
    private static final GnSendMessageService sInstance = new GnSendMessageService();

    private GnSendMessageService() {
        // A pool separate from GnGetMessageService's. Up to 3 tasks run at once; the rest queue.
        super(3);
    }

    public static GnSendMessageService getInStance() {
        return sInstance;
    }
}
