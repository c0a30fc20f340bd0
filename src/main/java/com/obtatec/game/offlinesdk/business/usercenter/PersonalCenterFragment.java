/*
 * Personal center page showing the user's avatar and name, an entry to change the bound account,
 * and entries for welfare, events and customer service. initViews binds the views from the current
 * login state and registers one listener for events 1, 7 and 11. Those events are passed to
 * SdkManager.post, where they update the name, avatar and clickability. onDestroy unregisters the
 * listener, recycles the held avatar bitmap and un-hides the float view unless hasShackViewShown
 * reports true.
 */
package com.obtatec.game.offlinesdk.business.usercenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowsManager;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.account2.AccountManager;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.event.GameEventListener;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.DeviceUtils;

public class PersonalCenterFragment extends DialogThemeBaseFragment {

  /**
   * Created by createDataListener, registered in initViews and unregistered in onDestroy.
   */
  private GameEventListener dataListener;
  /**
   * Bitmap this fragment holds; it is recycled before a new one is fetched and again in onDestroy.
   */
  private Bitmap avatarBitmap;
  private ImageView avatarView;
  private TextView nameView;
  private View bindAccountView;

  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int id = v.getId();
      if (id == ResourceIds.Ids.userIcon || id == ResourceIds.Ids.userName) {
        // When logged in, opens the user center. Otherwise it starts login, shows a logging-in label,
        // and disables this view until event 1 or 11 re-enables it.
        if (FloatWindowService.isLoggedIn()) {
          ActivityLauncher.openUserCenter();
        } else {
          EventTracker.getInstance().trackEvent("个人中心", "点击头像进行登录");
          AppContext.getInstance().login(activity, true);
          nameView.setText(DeviceUtils.getStringRes(ResourceIds.Strings.logining));
          v.setClickable(false);
        }
      } else if (id == ResourceIds.Ids.personalCenterWelfare) {
        // Welfare and events pass the same source label this page uses for its tracking events.
        ActivityLauncher.openPersonalWelfare("个人中心");
      } else if (id == ResourceIds.Ids.personalCenterEvent) {
        ActivityLauncher.openPersonalEvents("个人中心");
      } else if (id == ResourceIds.Ids.personalCenterCustomerService) {
        ActivityLauncher.openCustomerService();
      } else if (id == ResourceIds.Ids.modifyCellphone) {
        // Records the click, then opens the change-binding web page titled with the
        // modifyCellphone string.
        EventTracker.getInstance().trackEvent("个人中心", "点击修改绑定账号");
        ActivityLauncher.openWebPage(activity,
            "https://id.example/members/changebind#/",
            com.obtatec.gameservice.utils.ResourceIds.StringIds.modifyCellphone);
      }
    }
  };

  @Override
  protected void initViews(View rootView, Bundle savedInstanceState) {
    this.rootView = rootView;
    EventTracker.getInstance().trackEvent("个人中心", "显示个人中心");
    setTitle(DeviceUtils.getStringRes(ResourceIds.Strings.personalCenter));
    hideBackButton();
    // createDataListener must run before registerEvents, or a null dataListener would be
    // registered.
    bindUserViews();
    createDataListener();
    registerEvents();
  }

  @Override
  protected int getLayoutId() {
    return ResourceIds.Layouts.personalCenterActivity;
  }

  protected void registerEvents() {
    ErrorReporter.registerForEvents(dataListener, new int[]{1, 7, 11});
  }

  private void bindUserViews() {
    avatarView = (ImageView) rootView.findViewById(ResourceIds.Ids.userIcon);
    nameView = (TextView) rootView.findViewById(ResourceIds.Ids.userName);
    bindAccountView = rootView.findViewById(ResourceIds.Ids.modifyCellphone);
    // The token doubles as the displayed account name. An empty token hides the change-binding
    // entry, which showLoggedInName shows again after event 1.
    String accountName = AccountManager.getToken();
    if (TextUtils.isEmpty(accountName)) {
      bindAccountView.setVisibility(View.GONE);
    }
    // Logged in only when a token exists and the logged-in flag is set; both conditions also
    // decide the label below.
    boolean isLogin = !TextUtils.isEmpty(accountName) && FloatWindowService.isLoggedIn();
    // When not logged in, the default icon is set as the background rather than the image. For
    // example, a token "abc" with the logged-in flag off shows the default icon and the login
    // prompt.
    if (isLogin) {
      avatarView.setImageBitmap(AccountManager.getAvatarBitmap());
    } else {
      avatarView.setBackgroundResource(com.obtatec.gameservice.utils.ResourceIds.DrawableIds.userIcon);
    }
    String userNameStr;
    // This condition is the negation of isLogin, so the name shows the token exactly when the
    // avatar shows the account bitmap.
    if (TextUtils.isEmpty(accountName) || !FloatWindowService.isLoggedIn()) {
      userNameStr = getString(ResourceIds.Strings.offlineGotoLogin);
    } else {
      userNameStr = accountName;
    }
    nameView.setText(userNameStr);
    View welfareView = rootView.findViewById(ResourceIds.Ids.personalCenterWelfare);
    View eventView = rootView.findViewById(ResourceIds.Ids.personalCenterEvent);
    View serviceView = rootView.findViewById(ResourceIds.Ids.personalCenterCustomerService);
    avatarView.setOnClickListener(clickListener);
    nameView.setOnClickListener(clickListener);
    welfareView.setOnClickListener(clickListener);
    eventView.setOnClickListener(clickListener);
    serviceView.setOnClickListener(clickListener);
    bindAccountView.setOnClickListener(clickListener);
  }

  private void createDataListener() {
    dataListener = new GameEventListener() {
      @Override
      public void onEvent(final int code, Object... args) {
        // The work is handed to SdkManager.post rather than run on the calling thread; codes other
        // than 1, 7 and 11 do nothing.
        SdkManager.getInstance().post(new Runnable() {
          @Override
          public void run() {
            switch (code) {
              case 1:
                // Re-enables both views the login click may have disabled: the name through
                // showLoggedInName and the avatar through refreshAvatar.
                showLoggedInName();
                refreshAvatar();
                break;
              case 7:
                // Updates only the image, leaving the text and the click state as they are.
                avatarView.setImageBitmap(AccountManager.getAvatarBitmap());
                break;
              case 11:
                resetName();
                break;
              default:
                break;
            }
          }
        });
      }
    };
  }

  /**
   * Undoes the login click's effects: both views become clickable again and the login prompt is
   * restored.
   */
  private void resetName() {
    nameView.setClickable(true);
    avatarView.setClickable(true);
    nameView.setText(DeviceUtils.getStringRes(ResourceIds.Strings.offlineGotoLogin));
  }

  private void showLoggedInName() {
    String token = AccountManager.getToken();
    nameView.setText(token);
    bindAccountView.setVisibility(View.VISIBLE);
    nameView.setClickable(true);
  }

  private void refreshAvatar() {
    avatarView.setImageBitmap(loadAvatarBitmap());
    avatarView.setClickable(true);
  }

  private Bitmap loadAvatarBitmap() {
    // Recycles the previously held bitmap first, then stores the account's current bitmap, which
    // becomes the one onDestroy recycles.
    DeviceUtils.recycleBitmap(avatarBitmap);
    avatarBitmap = AccountManager.getAvatarBitmap();
    return avatarBitmap;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ErrorReporter.unregister(dataListener);
    DeviceUtils.recycleBitmap(avatarBitmap);
    // The float view is left hidden while hasShackViewShown reports true; otherwise it is shown
    // again.
    if (!FloatWindowsManager.getInstance().hasShackViewShown()) {
      FloatWindowService.setFloatViewHidden(false);
    }
  }
}
