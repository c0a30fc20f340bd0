/*
 * Starts SDK screens and outside apps by building Intents, by three routes. Web pages use an
 * implicit WEBVIEW action, and setPackage keeps that action inside the host app. Named screens go
 * through startFragmentHolder, which either swaps a fragment into an SdkHoldingActivity that is
 * already on top or launches that activity with the screen name as an extra. Dialer, recharge and
 * chat intents go straight to the system. Account and app identifiers are read from static SDK
 * state at call time.
 */
package com.obtatec.game.offlinesdk.business.core.navigation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obtatec.game.offlinesdk.business.FragmentFactory;
import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.event.EventItem.ActivityInfo2;
import com.obtatec.game.offlinesdk.business.event.EventItem.BasicInfo;
import com.obtatec.game.offlinesdk.business.gift.GiftItem.GiftEntry;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceManager;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.account2.SdkConfig;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.GameHallIntents;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gsp.common.GnCommonConfig;

/**
 * Activity跳转辅助类
 */
public final class ActivityLauncher {

    /**
     * The action is implicit with no package set, so any installed component declaring it can
     * answer. FLAG_ACTIVITY_NEW_TASK starts it in its own task, and app_id identifies the current
     * game.
     */
    public static void openGoldRecharge(Activity activity) {
        Intent intent = new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity");
        intent.putExtra("come_form", "2");
        intent.putExtra("app_id", GameInfoManager.getAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DeviceUtils.startActivitySafely(activity, intent);
    }

    public static void openWebPage(Activity activity, String url, int titleResId) {
        openWebPageWithOptions(activity, url, titleResId, false);
    }

    public static void openWebPageWithOptions(Activity activity, String url, int titleResId, boolean disablePull) {
        startWebView(activity, WebViewActivity.class, url, titleResId, disablePull);
    }

    /**
     * The title is resolved through the activity's resources before the Intent is built. The
     * WEBVIEW action plus setPackage limits resolution to the host package.
     */
    private static void startWebView(Activity activity,
                                     Class<?> clazz, String url, int titleResId, boolean disablePull) {
        String title = activity.getString(titleResId);
        Intent intent = new Intent("amigoplay.intent.action.WEBVIEW");
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("disablePull", disablePull);
        intent.setPackage(DeviceUtils.getAppPackageName());
        DeviceUtils.startActivitySafely(activity, intent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     * No task flag is added, so this relies on the caller being an Activity.
     */
    public static void dialPhone(Activity activity, String number) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        DeviceUtils.startActivitySafely(activity, intent);
    }

    public static void openMessages(Activity activity) {
        startFragmentHolder("com.obtatec.pay.ic.MESSAGE", null);
    }

    /**
     * The webviewType extra selects the prize-record page and gameId scopes it to the current
     * game; no url extra is sent.
     */
    public static void openPrizeRecords(Activity activity) {
        Intent intent = new Intent("amigoplay.intent.action.WEBVIEW");
        intent.putExtra("webviewType", "amigoplay.intent.action.SINGLE.MYPRIZE");
        intent.putExtra("gameId", GameInfoManager.getGameId());
        intent.setPackage(DeviceUtils.getAppPackageName());
        DeviceUtils.startActivitySafely(activity, intent);
    }

    /**
     * Sends the event url and id, and puts the current token under key_account; is_show_recharge
     * carries event.showPay.
     */
    public static void openEventDetail(Activity activity, ActivityInfo2 event) {
        Intent intent = new Intent("amigoplay.intent.action.WEBVIEW");
        intent.putExtra("webviewType", "amigoplay.intent.action.EVENT.DETAIL");
        intent.putExtra("url", event.url);
        intent.putExtra("is_show_recharge", event.showPay);
        intent.putExtra("key_account", AccountManager.getToken());
        intent.putExtra("app_id", GameInfoManager.getAppId());
        intent.putExtra("event_id", event.id);
        intent.setPackage(DeviceUtils.getAppPackageName());
        DeviceUtils.startActivitySafely(activity, intent);
    }

    /**
     * draw.id is written under both id and event_id, so a receiver that reads either key gets the
     * same value.
     */
    public static void openLotteryDrawDetail(Activity activity, BasicInfo draw) {
        Intent intent = new Intent("amigoplay.intent.action.WEBVIEW");
        intent.putExtra("webviewType", "amigoplay.intent.action.LOTTERY_DRAW_DETAIL");
        intent.putExtra("url", draw.url);
        intent.putExtra("id", draw.id);
        intent.putExtra("key_account", AccountManager.getToken());
        intent.putExtra("app_id", GameInfoManager.getAppId());
        intent.putExtra("event_id", draw.id);
        intent.setPackage(DeviceUtils.getAppPackageName());
        DeviceUtils.startActivitySafely(activity, intent);
    }

    /**
     * Same dial intent as dialPhone, but setFlags replaces any flags with FLAG_ACTIVITY_NEW_TASK
     * so the dialer starts in its own task.
     */
    public static void dialPhoneNumber(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DeviceUtils.startActivitySafely(activity, intent);
    }

    /**
     * Calls startActivity directly rather than startActivitySafely. If no app handles the chat
     * scheme, startActivity throws ActivityNotFoundException, and the catch turns that into a
     * toast.
     */
    public static void openQqChat(Activity activity, String qq) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtils.show(ResourceIds.Strings.openQqError);
        }
    }

