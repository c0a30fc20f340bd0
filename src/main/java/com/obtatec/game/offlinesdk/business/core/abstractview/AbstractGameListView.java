/*
 * Shows a list that loads one page at a time, with a footer that shows a loading spinner, a retry
 * text or an end-of-list text. The constructor runs a fixed chain of hooks in init, and subclasses
 * are expected to create adapter and pageLoader in those hooks. startLoadWithParams stores the
 * activity, the request URL and the params, then passes any cached response to pageLoader. refresh
 * asks pageLoader for the next page, and pageLoader calls loadData back, which moves the result to
 * the UI thread, fills the adapter and updates the footer. onPause and onResume pass the pause and
 * resume on to gameService.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.ui.ItemListAdapter;
import com.obtatec.gameservice.bitmap.BitmapManager;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Abstract logic for a paged game list with a loading footer.
 */
public class AbstractGameListView<T> extends ListView {

    /**
     * Optional and null-checked at every use. It is paused in onPause and resumed in onResume,
     * when a first page arrives, and when a first page comes back empty.
     */
    protected BitmapManager gameService;

    /**
     * Set only by startLoadWithParams. loadData dereferences it without a null check, so no result
     * may arrive before startLoad has been called.
     */
    protected Activity activity;

    /**
     * pageLoader.requestPage builds the request URL from this value; NormalListGameView passes
     * getKeyUrl() here.
     */
    protected String gameName;
    /**
     * True only while the list is flinging. Idle and touch-scroll states reset it to false.
     */
    protected boolean scrolling = false;

    protected PagedListLoader<T> pageLoader;

    protected ItemListAdapter<T> adapter;

    protected ImageView loadingView;
    private Animation loadAnimation;

    protected TextView footerText;
    /**
     * Sent with every page request; startLoad supplies a new empty map.
     */
    protected HashMap<String, String> params;

    public AbstractGameListView(Context context) {
        super(context);
        init();
    }

    public AbstractGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractGameListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The order matters. The footer exists before the subclass hooks run, so they can use
     * loadingView and footerText. adapter must be assigned in initData, initEvents or initHeader,
     * because bindAdapter hands it to setAdapter. Header views from initHeader are added before
     * setAdapter. The null check comes last.
     */
    protected void init() {
        initListStyle();
        initFooter();
        initData();
        initEvents();
        initHeader();
        bindAdapter();
        initExtra();
        initAnimation();

        if (adapter == null) {
            throw new NullPointerException("mAdapter is null !");
        }
    }

    private void initAnimation() {
        loadAnimation = DeviceUtils.createRotateAnimation();
    }

