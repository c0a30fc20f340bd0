package com.obtatec.gsp.service.account.sdk;

/**
 * The account screens whose results come back through onActivityResult.
 */
public enum RequestTpye {
    /**
     * Renaming a constant changes what name() and valueOf() give.
     */
    Login, upgrade
}
