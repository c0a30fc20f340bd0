package com.obtatec.account.sdk.core.gnHttpTaskHandler.login;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.ResponseSourceTpye;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.obtatec.account.sdk.itf.vo.ResponseLoginVo;

/**
 * Password login. The account and its player in the app are stored; a host login (the phone's
 * own account) also becomes the logged-in account. Result 1 on success.
 */
public class GSPLoginGnHttpTaskHandler extends GnHttpTaskBaseHandler {

    public GSPLoginGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    protected String getUrl() {
        return AccountConstants.URL.GSP_LOGIN;
    }

    @Override
    public int getSuccessCode() {
        return 110;
    }

    @Override
    public int getFailCode() {
        return 10;
    }

    @Override
    public void handleResponseSuccess() throws Exception, Throwable {
        BaseHttpParVo parVo = commondVo.getHttpParVo();
        // The account is stored for every login, host or not. Its player is stored only when an
        // app is given.
        ResponseUtil.saveResponseInfo(parVo.isHost(), parVo.getU(), mResponseContent, ResponseSourceTpye.GIONEE);
        if (parVo.getApp() != null) {
            ResponseUtil.savePlayerInfo(parVo.getApp(), new ResponseLoginVo(mResponseJSONObject));
        }
        if (parVo.isHost()) {
            GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
            app.setStatus(AccountStatus.LOGIN);
            app.setmCurrentLoginAccount(CurrentLoginAccount.GIONEE);
            // status 1 is what AccountUtil.getLoginInfo needs before it returns a login. commit
            // writes it before this handler goes on.
            GNAccountSDKApplication.getSp().edit().putInt("status", 1).putString("accountType", "gionee")
                    .putString("phone_info", app.getPhoneInfo()).commit();
            GnSDKCommonUtils.saveOldUserName2SpFromServer(mResponseJSONObject);
        }
        // Runs for every login after the storing, and then observers are told that the account
        // data changed.
        ResponseUtil.ajustTime(responseMap);
        ResponseUtil.contentResolverNotifyChange();
        // 1 means success; the reply text itself is not passed on.
        setResult(1);
    }
}
