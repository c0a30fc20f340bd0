package com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult;

import android.text.TextUtils;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.manager.SessonManager;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo.OneKeyGetSMSInfoHttpParVo;

/**
 * Polls a one-key register by its session: the given one, else the kept one; with neither, the
 * SMS is sent first (and again when the server no longer knows the session).
 */
public class GetOneKeyRegisterResultGnHttpTaskHandler extends BaseGetRegisterResultGnHttpTaskHandler {

    public GetOneKeyRegisterResultGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    protected String getUrl() {
        return AccountConstants.URL.GET_ONE_KEY_REGISTER_RESULT;
    }

    @Override
    boolean sessionIsNullAndNeedRegister() {
        GetOneKeyRegisterResultHttpParVo parVo = (GetOneKeyRegisterResultHttpParVo) commondVo.getHttpParVo();
        // An empty session is replaced by the kept one, so a register whose SMS was sent earlier
        // is polled before any new SMS goes out.
        if (TextUtils.isEmpty(parVo.getSession())) {
            parVo.setSession(SessonManager.getSesson());
        }
        return TextUtils.isEmpty(parVo.getSession());
    }

    @Override
    protected void getSMSInfo(String registCarrier, int registerSimId) {
        // On success the SMS handler keeps the new session. On failure the kept session is read
        // back as before and may be empty.
        new OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(new HttpTaskCommand(
                commondVo.getHttpTaskCommondAssistInfo(), new OneKeyGetSMSInfoHttpParVo(registCarrier))).excute();
        GetOneKeyRegisterResultHttpParVo parVo = (GetOneKeyRegisterResultHttpParVo) commondVo.getHttpParVo();
        parVo.setSession(SessonManager.getSesson());
        // An empty session after the SMS step means no SMS was confirmed, so the task ends instead
        // of polling.
        if (TextUtils.isEmpty(parVo.getSession())) {
            end();
        } else {
            // Polls again with the same command, now carrying the session, through a new handler.
            new GetOneKeyRegisterResultGnHttpTaskHandler(commondVo).excute();
        }
    }

    @Override
    protected boolean isNeedAutoRegisterAgainIfFail() {
        return true;
    }

    @Override
    protected String getPtWhenSuccess() {
        return mResponseJSONObject.optString("pt");
    }
}
