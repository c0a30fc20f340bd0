package com.obtatec.account.sdk.core.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Account state as the service reports it, and text helpers of the profile screen.
 */
public class CommonUtil {

    /**
     * Locale.US keeps digits and month names in ASCII whatever language the phone uses.
     */
    public static String formatTime(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    /** A phone number with its middle four digits hidden. */
    public static String getMaskedName(String name) {
        // Null and anything shorter than 7 characters come back unchanged, e.g. "13812345678"
        // becomes "138****5678".
        if (name == null || name.length() < 7) {
            return name;
        }
        return name.substring(0, 3) + "****" + name.substring(7);
    }

    /** "login", "logining" or "unlogin". */
    public static String getAccountStatus() {
        // The status text is lower-cased with Locale.US so the result never depends on the phone's
        // language.
        return String.valueOf(GNAccountSDKApplication.getInstance().getStatus()).toLowerCase(Locale.US);
    }

    public static Bitmap getCurrentPortrait() {
        return GetPhotoUtil.getPriorityLocalPortrait();
    }

    /** The phone numbers of the accounts that have logged in on this phone, last first. */
    public static List<String> getLoginedTns() {
        List<String> tns = new ArrayList<String>();
        // Order is as the table returns it.
        for (AccountInfoMainRowEntity row : DaoFactory.getAccountInfoMainDao().getAccountHostInfos()) {
            // Rows with a null or empty number are skipped.
            if (!TextUtils.isEmpty(row.getTn())) {
                tns.add(row.getTn());
            }
        }
        return tns;
    }

    /** Whether the logged-in account has a player in the app. */
    public static boolean isAccountLoginByAppid(String packageName, String appId) {
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        // A logged-out state answers false without querying the table.
        return app.isLogined() && DaoFactory.getAccountInfoMainDao().getPlayerInfo(app.getUser_id(), appId) != null;
    }
}
