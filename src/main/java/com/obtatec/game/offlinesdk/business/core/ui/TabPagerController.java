/*
 * Builds a row of tabs above a view pager from a list of titled items, with one fragment per item,
 * and keeps the tab host, the pager and the horizontal tab strip in step. Tab ids are the item
 * indices written as strings. Choosing a tab moves the pager, and swiping the pager selects the
 * tab and scrolls it into view; both paths update currentIndex. The pager adapter creates
 * fragments lazily and caches them in fragments until releaseFragments. initViews needs items and
 * activity set before it runs.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.business.core.model.ParcelableItem;
import com.obtatec.game.offlinesdk.business.core.navigation.ViewNavigator;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.support.v13.app.FragmentStatePagerAdapter;
import com.obtatec.gameservice.support.v4.view.ViewPager;
import com.obtatec.gameservice.utils.DeviceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own TabContentFactory and gives each tab an empty view, because page content lives
 * in the pager.
 */
public class TabPagerController implements TabHost.TabContentFactory {
    private HorizontalScrollView scrollView;
    protected TabHost tabHost;
    private ViewPager viewPager;
    /**
     * Indices of tabs shown at least once, each recorded a single time.
     */
    private ArrayList<Integer> visitedTabs = new ArrayList<Integer>();
    private ArrayList<ParcelableItem> items;
    private FragmentManager fragmentManager;

    private int currentIndex;
    private TabFragmentAdapter pagerAdapter;
    protected SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();
    protected Activity activity;
    private RefreshCallback callback;

    public TabPagerController(Activity context, View titleView, String json) {
        this(context, titleView, parseItems(json), -1, 0, null);
    }

    public TabPagerController(Activity context, View titleView, ArrayList<ParcelableItem> items) {
        this(context, titleView, items, -1, 0, null);
    }

    /**
     * An empty item list schedules the loading view to be hidden; otherwise that view is left
     * alone. A pagerId of -1 keeps the pager's layout id.
     */
    public TabPagerController(Activity context, View titleView, ArrayList<ParcelableItem> items, int pagerId, int currentIndex, RefreshCallback callback) {
        if (items.size() == 0) {
            hideLaunchView(context);
        }
        this.callback = callback;
        this.activity = context;
        this.currentIndex = currentIndex;
        this.items = items;
        initViews(titleView, pagerId);
    }

