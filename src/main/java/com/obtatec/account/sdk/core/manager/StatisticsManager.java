package com.obtatec.account.sdk.core.manager;

import com.obtatec.account.sdk.core.DataStatisticsUtils;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;

/**
 * Counts the account screens' events per app in the SDK's preferences (stat_* keys).
 */
public class StatisticsManager {
    private static final StatisticsManager sInstance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return sInstance;
    }

    /**
     * Each key ends with the app id. For example, a null id gives "stat_open_login_page_null".
     */
    public void addStatisticsByopenLoginPage(String appId) {
        record("stat_open_login_page_" + appId);
    }

    public void addStatisticsByChangeAccountPage(String appId) {
        record("stat_open_change_account_page_" + appId);
    }

    public void clickOneKeyRegister(String appId) {
        record("stat_click_one_key_register_" + appId);
    }

    public void clickLoginButon(String appId) {
        record("stat_click_login_" + appId);
    }

    public void loginPlayerInfo(PlayerInfoRowEntity player) {
        // A null player is not counted. The key uses the player's app (a).
        if (player != null) {
            record("stat_login_player_" + player.getA());
        }
    }

    private void record(String key) {
        DataStatisticsUtils.record(GNAccountSDKApplication.getSp(), key);
    }
}
