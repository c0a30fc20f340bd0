/*
 * Adapts one list of GiftItem rows into two row layouts, gift rows and recommended-game rows,
 * chosen by itemType. For each position getView inflates a fresh layout and creates the matching
 * holder. It then lets onViewEvent find the child views and keep the image binder, and onEvent
 * fills them from the item. The gift holder's button carries its GiftEntry as a view tag so the
 * click listener can read it back. Binding the last position calls onReachEnd on the base adapter.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.business.core.ui.AlphaAnimImageView;
import com.obtatec.game.offlinesdk.business.core.ui.ItemListAdapter;
import com.obtatec.game.offlinesdk.business.core.ui.ViewEventHandler;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.bitmap.ViewBinder;
import com.obtatec.gameservice.download.DownloadButton;
import com.obtatec.gameservice.download.DownloadInfo;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ProgressDrawableUtils;

import java.util.HashMap;
import java.util.Map;

public class GameListAdapter extends ItemListAdapter<GiftItem> {

	public GameListAdapter(AbstractGameListView<GiftItem> gameListView, ViewBinder imageLoader) {
		super(gameListView, imageLoader, -1);
	}

	@Override
	protected ViewEventHandler createHolder() {
		return null;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		GiftItem item = getItem(pos);
		if (item != null) {
			// itemType 1 is set by parseGift and 2 by parseGame; any other value, or a null item,
			// skips binding and returns the view that was passed in, which may be null.
			switch (item.itemType) {
				case 1: {
					ViewEventHandler holder = new GiftItemHolder();
					// A new row is inflated on each call instead of reusing the passed-in view, so
					// onViewEvent must run before onEvent, which writes to the child views it
					// finds.
					view = DeviceUtils.getLayoutInflater().inflate(ResourceIds.Layouts.offlineGameGiftItem, null);
					holder.onViewEvent(view, binder);
					holder.onEvent(pos, item);
				}
				break;
				case 2: {
					ViewEventHandler holder = new GameItemHolder();
					view = DeviceUtils.getLayoutInflater().inflate(ResourceIds.Layouts.offlineRecommendGameItem, null);
					holder.onViewEvent(view, binder);
					holder.onEvent(pos, item);
				}
				break;
				default:
					break;
			}
			// Binding the last row, e.g. position 9 of a 10-row list, tells the base adapter the
			// end was reached.
			if (pos == getCount() - 1) {
				onReachEnd();
			}
		}
		return view;
	}

	private static class GiftItemHolder extends ViewEventHandler {
		private View rootView;
		private AlphaAnimImageView icon;
		private TextView titleView;
		private ImageView keyIcon;
		private TextView keyCountText;
		private ViewBinder imageLoader;
		private GiftItem.GiftEntry gift;
		private TextView actionButton;

		@Override
		public void onViewEvent(View view, ViewBinder imageLoader) {
			// giftHint is the section header; onEvent shows it only for the first gift.
			rootView = view.findViewById(ResourceIds.Ids.giftHint);
			icon = (AlphaAnimImageView) view.findViewById(ResourceIds.Ids.alphaAnimIcon);
			titleView = (TextView) view.findViewById(ResourceIds.Ids.giftName);
			keyIcon = (ImageView) view.findViewById(ResourceIds.Ids.activationProgress);
			keyCountText = (TextView) view.findViewById(ResourceIds.Ids.giftRemainderText);
			actionButton = (TextView) view.findViewById(ResourceIds.Ids.grabGiftBtn);
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is the GiftEntry set in onEvent, so a click acts on the gift last
					// bound to this row.
					Object object = v.getTag();
					if (null != object && object instanceof GiftItem.GiftEntry) {
						Activity topActivity = SdkManager.getInstance().getTopActivity();
						// With no foreground activity the click does nothing and no event is
						// tracked.
						if (null == topActivity) {
							return;
						}
						// The claim is tracked, keyed by gift id, before the gift page is opened.
						reportClaim((GiftItem.GiftEntry) object);
						ActivityLauncher.openGiftLink(topActivity, (GiftItem.GiftEntry) object);
					}
				}
			});
			this.imageLoader = imageLoader;
		}

		private void reportClaim(GiftItem.GiftEntry gift) {
			Map<String, Object> customProperties = new HashMap<>();
			customProperties.put("礼包id", gift.giftId);
			EventTracker.getInstance().trackEvent("单机游戏礼包", "点击领取礼包", customProperties);
		}

		@Override
		public void onEvent(int position, Object data) {
			GiftItem item = (GiftItem) data;
			this.gift = (GiftItem.GiftEntry) item.data;
			// item.position is the index inside the gift array from parseItems, so only index 0
			// shows the header above the gift section.
			if (0 == item.position) {
				rootView.setVisibility(View.VISIBLE);
			} else {
				rootView.setVisibility(View.GONE);
			}
			imageLoader.bindImage(position, gift.iconUrl, icon, ResourceIds.Drawables.defaultIcon);
			titleView.setText(gift.title);
			bindKeyInfo(gift);
			actionButton.setText(DeviceUtils.getStringRes(ResourceIds.Strings.offlineGetGift));
			// Read back by the click listener set up in onViewEvent.
			actionButton.setTag(gift);
		}

		private void bindKeyInfo(GiftItem.GiftEntry gift) {
			// The indicator level is remaining keys over total keys, e.g. 30 of 120; the text
			// beside it comes from formatGiftKeys for the same pair.
			ProgressDrawableUtils.setProgressLevel(keyIcon, gift.giftKeyRemains, gift.giftKeyTotal);
			String tip = OfflineGameDataManager.formatGiftKeys(gift);
			keyCountText.setText(tip);
		}
	}

	private static class GameItemHolder extends ViewEventHandler {

		private View rootView;
		private AlphaAnimImageView icon;
		private TextView titleView;
		private TextView infoView;
		private ViewBinder imageLoader;
		private DownloadButton downloadButton;
		private GiftItem.GameEntry game;

		@Override
		public void onViewEvent(View view, ViewBinder imageLoader) {
			// gameHint heads the recommended-game section and is shown only for the game at
			// position 0 of its own array.
			rootView = view.findViewById(ResourceIds.Ids.gameHint);
			icon = (AlphaAnimImageView) view.findViewById(ResourceIds.Ids.alphaAnimIcon);
			titleView = (TextView) view.findViewById(ResourceIds.Ids.gameName);
			infoView = (TextView) view.findViewById(ResourceIds.Ids.gameRemainderText);
			downloadButton = (DownloadButton) view.findViewById(ResourceIds.Ids.gameDownloadBtn);
			this.imageLoader = imageLoader;
		}

		@Override
		public void onEvent(int position, Object data) {
			GiftItem item = (GiftItem) data;
			this.game = (GiftItem.GameEntry) item.data;
			if (0 == item.position) {
				rootView.setVisibility(View.VISIBLE);
			} else {
				rootView.setVisibility(View.GONE);
			}
			imageLoader.bindImage(position, game.iconUrl, icon, ResourceIds.Drawables.defaultIcon);
			titleView.setText(game.title);
			// Wraps the game's id, download URL, size, package name and title into the
			// DownloadInfo handed to the button.
			downloadButton.setDownloadInfo(new DownloadInfo(game.gameId, game.downUrl, game.fileSize, game.packageName,
					game.title));
			// fileSize and downloadCount are joined by five spaces, e.g. "12MB     3000".
			infoView.setText(game.fileSize + "     " + game.downloadCount);
		}

	}
}