    private void hideLaunchView(Activity context) {
        if (!context.isFinishing()) {
            final View launchView = context.findViewById(ResourceIds.Ids.pageLoading);
            if (launchView != null) {
                // The hide runs 300 ms later through SdkManager, and is scheduled only if the
                // activity wasn't finishing at that moment.
                SdkManager.getInstance().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        launchView.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }
    }

    public void refreshSelected() {
        onTabSelected();
    }
    
    /**
     * Reads the "items" array, and a missing or null array gives an empty list. Entries that fail
     * to parse or have an unsupported viewType are skipped, and any other parse error returns
     * null. For example, three entries where one has an unknown viewType yield two items.
     */
    private static ArrayList<ParcelableItem> parseItems(String json) {
        ArrayList<ParcelableItem> items;
        try {
            JSONObject obj = new JSONObject(json);
            items = new ArrayList<ParcelableItem>();
            if (!obj.isNull("items")) {
                JSONArray array = obj.getJSONArray("items");
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    ParcelableItem item = parseItem(array.getJSONObject(i));
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        } catch (Exception e) {
            items = null;
        }
        return items;
    }

    /**
     * Needs viewType, title and url; a missing field or an unsupported view type returns null.
     */
    private static ParcelableItem parseItem(JSONObject obj) {
        ParcelableItem item = null;
        try {
            String formate = obj.getString("viewType");
            if (ViewNavigator.isSupportedView(formate)) {
                String title = obj.getString("title");
                String url = obj.getString("url");
                item = new ParcelableItem(title, formate, url);
            }
        } catch (Exception e) {}
        return item;
    }

    /**
     * The pager must exist before setupTabs, because the tab listener attached there uses
     * viewPager and tab selection can invoke it.
     */
    private void initViews(View pageRoot, int pagerId) {
        scrollView = (HorizontalScrollView) pageRoot.findViewById(ResourceIds.Ids.scrollView);
        initPager(pageRoot, pagerId);
        onTabsReady(pageRoot);
        setupTabs(pageRoot);
    }

    private void initPager(View pageRoot, int pagerId) {
        viewPager = (ViewPager) pageRoot.findViewById(ResourceIds.Ids.pager);
        setPagerId(pagerId);

        fragmentManager = activity.getFragmentManager();
        pagerAdapter = new TabFragmentAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private void setPagerId(int pagerId) {
        if (pagerId != -1) {
            // The pager gets pagerId + 1, so 5 becomes 6; -1 keeps the inflated id.
            viewPager.setId(pagerId + 1);
        }
    }

    /**
     * Subclass hook that runs after the pager exists and before the tabs are built.
     */
    protected void onTabsReady(View pageRoot) {}

    /**
     * Returns the tab count. The listener is attached before the tabs are added, so selecting tab
     * 0 runs the usual selection path. With no items, no tab is added and the tab widget is
     * hidden.
     */
    protected int setupTabs(View pageRoot) {
        tabHost = (TabHost) pageRoot.findViewById(ResourceIds.Ids.tabhost);
        tabHost.setup();
        tabHost.clearAllTabs();
        tabHost.setOnTabChangedListener(tabChangeListener);
        int size = items.size();
        if (size > 0) {
            int width = computeTabWidth(size);
            for (int i = 0; i < size; i++) {
                addTab(i, items.get(i).key, width);
            }
            TabWidget tabWidget = (TabWidget) pageRoot.findViewById(android.R.id.tabs);
            tabWidget.focusCurrentTab(0);
            tabHost.setCurrentTab(0);
        }
        updateTabVisibility(pageRoot, size);
        return size;
    }

    protected void updateTabVisibility(View pageRoot, int size) {
        TabWidget tabWidget = (TabWidget) pageRoot.findViewById(android.R.id.tabs);
        // A single tab also hides the strip.
        if (size <= 1) {
            tabWidget.setVisibility(View.GONE);
        } else {
            tabWidget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tab gets an even share of the screen width minus the reserved margin, but never less
     * than the sub-tab item width. For example, a 1080 px screen with 40 px reserved and 4 tabs
     * gives 260 px unless the minimum is larger. Callers must pass a size above zero.
     */
    protected int computeTabWidth(int size) {
        return Math.max((DeviceUtils.getScreenSize()[0] - getReservedWidth()) / size, (int) activity.getResources().getDimension(ResourceIds.Dimens.subTabItemWidth));
    }

    protected int getReservedWidth() {
        return DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.subTabMargin);
    }

    private void addTab(int index, String title, int tabWidth) {
        View tabWrapper = createTabView();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabWrapper.findViewById(ResourceIds.Ids.tabParent).getLayoutParams();
        lp.width = tabWidth;
        TextView textView = (TextView) tabWrapper.findViewById(ResourceIds.Ids.tabText);
        textView.setText(title);
        // The tab id is the index as text, which the change listener parses back.
        tabHost.addTab(tabHost.newTabSpec(String.valueOf(index)).setIndicator(tabWrapper).setContent(this));
    }

    protected View createTabView() {
        return DeviceUtils.getLayoutInflater().inflate(ResourceIds.Layouts.subTabItem, null);
    }

    /**
     * Notifies the current page's fragment if it has been created yet, then records the index as
     * visited.
     */
    private void onTabSelected() {
        BaseFragment fragment = fragments.get(currentIndex);
        if (fragment != null) {
            fragment.onPageSelected();
        }
        onFragmentChanged();
        recordVisited();
    }

    private final TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

        @Override
        public void onTabChanged(String tabId) {
            if (!activity.isFinishing()) {
                int index = Integer.parseInt(tabId);
                setCurrentIndex(index);
                // This check avoids setting the pager again when the change came from a swipe.
                if (viewPager.getCurrentItem() != index) {
                    viewPager.setCurrentItem(index, false);
                }
                onTabSelected();
            }
        }
    };

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Centers the tab in the strip: a left edge of 600, a strip width of 720 and a tab width of
     * 180 give scrollX 600 - 270 = 330.
     */
    private void scrollToTab(int index) {
        View tabView = tabHost.getTabWidget().getChildTabViewAt(index);
        int scrollX = tabView.getLeft() - (scrollView.getWidth() - tabView.getWidth()) / 2;
        scrollView.smoothScrollTo(scrollX, 0);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Setting the tab runs the tab listener, which finds the pager already on this page
            // and only notifies the fragment.
            setCurrentIndex(position);
            tabHost.setCurrentTab(position);
            scrollToTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class TabFragmentAdapter extends FragmentStatePagerAdapter {

        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reuses the cached fragment for an index, creating and caching it on the first request.
         */
        @Override
        public Fragment getItem(int index) {
            BaseFragment fragment = fragments.get(index);
            if (fragment == null) {
                fragment = createFragment(index);
                fragments.put(index, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

    /**
     * Every fragment gets this controller. Only the first one receives the refresh callback, and
     * only if it is a web or game fragment.
     */
    protected BaseFragment createFragment(int position) {
        BaseFragment fragment = ViewNavigator.createFragment(items.get(position), position);
        fragment.setPageController(this);
        if (position == 0) {
            setListener(fragment);
        }
        return fragment;
    }

    private void setListener(BaseFragment fragment) {
        if (fragment instanceof WebViewFragment) {
            WebViewFragment webControl = (WebViewFragment) fragment;
            webControl.setListener(callback);
        } else if (fragment instanceof GameViewFragment) {
            GameViewFragment gameFragment = (GameViewFragment) fragment;
            gameFragment.setListener(callback);
        }
    }

    @Override
    public View createTabContent(String tabId) {
        return new View(activity);
    }

    private void onFragmentChanged() {
    }

    private void recordVisited() {
        if (!visitedTabs.contains(getCurrentIndex())) {
            visitedTabs.add(getCurrentIndex());
        }
    }

    /**
     * Calls onPageShown on each cached fragment and then drops them all; getItem recreates any
     * page requested afterwards.
     */
    public void releaseFragments() {
        for (int i = 0, N = fragments.size(); i < N; i++) {
            fragments.valueAt(i).onPageShown();
        }
        fragments.clear();
    }
}
