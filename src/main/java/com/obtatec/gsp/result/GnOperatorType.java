package com.obtatec.gsp.result;

/**
 * The kinds of operation the operation log records.
 */
public enum GnOperatorType {
    /**
     * This name is printed into GnLogInfo entries, so renaming it changes the log text.
     */
    OPENADERROR
}
