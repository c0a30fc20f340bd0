/*
 * Dialog-style "mine" page with four menu rows plus an account-switch control. Each click is
 * routed by view id to a handler that records a tracking event and opens a screen. The exception
 * is the upgrade row, which resumes or starts an upgrade check without tracking. Setting up the
 * views also shows an upgrade badge when an upgrade is pending and records a visit event.
 */
package com.obtatec.game.offlinesdk.business.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.account.login.AccountSwitcher;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.event.GameEventListener;
import com.obtatec.gameservice.gameupgrade.GameUpgradeManager;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.GameHallIntents;
import com.obtatec.gameservice.utils.ToastUtils;

public class MineFragment extends DialogThemeBaseFragment {

  /**
   * One listener is shared by the four menu rows and the switch-account view. Ids not listed here
   * are ignored, and the gameUpgrade row is routed to onAccountClick.
   */
  private View.OnClickListener menuClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (ResourceIds.Ids.myMessage == id) {
        onMessageClick();
      } else if (ResourceIds.Ids.myPrize == id) {
        onRewardClick();
      } else if (ResourceIds.Ids.switchAccount == id) {
        onSwitchAccountClick();
      } else if (ResourceIds.Ids.gameUpgrade == id) {
        onAccountClick();
      } else if (ResourceIds.Ids.gameRecommend == id) {
        onRecommendClick();
      }
    }
  };
  private View badgeView;
  /**
   * Because it is created in a static context, this listener holds no reference to any fragment
   * instance and can stay registered after the fragment is gone; all it does is show a toast.
   */
  private static final GameEventListener NO_UPGRADE_LISTENER = new GameEventListener() {
    @Override
    public void onEvent(int code, Object... args) {
      ToastUtils.show(ResourceIds.Strings.notNeedUpgrade);
    }
  };

  @Override
  protected void initViews(View rootView, Bundle savedInstanceState) {
    this.rootView = rootView;
    // setupViews reads rootView, so the assignment above must come first.
    setupViews();
    trackVisit();
  }

  @Override
  protected int getLayoutId() {
    return ResourceIds.Layouts.mineActivity;
  }

  private void trackVisit() {
    EventTracker.getInstance().trackEvent("个人中心", "访问单机个人中心");
  }

  private void setupViews() {
    setTitle(DeviceUtils.getStringRes(ResourceIds.Strings.mine));

    // switchAccount is not set up through setupMenuItem, so it gets the listener directly, and its
    // icon and label come from the layout alone.
    setupMenuItems();
    rootView.findViewById(ResourceIds.Ids.switchAccount).setOnClickListener(menuClickListener);
  }

  private void setupMenuItems() {
    setupMenuItem(ResourceIds.Ids.myMessage, ResourceIds.Drawables.myMessage, ResourceIds.Strings.singleMyMessage);
    setupMenuItem(ResourceIds.Ids.myPrize, ResourceIds.Drawables.myPrize, ResourceIds.Strings.singleMyPrize);
    setupMenuItem(ResourceIds.Ids.gameUpgrade, ResourceIds.Drawables.gameUpgrade, ResourceIds.Strings.gameUpgrade);
    setupMenuItem(ResourceIds.Ids.gameRecommend, ResourceIds.Drawables.gameRecommend, ResourceIds.Strings.gameRecommend);
    updateBadge();
  }

  /**
   * Each menu row layout must contain itemIcon and itemProperty children; if one is missing,
   * findViewById returns null and the next call on it throws.
   */
  private void setupMenuItem(int id, int iconId, int labelId) {
    View itemView = rootView.findViewById(id);

    ImageView iconView = (ImageView) itemView.findViewById(ResourceIds.Ids.itemIcon);
    iconView.setImageResource(iconId);

    TextView labelView = (TextView) itemView.findViewById(ResourceIds.Ids.itemProperty);
    labelView.setText(labelId);

    itemView.setOnClickListener(menuClickListener);
  }

  /**
   * The badge lives inside the gameUpgrade row. This method only ever makes it visible, so when no
   * upgrade is pending the badge keeps the visibility set in the layout.
   */
  private void updateBadge() {
    badgeView = rootView.findViewById(ResourceIds.Ids.gameUpgrade).findViewById(ResourceIds.Ids.itemHint);
    if (GameUpgradeManager.getInstance().hasPendingUpgrade()) {
      badgeView.setVisibility(View.VISIBLE);
    }
  }

  private void onAccountClick() {
    // A known pending upgrade resumes directly. Otherwise a check runs, and event 22 shows a "no
    // upgrade needed" toast. The one listener is registered before the check starts so it can
    // catch the result; registering it again does not add it twice.
    if (GameUpgradeManager.getInstance().hasPendingUpgrade()) {
      GameUpgradeManager.getInstance().resumeUpgradeCheck(activity);
    } else {
      ToastUtils.show(ResourceIds.Strings.checkingGameUpgrade);
      ErrorReporter.registerForEvent(NO_UPGRADE_LISTENER, 22);
      GameUpgradeManager.getInstance().checkGameUpgrade(activity, false);
    }
  }

  /**
   * Each click handler from here down records a tracking event under the same category before
   * opening its screen.
   */
  private void onMessageClick() {
    EventTracker.getInstance().trackEvent("个人中心", "点击我的消息");
    ActivityLauncher.openMessages(activity);
  }

  private void onRewardClick() {
    EventTracker.getInstance().trackEvent("个人中心", "点击我的奖品");
    ActivityLauncher.openPrizeRecords(activity);
  }

  private void onSwitchAccountClick() {
    EventTracker.getInstance().trackEvent("个人中心", "点击切换帐号");
    AccountSwitcher.prepareActivity(activity);
  }

  private void onRecommendClick() {
    EventTracker.getInstance().trackEvent("个人中心", "游戏推荐");
    GameHallIntents.openGameHall(activity);
  }

}
