/*
 * Hosts the offline gift screen in a dialog-styled fragment. Setup logs a visit, reads the app id
 * and game package, titles the dialog, and adds an OfflineGameView whose list is loaded once. A
 * toast warns when storage write permission is missing. On destroy it lets the game view pause and
 * clear its cache, then unregisters the download-complete receiver.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.download.SdkDownloadManager;
import com.obtatec.gameservice.gameinfo.GameInfo;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ToastUtils;

public class OfflineGameGiftFragment extends DialogThemeBaseFragment {
	private String mAppId = "";
	private String mGamePackage = "";
	private String mNotifyUrl = "";

	private OfflineGameView mGameView;

	@Override
	protected int getLayoutId() {
		return ResourceIds.Layouts.offlineWelfareActivity;
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		// readGameIds must run before addGameView, which builds its GameInfo from the ids it fills
		// in.
		trackVisit();
		readGameIds();
		setTitle(getString(ResourceIds.Strings.popupGift));
		addGameView();
		if (!DeviceUtils.hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// The toast is posted 1000 ms later instead of being shown during initViews.
			SdkManager.getInstance().postDelayed(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showToast(com.obtatec.gameservice.utils.ResourceIds.StringIds.notHaveWriteStoragePermission);
				}
			}, 1000L);
		}
	}

	private void trackVisit() {
		EventTracker.getInstance().trackEvent("单机游戏礼包", "访问单机游戏礼包推荐游戏列表");
	}

	private void readGameIds() {
		// Intent extras take precedence; the fragment arguments are read only for a value the
		// intent lacks.
		mAppId = activity.getIntent().getStringExtra("app_id");
		mGamePackage = activity.getIntent().getStringExtra("key_game_package");
		Bundle arguments = getArguments();
		if (null == mAppId) {
			mAppId = arguments.getString("app_id");
		}
		if (null == mGamePackage) {
			mGamePackage = arguments.getString("key_game_package");
		}
	}

	private void addGameView() {
		LinearLayout content = (LinearLayout) rootView.findViewById(ResourceIds.Ids.content);
		mGameView = new OfflineGameView(activity, new GameInfo(mAppId, mGamePackage, mNotifyUrl));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		content.addView(mGameView.getRootView(), params);
		// The view is attached to the content layout before loadOnce starts its load.
		mGameView.loadOnce();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// notifyShown pauses the list view and clears OfflineGameView's cache.
		mGameView.notifyShown();
		SdkDownloadManager.getInstance().unregisterCompleteReceiver();
	}

}
