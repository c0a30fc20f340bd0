package com.obtatec.gsp.service;

/**
 * A task for one of the platform's worker queues.
 */
public interface GnCommand extends Runnable {
}
