package com.obtatec.account.sdk.core.commond;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import java.io.Serializable;

/**
 * One request for AccountService: the request's parameters and how to run and answer it.
 */
public class HttpTaskCommand implements Serializable {
    /**
     * The command is Serializable, so both fields must be serializable to send it.
     */
    private final HttpTaskCommandAssistInfo assistInfo;
    private final BaseHttpParVo httpParVo;

    public HttpTaskCommand(HttpTaskCommandAssistInfo assistInfo, BaseHttpParVo httpParVo) {
        this.assistInfo = assistInfo;
        this.httpParVo = httpParVo;
    }

    public HttpTaskCommandAssistInfo getHttpTaskCommondAssistInfo() {
        return assistInfo;
    }

    public BaseHttpParVo getHttpParVo() {
        return httpParVo;
    }
}
