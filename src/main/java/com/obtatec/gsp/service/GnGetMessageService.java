package com.obtatec.gsp.service;

/**
 * Worker queue with 3 threads: reads from the servers.
 */
public class GnGetMessageService extends GnBaseService {
    private static final GnGetMessageService sInstance = new GnGetMessageService();

    private GnGetMessageService() {
        // At most 3 of its tasks run at once; the rest wait in the pool's queue.
        super(3);
    }

    public static GnGetMessageService getInStance() {
        return sInstance;
    }
}
