package com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo;

import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * Asks where a one-key register SMS goes for the SIM's carrier.
 */
public class OneKeyGetSMSInfoHttpParVo extends BaseHttpParVo {
    /**
     * Sent as "carrier"; a null carrier leaves it out.
     */
    private final String carrier;

    public OneKeyGetSMSInfoHttpParVo(String carrier) {
        this.carrier = carrier;
    }
}
