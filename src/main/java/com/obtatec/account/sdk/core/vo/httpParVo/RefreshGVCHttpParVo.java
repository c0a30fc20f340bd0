package com.obtatec.account.sdk.core.vo.httpParVo;

/**
 * Asks for a new verification-code picture of the given type.
 */
public class RefreshGVCHttpParVo extends BaseHttpParVo {
    /**
     * Sent as "vty"; a null type leaves it out.
     */
    private final String vty;

    public RefreshGVCHttpParVo(String vty) {
        this.vty = vty;
    }
}
