package com.obtatec.gsp.service;

/**
 * Worker queue with 1 thread: sends the operation log.
 */
public class GnSendLogService extends GnBaseService {
    private static final GnSendLogService sInstance = new GnSendLogService();

    private GnSendLogService() {
        // One thread: log tasks run one at a time, in the order they were added.
        super(1);
    }

    public static GnSendLogService getInStance() {
        return sInstance;
    }
}
