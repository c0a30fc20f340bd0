/*
 * Turns one JSON response into the rows the adapter shows: gifts from the list array come first,
 * then recommended games from gameList. Each entry is parsed into a GiftItem that records its
 * index in its own array. parseList hands the combined list to deliverResult, or calls notifyError
 * when nothing was parsed or parsing threw. formatGiftKeys is the static helper the gift rows use
 * for their remaining-keys text.
 */
package com.obtatec.game.offlinesdk.business.gift;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.abstractview.PagedListLoader;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineGameDataManager extends PagedListLoader<GiftItem> {

	public OfflineGameDataManager(AbstractGameListView<GiftItem> gameListView) {
		super(gameListView);
	}

	@Override
	protected boolean parseList(String jsonStr) {
		boolean success = false;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// getString returns the data value as text, so it parses whether it arrives as a
			// nested object or as a JSON string.
			JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
			int page = dataObject.optInt("curpage", 1);
			// A page that isPageGap rejects is dropped, returning false without calling
			// notifyError.
			if (isPageGap(page)) {
				return success;
			}
			currentPage = page;
			// Marks that no next page follows this one.
			hasNextPage = false;
			ArrayList<GiftItem> items = new ArrayList<>();
			JSONArray contentList = dataObject.optJSONArray("list");
			items.addAll(parseItems(contentList, 1));
			JSONArray recommendList = dataObject.optJSONArray("gameList");
			items.addAll(parseItems(recommendList, 2));
			// An empty result, e.g. both arrays missing, is reported as an error rather than shown
			// as an empty list.
			if (!items.isEmpty()) {
				deliverResult(items, -1);
				success = true;
			} else {
				notifyError();
			}
		} catch (Exception e) {
			notifyError();
			Logger.error("OfflineGameDataManager", Logger.getTag(), e);
		}
		return success;
	}

	// type 1 parses gifts, type 2 parses recommended games
	private ArrayList<GiftItem> parseItems(JSONArray arrays, int type) throws JSONException {
		ArrayList<GiftItem> items = new ArrayList<>();
		if (null != arrays) {
			int len = arrays.length();
			for (int index = 0; index < len; index++) {
				// A non-object element throws JSONException, which the catch in parseList turns
				// into notifyError.
				JSONObject elements = arrays.getJSONObject(index);
				GiftItem item = null;
				if (1 == type) {
					item = parseGift(elements);
				} else if (2 == type) {
					item = parseGame(elements);
				}
				if (null != item) {
					// The index restarts at 0 for each array; the holders show their section
					// header only at index 0.
					item.position = index;
					items.add(item);
				}
			}
		}
		return items;
	}

	private GiftItem parseGift(JSONObject obj) {
		GiftItem dataItem = new GiftItem();
		dataItem.itemType = 1;
		GiftItem.GiftEntry news = new GiftItem.GiftEntry();
		// Missing keys become an empty string or 0 via optString and optInt, so a partial entry
		// still yields a row.
		news.iconUrl = obj.optString("iconUrl");
		news.title = obj.optString("giftName");
		news.gameId = obj.optString("gameId");
		news.giftId = obj.optString("giftId");
		news.giftKeyTotal = obj.optInt("giftKeyTotal");
		news.giftKeyRemains = obj.optInt("giftKeyRemains");
		dataItem.data = news;
		return dataItem;
	}

	private GiftItem parseGame(JSONObject obj) {
		GiftItem dataItem = new GiftItem();
		dataItem.itemType = 2;
		GiftItem.GameEntry game = new GiftItem.GameEntry();
		game.iconUrl = obj.optString("iconUrl");
		game.title = obj.optString("title");
		game.gameId = obj.optString("gameId");
		game.fileSize = obj.optString("fileSize");
		game.downloadCount = obj.optString("downloadCount");
		game.packageName = obj.optString("packageName");
		game.downUrl = obj.optString("downUrl");
		game.link = obj.optString("link");
		dataItem.data = game;
		return dataItem;
	}


	public static String formatGiftKeys(GiftItem.GiftEntry data) {
		String percent = DeviceUtils.formatPercentage(data.giftKeyRemains, data.giftKeyTotal);
		return DeviceUtils.getFormattedString(ResourceIds.Strings.giftRemainderPercent, new Object[]{percent});
	}
}
