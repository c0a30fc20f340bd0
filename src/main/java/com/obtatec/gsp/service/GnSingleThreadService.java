package com.obtatec.gsp.service;

/**
 * Worker queue with 1 thread: one task at a time (the environment check).
 */
public class GnSingleThreadService extends GnBaseService {
    private static final GnSingleThreadService sInstance = new GnSingleThreadService();

    /**
     * Private, so the one shared instance is the only queue; one thread means queued tasks never
     * run at once.
     */
    private GnSingleThreadService() {
        super(1);
    }

    public static GnSingleThreadService getInStance() {
        return sInstance;
    }
}
