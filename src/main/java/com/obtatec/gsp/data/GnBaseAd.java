package com.obtatec.gsp.data;

/**
 * The outcome of a request to the platform's server: a GnResultCode and its description.
 */
public class GnBaseAd {
    /**
     * A GnResultCode value. GnResultCode.addResult sets both fields on failure.
     */
    public int resultCode;
    public String resultDesc;
}
