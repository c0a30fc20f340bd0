package com.obtatec.account.sdk.core.gnHttpTaskHandler.portrait;

import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.UploadPortraitHttpParVo;

/**
 * Uploads a new portrait; once the server has it, it is also kept on the phone.
 */
public class UploadPortraitGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    public UploadPortraitGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    protected String getUrl() {
        return AccountConstants.URL.UPLOAD_PORTRAIT;
    }

    @Override
    public int getSuccessCode() {
        return 2022;
    }

    @Override
    public int getFailCode() {
        return 2023;
    }

    @Override
    public void handleResponseSuccess() throws Exception, Throwable {
        // The phone copy is written from the uploaded bytes, not from the reply, and only after
        // the server answers with success code 2022.
        ResponseUtil.getBitmapPath(PortraitUtil.PHONE_POTRAIT_PATH,
                ((UploadPortraitHttpParVo) commondVo.getHttpParVo()).getImg());
    }
}