    public static void openCustomerService() {
        startFragmentHolder("com.obtatec.pay.ic.CUSTOMER_SERVICE", null);
    }

    public static void openGiftLink(Activity curActivity, GiftEntry giftEntry) {
        GameHallIntents.openGiftDetail(curActivity, giftEntry.gameId, giftEntry.giftId);
    }

    public static void openCustomerServiceFrom(Activity activity, String from) {
        startFragmentHolder("com.obtatec.pay.ic.CUSTOMER_SERVICE", null);
    }

    /**
     * Replaces whatever is in fragmentContainer with a fragment created by name and tags it with
     * that name. addToBackStack(null) lets Back restore the previous fragment. commit() is
     * asynchronous, so the swap happens on a later main-thread pass; a null bundle gives the
     * fragment no arguments.
     */
    private static void showFragment(Activity activity, String fragClazz, Bundle bundle) {
        Fragment frag = FragmentFactory.create(fragClazz);
        frag.setArguments(bundle);
        activity.getFragmentManager()
                .beginTransaction()
                .replace(com.obtatec.gameservice.utils.ResourceIds.ViewIds.fragmentContainer, frag, fragClazz)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The top activity chooses the path: an SdkHoldingActivity gets the fragment swapped in place;
     * otherwise, including when no activity is on top, SdkHoldingActivity is launched with
     * fragmentName set to the action and fragmentArgs set to args. In both paths the action string
     * serves as the fragment name.
     */
    private static void startFragmentHolder(String action, Bundle args) {
        Activity activity = GameServiceManager.getInstance().getTopActivity();
        if (activity == null || !(activity instanceof SdkHoldingActivity)) {
            Context context = GameServiceManager.getInstance().getContext();
            Intent intent = new Intent();
            intent.setClass(context, SdkHoldingActivity.class);
            intent.putExtra("fragmentName", action);
            intent.putExtra("fragmentArgs", args);
            startWithFlags(intent);
        } else {
            showFragment(activity, action, args);
        }
    }

    /**
     * The personal-center screens share buildPersonalBundle, so each one receives the source tag
     * plus the app and account identifiers as fragment arguments.
     */
    public static void openPersonalCenter(String source) {
        startFragmentHolder("amigoplay.intent.action.PERSONAL_CENTER", buildPersonalBundle(source));
    }

    public static void openUserCenter() {
        startFragmentHolder("amigoplay.intent.action.SINGLE.USERCENTER", null);
        EventTracker.getInstance().onEvent("个人中心", "访问我的");
    }

    public static void openNotice() {
        startFragmentHolder("amigoplay.intent.action.SINGLE.NOTICE", null);
    }

    public static void openPersonalEvents(String source) {
        startFragmentHolder("amigoplay.intent.action.PERSONAL_CENTER_EVENT", buildPersonalBundle(source));
    }

    public static void openPersonalWelfare(String source) {
        startFragmentHolder("amigoplay.intent.action.PERSONAL_CENTER_WELFARE", buildPersonalBundle(source));
    }

    /**
     * The identifiers from buildPersonalIntent are copied first, then url and id are added; the
     * helper sets neither key, so nothing is overwritten. No Activity is needed, because
     * startWithFlags uses the application context.
     */
    public static void openLotteryDrawDetailWeb(String url, String id, String from) {
        Intent intent = new Intent("amigoplay.intent.action.WEBVIEW");
        intent.putExtra("webviewType", "amigoplay.intent.action.LOTTERY_DRAW_DETAIL");
        intent.putExtras(buildPersonalIntent(from));
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        startWithFlags(intent);
    }

    /**
     * Fragment-argument form of buildPersonalIntent with the same six keys. key_account holds the
     * SDK config app id and key_uuid holds its app key, both read fresh on each call.
     */
    private static Bundle buildPersonalBundle(String from) {
        Bundle bundle = new Bundle();
        bundle.putString("source", from);
        bundle.putString("account_logout_intent_extra", GnCommonConfig.sAccountLogoutNotifyAction);
        bundle.putString("app_id", GnCommonConfig.sAppId);
        bundle.putString("key_game_package", AppContext.getContext().getPackageName());
        bundle.putString("key_account", SdkConfig.getInstance().getAppId());
        bundle.putString("key_uuid", SdkConfig.getInstance().getAppKey());
        return bundle;
    }

    /**
     * An extras-only Intent used as a carrier for putExtras. Its keys match buildPersonalBundle,
     * so both routes hand a screen the same values.
     */
    private static Intent buildPersonalIntent(String from) {
        Intent intent = new Intent();
        intent.putExtra("source", from);
        intent.putExtra("account_logout_intent_extra", GnCommonConfig.sAccountLogoutNotifyAction);
        intent.putExtra("app_id", GnCommonConfig.sAppId);
        intent.putExtra("key_game_package", AppContext.getContext().getPackageName());
        intent.putExtra("key_account", SdkConfig.getInstance().getAppId());
        intent.putExtra("key_uuid", SdkConfig.getInstance().getAppKey());
        return intent;
    }

    /**
     * Android requires NEW_TASK to start an activity from a non-Activity context, and setPackage
     * keeps implicit actions inside the host app. addFlags keeps any flags the caller already set.
     */
    private static void startWithFlags(Intent intent) {
        Context context = AppContext.getContext();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(DeviceUtils.getAppPackageName());
        DeviceUtils.startActivitySafely(context, intent);
    }

}
