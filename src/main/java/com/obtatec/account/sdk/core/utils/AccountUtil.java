package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

/**
 * The stored login: read back for an auto login, and cleared on logout.
 */
public class AccountUtil {

    /** The logged-in account's phone number, user id and encoded passkey, or null when logged out. */
    public static LoginInfo getLoginInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
        String uid = sp.getString("user_id", null);
        String pk = sp.getString("pass_key", null);
        // All three must hold: status 1, a non-empty user id and a non-empty passkey. The name may
        // be null.
        if (sp.getInt("status", 0) != 1 || TextUtils.isEmpty(uid) || TextUtils.isEmpty(pk)) {
            return null;
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setName(sp.getString("username", null));
        loginInfo.setUid(uid);
        loginInfo.setPk(pk);
        return loginInfo;
    }

    public static void logout() {
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        // The stored login is cleared first, then the state in memory. status 0 alone already
        // makes getLoginInfo return null.
        app.getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE).edit()
                .putInt("status", 0).remove("user_id").remove("pass_key").remove("p").commit();
        app.setStatus(AccountStatus.UNLOGIN);
        app.setUser_id(null);
        app.setPass_key(null);
        app.setPass_plain(null);
        app.setmCurrentLoginAccount(null);
        // The bound Weibo and QQ data are removed together with the account.
        ResponseUtil.removeWeiBoinfo();
        ResponseUtil.removeQQinfo();
        ResponseUtil.contentResolverNotifyChange();
    }
}
