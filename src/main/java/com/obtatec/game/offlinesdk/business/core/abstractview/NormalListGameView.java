/*
 * Connects a page view to an AbstractGameListView found in its inflated layout, feeding the list
 * the response passed to parseData and the URL from getKeyUrl. After inflation it adds a blank
 * header that cannot be selected. It also passes visibility changes on to the list: notifyShown
 * pauses it and onShown resumes it.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.content.Context;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameView;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;

/**
 * 抽取普通列表页的公共逻辑.
 * */
public class NormalListGameView<T> extends AbstractGameView {

    protected AbstractGameListView<T> listView;
    protected String keyText;

    public NormalListGameView(Context context, String keyText, int gameConstant) {
        super(context, keyText, gameConstant);
        this.keyText = keyText;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onLayoutInflated(View rootView) {
        // Unchecked cast: the view with this id in the layout must be an AbstractGameListView.
        listView = (AbstractGameListView<T>)rootView.findViewById(ResourceIds.Ids.listview);
        addBlankHeader();
    }
    
    @Override
    protected boolean parseData(String outData) {
        // Returns true only when outData holds items the list can show at once.
        return listView.startLoad(activity, getKeyUrl(), outData);
    }
    
    @Override
    public boolean isAtTop() {
        return DeviceUtils.isListAtPosition(listView, 0);
    }
    
    protected void addBlankHeader() {
        View header = DeviceUtils.getLayoutInflater().inflate(ResourceIds.Layouts.gameListviewBlankHeader, null);
        // Passing false as isSelectable keeps the header from being selected or triggering item
        // clicks.
        listView.addHeaderView(header, null, false);
    }

    protected void hideFooter() {
        listView.hideFooter();
    }

    /**
     * get data count in this list
     */
    protected int getAdapterCount() {
        // Reads the list's own adapter rather than the ListView's, so header and footer views are
        // not counted.
        return listView.adapter.getCount();
    }

    @Override
    public void notifyShown() {
        super.notifyShown();
        listView.onPause();
    }

    @Override
    public void onShown() {
        super.onShown();
        listView.onResume();
    }
}
