package com.obtatec.account.sdk.core.db;

import android.content.Context;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.accountinfo.AccountInfoMainDao;

/**
 * Hands out the account database of the SDK's context.
 */
public class DaoFactory {
    private static AccountInfoMainDao sAccountInfoMainDao;

    public static synchronized AccountInfoMainDao getAccountInfoMainDao() {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        // A new helper is made when the SDK's context is not the one the cached helper holds.
        // synchronized makes threads share one.
        if (sAccountInfoMainDao == null || sAccountInfoMainDao.getContext() != context) {
            sAccountInfoMainDao = new AccountInfoMainDao(context);
        }
        return sAccountInfoMainDao;
    }
}
