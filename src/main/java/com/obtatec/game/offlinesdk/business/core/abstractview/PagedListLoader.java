/*
 * Fetches pages of JSON for an AbstractGameListView and tracks the current page number and whether
 * another page exists. requestPage posts a request in the background; parseList (also used by
 * parseAndLoad for cached data) extracts the list, turns it into items through parseItems, and
 * passes items or a state code back through deliverResult. Subclasses supply parseItems, because
 * the base version returns an empty list.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadUtils;
import com.obtatec.gameservice.utils.TimeoutStringFetcher;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedListLoader<T> {

	/**
	 * Sent to loadData with a null list. A failed fetch sends 0 instead, and delivered items are
	 * sent with -1.
	 */
	public static final int STATE_EMPTY_RETRY = 2;
    public static final int STATE_EMPTY_OK = 1;
    
	
	private AbstractGameListView<T> listView;
	/**
	 * Stays 0 until the first response is accepted, then takes each accepted response's curpage.
	 * Requests always ask for currentPage + 1.
	 */
	protected int currentPage = 0;
    protected boolean hasNextPage = true;
    
    public PagedListLoader(AbstractGameListView<T> listView) {
    	this.listView = listView;
    }
    
    public void deliverResult(ArrayList<T> list, int state) {
        if (listView != null) {
        	listView.loadData(list, state);
        }
    }
    
    /**
     * @return whether there are some cached data to show
     */
    public boolean parseAndLoad(String outData) {
        // Cached data that is not a game-hall response returns false without delivering anything,
        // so the view is left unchanged.
        return !HttpUtils.isGameHallResponse(outData) ? false : parseList(outData);
    }
    
    public void requestPage(final String gameName, final HashMap<String, String> params) {
        // The URL is built on the calling thread from the current page number. Invalid or
        // timed-out data is delivered with state 0, which the view shows as retry. onPageChanged
        // runs at once with the requested number, before any response arrives.
        final String pageUrl = buildPageUrl(gameName);

        ThreadUtils.runInBackground(new Runnable() {

            @Override
            public void run() {
                String data = new TimeoutStringFetcher() {

                    @Override
                    public String fetchData() {
                        return HttpUtils.postRequest(pageUrl, params);
                    }
                }.fetchWithTimeout(20000);
                
                if (HttpUtils.isGameHallResponse(data)) {
                	parseList(data);
                } else {
                	deliverResult(null, 0);
                }

            }
        });
        onPageChanged(currentPage + 1);
    }
    
    protected void onPageChanged(int pageNo) {}
    
    private String buildPageUrl(String url) {
        // Example: "list?type=2" with currentPage 0 gives "list?type=2&page=1". Any "page=" after
        // position 0 is cut off first, together with everything after it.
        int index = url.indexOf("page=");
        if (index > 0) {
            url = url.substring(0, index);
        }

        return url + "&page=" + (currentPage + 1);
    }
    
    /**
     * Returns true only when a non-empty list was delivered. A page gap makes extractArray return
     * null, which the base parseItems ignores and an override may throw on; both lead to
     * notifyError.
     */
    protected boolean parseList(String data) {
        boolean hasData = false;

        try {
            JSONArray arr = extractArray(data);
            ArrayList<T> list = parseItems(arr);

            if (list.isEmpty()) {
                notifyError();
            } else {
                deliverResult(list, -1);
                hasData = true;
            }
        } catch (Exception e) {
            notifyError();
        }

        return hasData;
    }
    
    protected void notifyError() {
        // An empty result when currentPage is 0 or 1 gives STATE_EMPTY_OK; on later pages it gives
        // STATE_EMPTY_RETRY.
        deliverResult(null, currentPage > 1 ? STATE_EMPTY_RETRY : STATE_EMPTY_OK);
    }

    protected ArrayList<T> parseItems(final JSONArray jsonArray) throws JSONException {
        ArrayList<T> items = new ArrayList<T>();
        return items;
    }
    
    protected JSONArray extractArray(String data) throws JSONException {
        JSONObject globalJSON = new JSONObject(data);
        // The "data" field is read as a string and parsed again as its own JSON object.
        JSONObject dataJSON = new JSONObject(globalJSON.getString("data"));
        int page = dataJSON.optInt("curpage", 1);
        JSONArray array;
        // A gap leaves currentPage and hasNextPage unchanged. Otherwise hasnext defaults to false,
        // so a response without it ends the paging.
        if (isPageGap(page)) {
            array = null;
        } else {
            currentPage = page;
            hasNextPage = dataJSON.optBoolean("hasnext", false);
            array = dataJSON.getJSONArray("list");
        }
        return array;
    }
    
    protected boolean isPageGap(int page) {
        // Example: currentPage 1 and curpage 3 is a gap. curpage 2, or a repeat of 1, is accepted.
        return (page - currentPage) > 1;
    }
    
    public boolean isLastPage() {
        return !hasNextPage;
    }

    public boolean isFirstPage() {
        // False before any response, because currentPage starts at 0.
        return currentPage == 1;
    }
}
