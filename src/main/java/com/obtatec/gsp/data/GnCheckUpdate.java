package com.obtatec.gsp.data;

/**
 * An update of the app, as the update dialog shows it.
 */
public class GnCheckUpdate {
}
