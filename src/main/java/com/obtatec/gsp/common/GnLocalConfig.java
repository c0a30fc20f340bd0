package com.obtatec.gsp.common;

/**
 * The pay platform's settings kept on the device.
 */
public class GnLocalConfig {
}
