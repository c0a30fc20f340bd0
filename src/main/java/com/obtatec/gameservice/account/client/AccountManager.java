package com.obtatec.gameservice.account.client;

import android.content.Context;

import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.SdkAccountPrefs;

/**
 * The SDK's client of the account SDK: the account info, the login token and the forum token of
 * the account last logged in to this game's app id.
 */
public final class AccountManager {

    /**
     * The info is saved in the SDK before the caller is told. With a null listener it is still
     * saved.
     */
    public static void getAccountInfo(final GetInfoListener listener) {
        Context context = GameServiceManager.getInstance().getContext();
        GioneeAccount.getInstance(context).getBiInfo(context, context.getPackageName(), GameInfoManager.getAppId(),
                new GetInfoListener() {
                    @Override
                    public void onSucess(Object result) {
                        // The answer is taken as a BiInfo.
                        com.obtatec.gameservice.account2.AccountManager.saveBiInfo((BiInfo) result);
                        if (listener != null) {
                            listener.onSucess(result);
                        }
                    }

                    @Override
                    public void onError(Object error) {
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }
                });
    }

    /** Logs in with the token answered: its user id becomes the SDK's, its token the forum token. */
    public static void requestToken() {
        getToken(new LoginResultListener() {
            @Override
            public void onSucess(Object loginInfo) {
                LoginInfo info = (LoginInfo) loginInfo;
                com.obtatec.gameservice.account2.AccountManager.setUid(info.getUid());
                SdkAccountPrefs.putString("forum_token", info.getToken());
                com.obtatec.gameservice.account2.AccountManager.setLoginStatus(true, false);
            }

            @Override
            public void onError(Object error) {
                // A failed token request marks the SDK as logged out.
                com.obtatec.gameservice.account2.AccountManager.setLoginStatus(false, false);
            }
        });
    }

    /**
     * Only the forum token changes. On failure the stored token stays as it was.
     */
    public static void refreshForumToken() {
        getToken(new LoginResultListener() {
            @Override
            public void onSucess(Object loginInfo) {
                SdkAccountPrefs.putString("forum_token", ((LoginInfo) loginInfo).getToken());
            }

            @Override
            public void onError(Object error) {
            }
        });
    }

    private static void getToken(LoginResultListener listener) {
        Context context = GameServiceManager.getInstance().getContext();
        String appId = GameInfoManager.getAppId();
        // The game's app id fills both id arguments.
        GioneeAccount.getInstance(context).getTokenByAppID(context, context.getPackageName(), appId, appId, listener);
    }
}
