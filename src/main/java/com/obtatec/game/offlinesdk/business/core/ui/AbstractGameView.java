/*
 * Shows one page of server data with a loading view, an error view and pull-to-refresh, and keeps
 * a timestamped copy of the last good response. loadData either shows that stored copy or starts a
 * request. requestData runs the POST on a background thread and hands the text to the UI thread.
 * There, applyCache calls the subclass's parseData and, at least 300 ms after creation, shows
 * either the content or the error view. A response flagged as an expired login starts a relogin,
 * and its result events either reload the page or fail it.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshGameView;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.event.GameEventListener;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ThreadUtils;
import com.obtatec.gameservice.utils.TimeUtils;
import com.obtatec.gameservice.utils.TimeoutStringFetcher;
import com.obtatec.gameservice.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractGameView extends FrameLayout{
    public static final String TAG = "AbstractGameView";
    /**
     * Separates the save time from the payload in the stored string, so "12345@{...}" holds time
     * 12345 and data {...}; parseCacheTime and stripCacheTime both split at the first occurrence.
     */
    private static final String CACHE_TIME_SEPARATOR = "@";
    private String keyUrl;
    protected PullToRefreshGameView pullView;
    protected Activity activity;
    protected PullRefreshHelper viewHelper;
    protected ViewContainer contentHolder;
    /**
     * True once parsed data has been shown; onRequestFailed reads it to keep that content visible
     * after a network error instead of switching to the error view.
     */
    private boolean showingCache = false;
    private TitleCallback callback;
    /**
     * Set by disablePullRefresh and cleared when loadData falls back to the network; while set,
     * loadData discards any cache for which isCacheFresh returns true.
     */
    private boolean refreshDisabled = false;
    /**
     * Set in initLayout; showCacheDelayed measures its 300 ms minimum from this moment.
     */
    private long createTime = 0;
    private boolean loaded = false;

    /**
     * Receives the "title" field of every payload passed to applyCache, before that payload is
     * parsed.
     */
    public interface TitleCallback {
        void onTitleReceived(final String title);
    }

    protected AbstractGameView(Context context, String keyUrl) {
        // -1 means no extra layout is inflated into this view.
        this(context, keyUrl, -1);
    }

    protected AbstractGameView(Context context, String keyUrl, int rootView) {
        this(context, keyUrl, rootView, null);
    }

    protected AbstractGameView(Context context, String keyUrl, int rootView, TitleCallback callback) {
        super(context);
        this.keyUrl = keyUrl;
        // The context must be an Activity or this cast fails; the activity is later used to run
        // results on the UI thread.
        this.activity = (Activity) context;
        this.callback = callback;
        initLayout(rootView);
    }

    private void initLayout(int layId) {
        // With -1 nothing is inflated; otherwise subclasses can bind the layout in
        // onLayoutInflated before it is added at index 0, beneath any child added later.
        if (layId != -1) {
            View view = DeviceUtils.getLayoutInflater().inflate(layId, null);
            onLayoutInflated(view);
            addView(view, 0);
        }
        createTime = System.currentTimeMillis();
        // Order matters: contentHolder must exist before bindPullView fills it, createViewHelper
        // reads its frame through getRootView, and bindRetryClick needs the helper's retryView.
        contentHolder = new ViewContainer();
        createPullView();
        bindPullView();
        createViewHelper();
        bindRetryClick();
    }

    protected void createPullView() {
        pullView = new PullToRefreshGameView(activity, this);
    }

    protected void bindPullView() {
        contentHolder.setContentView(pullView);
    }

    protected void createViewHelper() {
        // getRootView is overridden below to return the content holder's frame, so the helper
        // works over that frame and the pull view.
        viewHelper = new PullRefreshHelper(getRootView(), pullView);
    }

    public void disablePullRefresh() {
        pullView.setPullRefreshEnable(false);
        refreshDisabled = true;
    }

    private void bindRetryClick() {
        // With a network present, retry goes to reload; offline it only shows a toast and leaves
        // the current view as it is.
        viewHelper.retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtils.isNetworkConnected()) {
                    reload();
                } else {
                    ToastUtils.show(DeviceUtils.getStringRes(ResourceIds.Strings.noNetMsg));
                }
            }
        });
    }

    protected void onLayoutInflated(View contentView) {}

    /**
     * Loads at most once per instance; later calls do nothing, even when the first load ended in
     * an error.
     */
    public void loadOnce() {
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    /**
     * A non-empty cache is shown unless pull refresh is disabled and isCacheFresh returns true; in
     * that case, or with no cache, the entry is deleted and a network request starts.
     */
    public void loadData() {
        String cache = getCacheData();
        if (!cache.isEmpty() && !isCacheUsable(cache)) {
            String data = stripCacheTime(cache);
            viewHelper.showPrimary();
            applyCache(data);
            if (isCacheFresh(cache)) {
                scheduleAutoRefresh();
            }
        } else {
            // Only the flag is reset; the pull view stays as disablePullRefresh left it.
            refreshDisabled = false;
            clearCache();
            refreshFromNetwork();
        }
    }

    private boolean isCacheUsable(String cache) {
        return refreshDisabled && isCacheFresh(cache);
    }

    private void refreshFromNetwork() {
        if (DeviceUtils.isNetworkConnected()) {
            refreshData();
        } else {
            // Offline with nothing usable cached, the error view gets code 0.
            viewHelper.showError(0);
        }
    }

    /**
     * Returns true only when parseData accepted the data, which is what onDataReceived checks
     * before saving; the visible change happens later through showCacheDelayed.
     */
    protected boolean applyCache(String data) {
        boolean cacheAvailable = false;
        updateTitle(data);
        switch (resolveCacheState(data)) {
            case 0:
                showCacheDelayed(data, false);
                break;
            case 1:
                showCacheDelayed(data, true);
                cacheAvailable = true;
                break;
        }
        return cacheAvailable;
    }

    /**
     * Maps parse success to 1 and failure to 0, the two cases applyCache handles; an override
     * returning any other value leaves applyCache showing nothing and returning false.
     */
    protected int resolveCacheState(String data) {
        return parseData(data) ? 1 : 0;
    }

    protected void showCacheDelayed(final String cache, final boolean success) {
        // Holds the result back until 300 ms after creation. Example: created 120 ms ago gives
        // remaining 180, so the result is posted after 180 ms; after 400 ms remaining is -100 and
        // it applies at once. Math.abs makes a negative difference after a clock change positive.
        long remaining = 300 - Math.abs(System.currentTimeMillis() - createTime);
        if (remaining < 0) {
            applyCacheResult(cache, success);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyCacheResult(cache, success);
                }
            }, remaining);
        }
    }

    private void applyCacheResult(String cache, boolean success) {
        // Success reveals the content container and sets showingCache; failure goes through
        // onRequestFailed(1), which deletes the cache and shows the error view.
        if (success) {
            showLoading();
            showingCache = true;
        } else {
            onRequestFailed(1);
        }
    }

    private void updateTitle(String data) {
        if (callback != null) {
            try {
                JSONObject obj = new JSONObject(data);
                // optString yields an empty string when the key is absent, so the callback then
                // receives an empty title; text that is not a JSON object skips the callback.
                String title = obj.optString("title");
                if (title != null) {
                    callback.onTitleReceived(title);
                }
            } catch (JSONException localJSONException) {}
        }
    }

    protected void showLoading() {
        viewHelper.showContainer();
    }


    /**
     * Code 1 means the data could not be parsed: showingCache is cleared and the cache deleted, so
     * the error view with code 1 follows. Other codes, such as 0 for an empty or error response,
     * show the no-network toast and keep content that is already shown, or else show the error
     * view.
     */
    protected void onRequestFailed(int requestFailed) {
        if (requestFailed == 1) {
            showingCache = false;
            clearCache();
        } else {
            ToastUtils.show(DeviceUtils.getStringRes(com.obtatec.gameservice.utils.ResourceIds.StringIds.noNetMsg));
        }
        if (showingCache) {
            viewHelper.showContainer();
        } else {
            viewHelper.showError(requestFailed);
        }
    }

    /**
     * Used by retry and by a successful relogin; it puts the primary view back before requesting.
     */
    protected void reload() {
        refreshData();
    }

    protected void refreshData() {
        viewHelper.showPrimary();
        requestData();
    }

    protected HashMap<String, String> getPostMap() {
        HashMap<String, String> postMap = new HashMap<String, String>();
        return postMap;
    }

    /**
     * Requests without touching the visible state, so the current content stays on screen while
     * the request runs.
     */
    public void refresh() {
        requestData();
    }

    /**
     * The work runs through ThreadUtils off the UI thread; results come back through
     * onDataReceived, postStatus or the login listener.
     */
    public void requestData() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String response = requestRaw();
                // The expired-login check comes before the emptiness check, so such a response
                // never reaches onDataReceived or postStatus.
                if (AccountManager.isDataExpired(response)) {
                    //登录态失效,重新走登录流程
                    handleExpiredLogin();
                } else if (!HttpUtils.isEmptyOrError(response)) {
                   onDataReceived(response);
                } else {
                   postStatus(0);
                }
            }
        });
    }

    /**
     * Relogin starts only while the float window is shown. Events 1, 2 and 11 come back through
     * loginListener. The final log line runs in both cases.
     */
    private void handleExpiredLogin() {
        Logger.log(TAG, "message come from server, login status has expired");
        if (FloatWindowService.isLoggedIn()) {
            Logger.log(TAG, "game has login,  start login gameHall");
            ErrorReporter.register(loginListener, new int[]{1, 2, 11});
            AccountManager.autoLogin();
        }
        Logger.log(TAG, "game not login,  doing nothing");
    }

    /**
     * Blocks the background thread for up to 20 seconds (20 * 1000 ms) while buildRequestUrl
     * performs the POST; the text returned on timeout is decided by TimeoutStringFetcher.
     */
    protected String requestRaw() {
        return new TimeoutStringFetcher() {
            @Override
            public String fetchData() {
                return buildRequestUrl();
            }
        }.fetchWithTimeout(20 * 1000);
    }

    /**
     * Parsing and display run on the UI thread; the payload is saved with the current time only
     * when parseData accepted it, so an unparseable response never enters the cache.
     */
    protected void onDataReceived(final String data){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (applyCache(data)) {
                    saveCache(data);
                }
            }
        });
    }
    private void postStatus(final int status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRequestFailed(status);
            }
        });
    }


    /**
     * Event 1 reloads the page. Events 2 (login failed) and 11 (no network) are handled like a
     * failed load, which clears the cache. All are posted to the UI thread.
     */
    private GameEventListener loginListener = new GameEventListener() {
        @Override
        public void onEvent(final int code, Object... args) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (1 == code) {
                        reload();
                    } else {
                        onRequestFailed(1);
                    }
                }
            });
        }
    };
    /**
     * Builds the subclass's content from the payload and returns true only when it can be shown;
     * false leads to the error view and a deleted cache.
     */
    protected abstract boolean parseData(String data);

    /**
     * Performs the request itself: POSTs getPostMap to keyUrl through HttpUtils and returns the
     * response text.
     */
    protected String buildRequestUrl() {
        return HttpUtils.postRequest(keyUrl, getPostMap());
    }

    /**
     * Runs only with a network present: one second after the cached data is shown, the helper is
     * told to complete a refresh.
     */
    protected void scheduleAutoRefresh() {
        if (DeviceUtils.isNetworkConnected()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewHelper.completeRefresh();
                }
            }, 1000);
        }
    }

    /**
     * Passes the time stored in the cache, the current time and 3600000 ms (one hour) to
     * TimeUtils.isIntervalExceeded and returns its answer.
     */
    protected boolean isCacheFresh(String cache) {
        return TimeUtils.isIntervalExceeded(parseCacheTime(cache), System.currentTimeMillis(), 3600000);
    }

    private long parseCacheTime(String cache) {
        String time = cache.substring(0, cache.indexOf(CACHE_TIME_SEPARATOR));
        return Long.parseLong(time);
    }

    protected void saveCache(String data) {
        // Stored under keyUrl as "<current millis>@<payload>", for example "12345@{...}".
        GameListCache.putString(keyUrl, System.currentTimeMillis() + CACHE_TIME_SEPARATOR + data);
    }

    protected String getCacheData() {
        return GameListCache.getString(keyUrl, "");
    }

    protected String stripCacheTime(String cache) {
        // Everything after the first separator, so a payload that itself contains "@" stays
        // intact.
        return cache.substring(cache.indexOf(CACHE_TIME_SEPARATOR) + CACHE_TIME_SEPARATOR.length());
    }

    public String getKeyUrl() {
        return keyUrl;
    }

    public PullRefreshHelper getViewHelper() {
        return viewHelper;
    }

    /**
     * Returns the content holder's frame, not the window root; GameViewFragment returns this frame
     * as its page view.
     */
    @Override
    public View getRootView() {
        return contentHolder.getContainer();
    }

    public PullToRefreshGameView getPullView() {
        return pullView;
    }

    public void clearCache() {
        GameListCache.removeKey(keyUrl);
    }

    public void onShown() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void notifyShown() {
        onShown();
    }

    /**
     * True when this view has no vertical scroll offset.
     */
    public boolean isAtTop() {
        return this.getScrollY() == 0;
    }
}