    private void initListStyle() {
        setSelector(android.R.color.transparent);
        setVerticalScrollBarEnabled(false);
        setFooterDividersEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrolling = (scrollState == OnScrollListener.SCROLL_STATE_FLING);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    protected void initHeader() {
    }

    /**
     * Checks run in this order: reaching the end of the data wins over network state, so a
     * finished list shows its end state even when offline. Only the last branch sends a request,
     * and its result comes back through loadData.
     */
    public void refresh() {
        if (pageLoader.isLastPage()) {
            showEmpty();
        } else if (!DeviceUtils.isNetworkConnected()) {
            ToastUtils.show(DeviceUtils.getStringRes(ResourceIds.StringIds.noNetMsg));
            showRetry();
        } else {
            showFooterLoading();
            showLoading();
            pageLoader.requestPage(gameName, params);
        }
    }

    private void initFooter() {
        View v = DeviceUtils.getLayoutInflater().inflate(com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Layouts.pullToRefreshFooter, null);
        addFooterView(v);
        loadingView = (ImageView) v.findViewById(com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Ids.footerRefreshingAnim);
        footerText = (TextView) v.findViewById(com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Ids.footerText);
        // A tap on the footer text retries. showRetry makes the text clickable, and showEmpty
        // turns that off again.
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    protected void initData() {
    }

    protected void initEvents() {
    }

    private void bindAdapter() {
        setAdapter(adapter);
        setOnItemClickListener(itemClickListener);
    }

    /**
     * Field initializers run after super(...) returns and before the constructor calls init(), so
     * this listener is already set when bindAdapter registers it.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onListItemClick(view, id);
        }
    };

    protected void onListItemClick(View view, long id) {
    }

    protected void initExtra() {
    }

    /**
     * invoke this when loaded data is retrieved
     */
    protected void loadData(final ArrayList<T> list, final int state) {
        // pageLoader calls this from its background thread, and post moves the work onto the UI
        // thread. A result that arrives while the activity is finishing is dropped.
        if (!activity.isFinishing()) {
            post(new Runnable() {

                @Override
                public void run() {
                    handleResult(list, state);
                    hideLoading();
                }
            });
        }
    }

    /**
     * A null or empty list is handled by its state code. For a non-empty list the state is
     * ignored, and on the first page gameService is resumed before the items are set.
     */
    private void handleResult(ArrayList<T> list, int state) {
        if (list == null || list.isEmpty()) {
            showState(state);
        } else {
            if (pageLoader.isFirstPage()) {
                stopGameService();
            }

            setData(list);
        }
    }

    protected void setData(ArrayList<T> list) {
        // isFirstPage reads currentPage, which extractArray has already updated for this response.
        // So page 1 replaces the old items, and page 2 and later append to them.
        if (pageLoader.isFirstPage()) {
            adapter.replaceItems(list);
        } else {
            adapter.appendItems(list);
        }

        requestLayout(); // force view height updating
        adapter.refreshNow();
    }

    /**
     * State 1 hides the footer and state 2 goes to showEmpty. Any other value, such as 0 from a
     * failed fetch, shows a toast and the retry footer and returns early, which keeps the current
     * items. For states 1 and 2 on the first page, the list is emptied.
     */
    private void showState(int state) {
        if (state == PagedListLoader.STATE_EMPTY_OK) {
            hideFooter();
        } else if (state == PagedListLoader.STATE_EMPTY_RETRY) {
            showEmpty();
        } else {
            ToastUtils.show(ResourceIds.StringIds.noNetMsg);
            showRetry();
            return;
        }

        if (pageLoader.isFirstPage()) {
            adapter.clearItems();
            stopGameService();
            notifyDataChanged();
        }
    }

    protected void showLoading() {
        // Clearing first restarts the rotation from the beginning. This is skipped before
        // startLoad, while activity is still null.
        if (activity != null && !activity.isFinishing() && loadAnimation != null) {
            loadingView.clearAnimation();
            loadingView.startAnimation(loadAnimation);
        }
    }

    private void hideLoading() {
        if (activity != null && !activity.isFinishing()) {
            loadingView.clearAnimation();
        }
    }

    protected void showEmpty() {
        // On the first page the footer is hidden entirely. On later pages it shows the bottom tips
        // text with no spinner and does not react to taps.
        if (pageLoader.isFirstPage()) {
            hideFooter();
        } else {
            loadingView.setVisibility(View.GONE);
            footerText.setClickable(false);
            footerText.setText(com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.gameListBottomtips);
            footerText.setVisibility(View.VISIBLE);
        }
    }

    private void showFooterLoading() {
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.loadingText);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void showRetry() {
        loadingView.setVisibility(View.GONE);
        footerText.setClickable(true);
        footerText.setText(com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.gameListLoadFail);
        footerText.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private so that NormalListGameView can call it directly.
     */
    void hideFooter() {
        footerText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public boolean startLoad(Activity activity, String gameName, String outData) {
        return startLoadWithParams(activity, gameName, new HashMap<String, String>(), outData);
    }

    /**
     * start load data
     * @return whether there are some cached data to show
     */
    public boolean startLoadWithParams(Activity activity, String gameName, HashMap<String, String> params, String outData) {
        // Must run before refresh. Returns true only when outData parses into a non-empty list,
        // and that list is then also delivered through loadData.
        this.activity = activity;

        if (gameService != null) {
            gameService.setActivity(activity);
        }

        this.gameName = gameName;
        this.params = params;

        return pageLoader.parseAndLoad(outData);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    public void onPause() {
        hideLoading();

        if (gameService != null) {
            gameService.pause();
        }
    }

    public void onResume() {
        stopGameService();
    }

    /**
     * Resumes gameService. Any exception is printed and swallowed, so a failing resume does not
     * stop the list update that called it.
     */
    private void stopGameService() {
        try {
            if (gameService != null) {
                gameService.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
