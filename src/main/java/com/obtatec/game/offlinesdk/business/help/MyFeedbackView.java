/*
 * Lists the current account's feedback from a paged endpoint whose URL ends in page=, sending the
 * account token, uid and game package with each request. Received data is saved under
 * feedback_version_key, and feedback notifications are then turned off. parseData passes the raw
 * data, with the same URL and a fresh post map, to the list view's startLoadWithParams.
 * isCacheFresh accepts every cached version.
 */
package com.obtatec.game.offlinesdk.business.help;

import android.content.Context;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Layouts;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.PreferenceStore;

import java.util.HashMap;

public class MyFeedbackView extends NormalListGameView<FeedbackItem> {

	public MyFeedbackView(Context context) {
		super(context, "https://game-api.example/api/Sdk_Feedback/myFeedback?page=",
				Layouts.myFeedback);
	}

	@Override
	protected void bindPullView() {
		contentHolder.setRefreshContent(pullView);
	}

	@Override
	protected void addBlankHeader() {
		View header = DeviceUtils.getLayoutInflater().inflate(Layouts.feedbackBlankHeader, null);
		// Passing null data and isSelectable false means the blank header cannot be clicked or
		// selected.
		listView.addHeaderView(header, null, false);
	}

	@Override
	public void onShown() {
		// Becoming visible pauses the view through onPause and hides any open soft keyboard.
		onPause();
		DeviceUtils.hideKeyboard(this);
	}

	@Override
	protected void onDataReceived(String originalData) {
		super.onDataReceived(originalData);
		// The raw response string itself is stored as the version value.
		PreferenceStore.saveVersion("feedback_version_key", originalData);
		FeedbackHelper.setNotifyEnabled(false);
	}

	@Override
	protected HashMap<String, String> getPostMap() {
		HashMap<String, String> postMap = new HashMap<String, String>();
		// A new map is built on every call, so each request sends the token, uid and package as
		// they are at that moment.
		postMap.put("account", AccountManager.getToken());
		postMap.put("uuid", AccountManager.getUid());
		postMap.put("gamePackage", GameInfoManager.getPackageNameOrFetch());
		return postMap;
	}
	
	@Override
	protected boolean parseData(String data) {
		return listView.startLoadWithParams(activity, getKeyUrl(), getPostMap(), data);
	}
	
	@Override
	protected boolean isCacheFresh(String version) {
		return true;
	}
	
	@Override
	public void refresh() {
		super.refresh();
		// The footer is hidden after super.refresh, so it stays hidden whatever state the base
		// refresh leaves it in.
		hideFooter();
	}
}
