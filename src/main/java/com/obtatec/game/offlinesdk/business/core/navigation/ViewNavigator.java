/*
 * Maps view-type strings from JSON or callers to Android destinations: an activity class to
 * launch, a fragment for a tab, a custom view or a page URL. Every lookup lowercases keys with
 * Locale.US, so matching ignores case. resolveViewName first folds aliases: empty becomes
 * TabViewPager, web-style names become WebView and list-style names become ListView. The launcher,
 * fragment and view factories then branch on that folded name. The name lists and maps are filled
 * once in the static initializer and only read afterwards.
 */
package com.obtatec.game.offlinesdk.business.core.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.SdkWebViewHoldingActivity;
import com.obtatec.game.offlinesdk.business.core.model.ParcelableItem;
import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameView;
import com.obtatec.game.offlinesdk.business.core.ui.BaseFragment;
import com.obtatec.game.offlinesdk.business.core.ui.GameViewFragment;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewFragment;
import com.obtatec.game.offlinesdk.business.help.MyFeedbackView;
import com.obtatec.game.offlinesdk.business.help.SubmitFeedbackFragment;
import com.obtatec.game.offlinesdk.business.message.MessageView;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewNavigator {

    /**
     * 游戏页类型
     */
    private static ArrayList<String> gameViewNames;

    /**
     * 按WebView打开的页面类型
     */
    private static ArrayList<String> webViewNames;

    /**
     * ListView模式页
     */
    private static ArrayList<String> listViewNames;

    /**
     * 所有的View名称
     */
    private static ArrayList<String> allViewNames;

    /**
     * isSupportedView所支持的页面类型
     */
    private static ArrayList<String> listLikeNames;

    /**
     * A broader set than listLikeNames: it adds ClassicView, GuessView, LatestView, SingleGameView
     * and ForumView, but lacks the newest and hottest lists, CommentView and MessageView.
     */
    private static ArrayList<String> listLikeNamesExtended;

    /**
     * 可直接使用Activity跳转的类映射
     */
    private static HashMap<String, Class<?>> activityClassMap;

    /**
     * 特定View的Url映射
     */
    private static HashMap<String, String> urlMap;

    static {
        // Order matters here. initAllViewNames and both list-like initializers copy the game, web
        // and list lists with addAll, so those lists must be filled first or the copies would hit
        // null.
        initGameViewNames();

        initWebViewNames();
        initListViewNames();
        initAllViewNames();

        initListLikeNames();
        initListLikeNamesExtended();

        initActivityClassMap();
        initUrlMap();
    }

    private static void initGameViewNames() {
        gameViewNames = new ArrayList<String>();
        gameViewNames.add(toLowerKey("ChosenGameView"));
        gameViewNames.add(toLowerKey("HotGameView"));
        gameViewNames.add(toLowerKey("SingleGameView"));
    }

    private static void initWebViewNames() {
        webViewNames = new ArrayList<String>();
        webViewNames.add(toLowerKey("CategoryListView"));
        webViewNames.add(toLowerKey("TopicListView"));
        webViewNames.add(toLowerKey("WebView"));
        webViewNames.add(toLowerKey("Link"));
    }

    private static void initListViewNames() {
        listViewNames = new ArrayList<String>();
        listViewNames.add(toLowerKey("NewestListView"));
        listViewNames.add(toLowerKey("HotestListView"));
        listViewNames.add(toLowerKey("ClassicView"));
        listViewNames.add(toLowerKey("GuessView"));
        listViewNames.add(toLowerKey("RankView"));
        listViewNames.add(toLowerKey("ListView"));
    }

    private static void initAllViewNames() {
        allViewNames = new ArrayList<String>();
        allViewNames.addAll(gameViewNames);
        allViewNames.addAll(webViewNames);
        allViewNames.addAll(listViewNames);
        allViewNames.add(toLowerKey("TabViewPager"));
        allViewNames.add(toLowerKey("LatestView"));
        allViewNames.add(toLowerKey("ForumView"));
    }

    private static void initListLikeNames() {
        listLikeNames = new ArrayList<String>();
        listLikeNames.addAll(webViewNames); // WebView(HTML)
        listLikeNames.add(toLowerKey("ListView"));
        listLikeNames.add(toLowerKey("RankView")); // 排行榜
        listLikeNames.add(toLowerKey("NewestListView"));
        listLikeNames.add(toLowerKey("HotestListView"));
        listLikeNames.add(toLowerKey("HotGameView"));
        listLikeNames.add(toLowerKey("CommentView")); // 我的评论
        listLikeNames.add(toLowerKey("MessageView")); // 消息中心
    }

    private static void initListLikeNamesExtended() {
        listLikeNamesExtended = new ArrayList<String>();
        listLikeNamesExtended.addAll(webViewNames);
        listLikeNamesExtended.add(toLowerKey("ListView"));
        listLikeNamesExtended.add(toLowerKey("ClassicView"));
        listLikeNamesExtended.add(toLowerKey("GuessView"));
        listLikeNamesExtended.add(toLowerKey("RankView"));
        listLikeNamesExtended.add(toLowerKey("LatestView"));
        listLikeNamesExtended.add(toLowerKey("SingleGameView"));
        listLikeNamesExtended.add(toLowerKey("HotGameView"));
        listLikeNamesExtended.add(toLowerKey("ForumView"));
    }

    /**
     * Only these four folded names resolve to an activity. Because resolveViewName folds web-style
     * names to WebView, CategoryListView, TopicListView and Link also reach
     * SdkWebViewHoldingActivity.
     */
    private static void initActivityClassMap() {
        activityClassMap = new HashMap<String, Class<?>>();
        activityClassMap.put(toLowerKey("WebView"), SdkWebViewHoldingActivity.class); // WebView(HTML)
        activityClassMap.put(toLowerKey("WelfareView"), SdkWebViewHoldingActivity.class);
        activityClassMap.put(toLowerKey("GameTicketView"), SdkWebViewHoldingActivity.class);
        activityClassMap.put(toLowerKey("LotteryDrawDetailView"), SdkWebViewHoldingActivity.class); // 抽奖详情
    }

    /**
     * getUrl looks these up by lowercased view type; any other type returns null.
     */
    private static void initUrlMap() {
        urlMap = new HashMap<String, String>();
        urlMap.put(toLowerKey("RechargeRecordView"), "http://api.game-center.example/api/task/myPaymentMoneyList?page=");
        urlMap.put(toLowerKey("ConsumeRecordView"), "http://api.game-center.example/api/task/myConsumeMoneyList?page=");
        urlMap.put(toLowerKey("ForumView"), "http://www.game-center.example/client/bbs/index");
    }

    /**
     * Locale.US makes lowercasing independent of the device locale, so keys built here match keys
     * built at lookup time on any device.
     */
    private static String toLowerKey(String value) {
        return value.toLowerCase(Locale.US);
    }

    /**
     * getString throws JSONException when viewType or param is missing or the text is not a JSON
     * object. Those cases end in the data-error toast with no navigation.
     */
    public static void navigateFromJson(Context context, String json, String moduleName) {
        Logger.debug("test", "onClickNavigations/jsonData==" + json);
        try {
            JSONObject object = new JSONObject(json);
            String value = object.getString("viewType");
            String param = object.getString("param");
            navigate(context, value, param, moduleName);
        } catch (JSONException e) {
            showNotFoundToast();
        }
    }

    /**
     * 通过viewType等事件触发相关页面，onPluginEvent不做跳转
     */
    public static void navigate(Context context, String viewType, String param, String moduleName) {
        try {
            if (!"onPluginEvent".equalsIgnoreCase(viewType)) {
                // Push launches from a non-Activity context also clear the top of the task; see
                // buildIntent.
                Intent intent = buildIntent(context, moduleName.equals("push"));
                JSONObject object = new JSONObject(param);
                // optString returns an empty string for absent keys, so each extra is present even
                // if empty; only a malformed param string throws here.
                String contentId = object.optString("contentId");
                String gameId = object.optString("gameId");
                String title = object.optString("title");
                String url = object.optString("url");
                String curSource = object.optString("source");
                String packageName = object.optString("package");

                // curSource holds the source from the JSON, while source holds the caller's
                // moduleName, so receivers see both.
                intent.putExtra("contentId", contentId);
                intent.putExtra("gameId", gameId);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.putExtra("curSource", curSource);
                intent.putExtra("packageName", packageName);
                intent.putExtra("source", moduleName);

                // A null result has already shown a toast inside resolveActivityClass.
                Class<?> clazz = resolveActivityClass(viewType);
                if (clazz != null) {
                    intent.setClass(context, clazz);
                    DeviceUtils.startActivitySafely(context, intent);
                }

            }
        } catch (JSONException e) {
            showNotFoundToast();
        }
    }

    /**
     * 返回指定View对应的Activity类，没有的返回null
     */
    public static Class<?> resolveActivityClass(String viewType) {
        // Example: TopicListView folds to WebView and maps to SdkWebViewHoldingActivity. RankView
        // folds to ListView, which has no entry, so the toast shows and null comes back. An empty
        // viewType folds to TabViewPager and also returns null.
        String value = resolveViewName(viewType);
        String key = toLowerKey(value);
        Class<?> result = activityClassMap.get(key);
        if (result == null) {
            showNotFoundToast();
        }
        return result;
    }

    private static void showNotFoundToast() {
        ToastUtils.show(ResourceIds.Strings.dataError);
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. Push launches
     * add CLEAR_TOP, so an existing instance of the target is reused and the activities above it
     * are closed. An Activity context gets no flags and stays in its current task.
     */
    private static Intent buildIntent(Context context, boolean isFromPush) {
        Intent intent = new Intent();
        if (!(context instanceof Activity)) {
            if (isFromPush) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        return intent;
    }

    /**
     * Returns canonical names in their own casing and any unmatched name exactly as given, so
     * callers compare with equalsIgnoreCase. Web-style names are checked before list-style ones;
     * the two lists share no entries.
     */
    private static String resolveViewName(String viewType) {
        String result = viewType;
        if (TextUtils.isEmpty(viewType)) {
            result = "TabViewPager";
        } else {
            String key = toLowerKey(viewType);
            if (webViewNames.contains(key)) {
                result = "WebView";
            } else if (listViewNames.contains(key)) {
                result = "ListView";
            }
        }
        return result;
    }

    /**
     * Case-insensitive membership in listLikeNames, with null or empty names unsupported. Example:
     * rankview and WEBVIEW return true, while ClassicView returns false.
     */
    public static boolean isSupportedView(String viewName) {
        boolean result;
        if (TextUtils.isEmpty(viewName)) {
            result = false;
        } else {
            String key = toLowerKey(viewName);
            result = listLikeNames.contains(key);
        }
        return result;
    }

    /**
     * Example: CategoryListView folds to WebView and gets a WebViewFragment keyed by item.sign.
     * ForumView is not folded, but it matches the second test directly. An empty value becomes
     * TabViewPager and, like every other name, gets a GameViewFragment holding the whole item.
     */
    public static BaseFragment createFragment(ParcelableItem item, int position) {
        BaseFragment result;
        String viewType = resolveViewName(item.value);
        if ("SubmitFeedbackView".equalsIgnoreCase(viewType)) {
            result = new SubmitFeedbackFragment();
        } else if (viewType.equalsIgnoreCase("WebView")
                || viewType.equalsIgnoreCase("ForumView")) {
            result = WebViewFragment.newInstance(item.sign, position);
        } else {
            result = GameViewFragment.newInstance(item, position);
        }
        return result;
    }

    /**
     * Returns null for any folded name other than MessageView or MyFeedbackView.
     */
    public static AbstractGameView createGameView(Activity activity, ParcelableItem item) {
        return ViewFactory.createView(activity, item, resolveViewName(item.value));
    }

    /**
     * 创建View的工厂类
     */
    private static class ViewFactory {
        /**
         * Neither MessageView nor MyFeedbackView is in the alias lists, so both reach this factory
         * unchanged from item.value.
         */
        public static AbstractGameView createView(Activity activity, ParcelableItem item, String viewName) {
            AbstractGameView result = null;
            if ("MessageView".equalsIgnoreCase(viewName)) {
                result = new MessageView(activity, item.sign);
            } else if ("MyFeedbackView".equalsIgnoreCase(viewName)) {
                result = new MyFeedbackView(activity);
            }
            return result;
        }
    }

    /**
     * viewType must be non-null, since toLowerKey calls toLowerCase on it, and unmapped types
     * return null. Unlike the other lookups, the name is not folded first.
     */
    public static String getUrl(String viewType) {
        String key = toLowerKey(viewType);
        return urlMap.get(key);
    }
}
