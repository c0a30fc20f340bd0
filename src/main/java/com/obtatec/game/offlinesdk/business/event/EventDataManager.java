/*
 * Turns one page of event JSON into EventItems and delivers them through the PagedListLoader base.
 * It reads hasNext and curPage, then drops the page if isPageGap rejects curPage. Otherwise it
 * joins four arrays in a fixed order: lotteryList, activityList, dailySignList and
 * costBillboardList. An empty result or any exception calls notifyError. The method returns true
 * only when items were delivered.
 */
package com.obtatec.game.offlinesdk.business.event;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.abstractview.PagedListLoader;
import com.obtatec.gameservice.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDataManager extends PagedListLoader<EventItem> {


    public EventDataManager(final AbstractGameListView<EventItem> view) {
        super(view);
    }

    @Override
    protected boolean parseList(final String json) {
        boolean result = false;
        try {
            JSONObject jsonObj = new JSONObject(json);
            // hasNext is read here and kept when the page is accepted.
            hasNextPage = jsonObj.optBoolean("hasNext");
            // If curPage is absent, the page counts as page 1.
            int curPage = jsonObj.optInt("curPage", 1);
            // A rejected page delivers nothing, reports no error and returns false. hasNextPage
            // has still been updated above.
            if (!isPageGap(curPage)) {
                currentPage = curPage;
                ArrayList<EventItem> dataList = new ArrayList<EventItem>();
                // The order of these calls sets the row order: all lottery entries come first,
                // then activities, sign entries and cost entries.
                dataList.addAll(parseItems(jsonObj.optJSONArray("lotteryList"), EventItem.TYPE_OFFICIAL));
                dataList.addAll(parseItems(jsonObj.optJSONArray("activityList"), EventItem.TYPE_ACTIVITY));
                dataList.addAll(parseItems(jsonObj.optJSONArray("dailySignList"), EventItem.TYPE_SIGN));
                dataList.addAll(parseItems(jsonObj.optJSONArray("costBillboardList"), EventItem.TYPE_COST));

                if (dataList.isEmpty()) {
                    notifyError();
                } else {
                    deliverResult(dataList, -1);
                    result = true;
                }
            }
        } catch (Exception e) {
            notifyError();
            Logger.error("EventPageDataManager", Logger.getCallerInfo(), e);
        }
        return result;
    }

    /**
     * A null array gives an empty list. A non-object element makes getJSONObject throw, and
     * parseList's catch then fails the whole page. position is the index within its own array, so
     * it restarts for each array. For example, two lottery entries and one activity entry get
     * positions 0, 1 and 0.
     */
    private ArrayList<EventItem> parseItems(final JSONArray array, final int type) throws JSONException {
        ArrayList<EventItem> results = new ArrayList<EventItem>();
        if (array != null) {
            final int length = array.length();
            for (int index = 0; index < length; index++) {
                JSONObject jsonObj = array.getJSONObject(index);
                EventItem item = null;
                if (EventItem.TYPE_OFFICIAL == type || EventItem.TYPE_COST == type || EventItem.TYPE_SIGN == type) {
                    item = parseBasic(jsonObj);
                } else if (EventItem.TYPE_ACTIVITY == type) {
                    item = parseActivity(jsonObj);
                }
                if (item != null) {
                    item.position = index;
                    results.add(item);
                }
            }
        }
        return results;
    }

    private EventItem parseActivity(final JSONObject obj) {
        EventItem item = new EventItem();
        item.type = EventItem.TYPE_ACTIVITY;
        EventItem.ActivityInfo2 info = new EventItem.ActivityInfo2();
        info.name = obj.optString("name");
        info.url = obj.optString("url");
        info.imageUrl = obj.optString("imageUrl");
        info.id = obj.optString("id");
        info.showPay = obj.optBoolean("showPay");
        info.activeProgress = obj.optString("activeProgress");
        item.info = info;
        return item;
    }

    /**
     * Every item built here has TYPE_OFFICIAL, including those from the sign and cost arrays. The
     * adapter and the click handler therefore treat all of them as official.
     */
    private EventItem parseBasic(final JSONObject obj) {
        EventItem item = new EventItem();
        item.type = EventItem.TYPE_OFFICIAL;
        EventItem.BasicInfo info = new EventItem.BasicInfo();
        info.name = obj.optString("name");
        info.url = obj.optString("url");
        info.imageUrl = obj.optString("imageUrl");
        info.id = obj.optString("id");
        item.info = info;
        return item;
    }

}
