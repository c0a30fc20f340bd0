package com.obtatec.account.sdk.core.manager;

import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetPortraitHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.UploadPortraitHttpParVo;

/**
 * Sends a screen's requests to AccountService; the reply comes back as a message to the handler
 * registered under the screen's activity name.
 */
public class CommandManager {
    /**
     * These ids pick the handler in GnHttpTaskHandlerFactory and must stay distinct. A new id
     * needs a case there, or the factory throws.
     */
    public static final int GSP_LOGIN = 10;
    public static final int GSP_AUTO_LOGIN = 11;
    public static final int GET_TOKEN = 12;
    public static final int REFRESH_GVC = 13;
    public static final int GET_ONE_KEY_REGISTER_RESULT = 22;
    public static final int UPLOAD_PORTRAIT = 30;
    public static final int GET_PORTRAIT = 31;

    public static void gspLogin(String activityName, GSPLoginHttpParVo parVo) {
        send(activityName, GSP_LOGIN, parVo);
    }

    public static void gspAutoLogin(String activityName, GSPAutoLoginHttpParVo parVo) {
        send(activityName, GSP_AUTO_LOGIN, parVo);
    }

    public static void getToken(String activityName, GetTokenHttpParVo parVo) {
        send(activityName, GET_TOKEN, parVo);
    }

    public static void refreshGVC(String activityName, RefreshGVCHttpParVo parVo) {
        send(activityName, REFRESH_GVC, parVo);
    }

    public static void uploadPortrait(String activityName, UploadPortraitHttpParVo parVo) {
        send(activityName, UPLOAD_PORTRAIT, parVo);
    }

    public static void getPortrait(String activityName, GetPortraitHttpParVo parVo) {
        send(activityName, GET_PORTRAIT, parVo);
    }

    /**
     * Only the one-key register carries a SIM id. The SMS step uses it as the slot index to send
     * from.
     */
    public static void oneKeyRegister(String activityName, int simId, GetOneKeyRegisterResultHttpParVo parVo) {
        send(new HttpTaskCommandAssistInfo().setActivityName(activityName)
                .setCommondID(GET_ONE_KEY_REGISTER_RESULT).setRegisterSimId(simId), parVo);
    }

    private static void send(String activityName, int commondID, BaseHttpParVo parVo) {
        send(new HttpTaskCommandAssistInfo().setActivityName(activityName).setCommondID(commondID), parVo);
    }

    /**
     * The command travels as an intent extra, so HttpTaskCommand and its parameters must be
     * Serializable or Parcelable.
     */
    private static void send(HttpTaskCommandAssistInfo assistInfo, BaseHttpParVo parVo) {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        Intent intent = new Intent(context, AccountService.class);
        intent.putExtra("commondVo", new HttpTaskCommand(assistInfo, parVo));
        // Every request starts the service anew. The reply is routed by activity name, so the
        // screen must have added its handler to HandlerManager before sending.
        context.startService(intent);
    }
}
