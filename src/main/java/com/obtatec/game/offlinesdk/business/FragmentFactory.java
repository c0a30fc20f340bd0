/*
 * Maps an action string to a fresh instance of the matching dialog-themed fragment, which
 * SdkHoldingActivity then hosts. A null or unknown name yields null, and the caller treats that as
 * an error and closes itself. Nothing is cached, so each call builds a new fragment.
 */
package com.obtatec.game.offlinesdk.business;

import android.app.Fragment;

import com.obtatec.game.offlinesdk.business.event.OfflineEventListFragment;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameGiftFragment;
import com.obtatec.game.offlinesdk.business.help.CustomerServiceFragment;
import com.obtatec.game.offlinesdk.business.message.MyMessageFragment;
import com.obtatec.game.offlinesdk.business.usercenter.MineFragment;
import com.obtatec.game.offlinesdk.business.usercenter.PersonalCenterFragment;
import com.obtatec.game.offlinesdk.floatwindow.notice.NoticeFragment;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;

public final class FragmentFactory {
    public static Fragment create(String fragmentName) {
        // Typed as DialogThemeBaseFragment, so every class created below must extend it. It stays
        // null when no case matches.
        DialogThemeBaseFragment fragment = null;
        if (fragmentName == null) {
            return null;
        }
        // Matching is exact and case-sensitive. For example, "com.obtatec.pay.ic.CUSTOMER_SERVICE"
        // yields CustomerServiceFragment, but the same text in lower case falls to default and
        // returns null.
        switch (fragmentName) {
        case "amigoplay.intent.action.PERSONAL_CENTER":
            fragment = new PersonalCenterFragment();
            break;
        case "amigoplay.intent.action.SINGLE.USERCENTER":
            fragment = new MineFragment();
            break;
        case "amigoplay.intent.action.SINGLE.NOTICE":
            fragment = new NoticeFragment();
            break;
        case "com.obtatec.pay.ic.MESSAGE":
            fragment = new MyMessageFragment();
            break;
        case "amigoplay.intent.action.PERSONAL_CENTER_WELFARE":
            fragment = new OfflineGameGiftFragment();
            break;
        case "amigoplay.intent.action.PERSONAL_CENTER_EVENT":
            fragment = new OfflineEventListFragment();
            break;

        case "com.obtatec.pay.ic.CUSTOMER_SERVICE":
           fragment = new CustomerServiceFragment();
            break;

        default:
            break;
        }
        return fragment;
    }
}
