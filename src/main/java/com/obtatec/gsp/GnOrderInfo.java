package com.obtatec.gsp;

/**
 * An order the order server has accepted.
 */
public class GnOrderInfo {
    public final String outOrderNo;
    public final String submitTime;

    /**
     * Both values are stored as given, nulls included, and cannot change later.
     */
    public GnOrderInfo(String outOrderNo, String submitTime) {
        this.outOrderNo = outOrderNo;
        this.submitTime = submitTime;
    }
}
