/*
 * Owns the single floating window: show lazily builds the FloatContainView and its layout params,
 * adds them through WindowHelper and keeps them across hide and show, so position and size survive
 * hiding. Positions are offsets from the screen centre; moveTo clamps them, shrinkAndDock and
 * expandAndDock resize and snap x to the side it already lies on, and isOnLeft reads the sign of
 * x. release hides, destroys the view and drops the params, so the next show rebuilds both at the
 * configured origin corner.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

import com.obtatec.game.offlinesdk.floatwindow.helper.GameInfoPrefs;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.game.offlinesdk.floatwindow.helper.WindowHelper;
import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gsp.common.GnCommonConfig;

public class FloatWindowsManager {

    private static final String TAG = "FloatWindowsManager";
    private WindowManager.LayoutParams layoutParams;
    /**
     * True only after WindowHelper.addView succeeded; hide clears it, and show returns early while
     * it is set.
     */
    public boolean showing = false;
    private Context context;
    private WindowHelper windowHelper;
    private boolean initialized = false;
    private FloatContainView containView = null;

    /**
     * The holder class is initialised on first use, so the instance is created on the first
     * getInstance call.
     */
    public static synchronized FloatWindowsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FloatWindowsManager() {
        layoutParams = null;
        containView = null;
    }

    /**
     * Runs once: the context from the first show is kept for the window helper and lottery
     * manager, and release does not reset it.
     */
    private void init(Context context) {
        if (initialized) {
            return;
        }
        this.context = context;
        initialized = true;
        windowHelper = WindowHelper.getInstance(context);
        LotteryDrawManager.getInstance(this.context);
    }

    public synchronized void show(Context context) {
        init(context);
        if (showing) {
            return;
        }
        // The view and params are reused if an earlier show built them; a failed addView leaves
        // showing false, so the next show tries again.
        if (containView == null) {
            containView = new FloatContainView(context);
        }
        if (layoutParams == null) {
            initLayoutParams();
        }
        boolean added = windowHelper.addView(containView, layoutParams);
        if (added) {
            showing = true;
            containView.onShown();
        }
    }

    /**
     * The window starts square at floatSize, with the overlay window type that DeviceUtils
     * reports.
     */
    private void initLayoutParams() {
        layoutParams = WindowHelper.createLayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatSize),
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatSize),
                -1);

        layoutParams.type = DeviceUtils.getOverlayWindowType();

        computeInitialPosition();
    }

    // Window coordinates are measured from the screen centre
    private void computeInitialPosition() {
        Rect windowRect = DeviceUtils.getWindowRect();
        int width = windowRect.width();
        int height = windowRect.height();

        int yDiv = 1, xDiv = 1;

        // Any model not matched by the four cases falls back to the left-bottom signs.
        switch (GnCommonConfig.sOriginPositionModel) {
            case LEFT_BOTTOM:
                yDiv = 1;
                xDiv = -1;
                break;
            case LEFT_TOP:
                yDiv = -1;
                xDiv = -1;
                break;
            case RIGHT_BOTTOM:
                yDiv = 1;
                xDiv = 1;
                break;
            case RIGHT_TOP:
                yDiv = -1;
                xDiv = 1;
                break;
            default:
                yDiv = 1;
                xDiv = -1;
                break;
        }
        // The half size is divided before the sign is applied and the margin is added in every
        // case: for a 1080x1920 window, LEFT_TOP and a 20 px margin give x = -540 + 20 = -520 and
        // y = -960 + 20 = -940.
        layoutParams.x = width / 2 * xDiv + DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatMargin);
        layoutParams.y = height / 2 * yDiv + DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatMargin);
    }


    /**
     * Shrinks to the edge size with no margin, so the small view sits on the edge: a 1080 px
     * screen with the view on the left gives x = -540.
     */
    public synchronized void shrinkAndDock() {
        setSmallSize();
        dockToEdge(0);
    }

    public synchronized void expandAndDock() {
        setLargeSize();
        dockToEdge(DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatMargin));
    }

    private void setSmallSize() {
        layoutParams.width = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatEdgeWidth);
        layoutParams.height = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatEdgeHeight);
    }

    private void setLargeSize() {
        layoutParams.width = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatSize);
        layoutParams.height = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatSize);
    }


    private void dockToEdge(int margin) {
        int screenWidth;
        // Above API 17 the width comes from DeviceUtils' real screen size; older releases use the
        // window rectangle.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point screenSize = DeviceUtils.getRealScreenSize();
            screenWidth = screenSize.x;
        } else {
            screenWidth = DeviceUtils.getWindowRect().width();
        }
        Logger.info(TAG, "getScreenRealPoint:" + DeviceUtils.getRealScreenSize().toString()
                + " getRectSize:" + DeviceUtils.getWindowRect().toString()
        );
        // The side is read before x changes, so docking never switches sides; margin moves x
        // inward from that edge.
        if (isOnLeft()) {
            layoutParams.x = -screenWidth / 2 + margin;
        } else {
            layoutParams.x = screenWidth / 2 - margin;
        }
        windowHelper.updateView(containView, layoutParams);
    }


    public synchronized void moveTo(int x, int y) {
        Rect windowRect = DeviceUtils.getWindowRect();
        int widthMax = windowRect.width();
        int heightMax = windowRect.height();

        // Limits x and y to half the window in each direction: with a 1080-wide window, x = 700
        // becomes 540 and x = -900 becomes -540.
        layoutParams.x = clamp(x, -widthMax / 2, widthMax / 2);
        layoutParams.y = clamp(y, -heightMax / 2, heightMax / 2);
        windowHelper.updateView(containView, layoutParams);
    }

    private int clamp(int val, int min, int max) {
        if (val > max) {
            return max;
        }
        if (val < min) {
            return min;
        }
        return val;
    }

    public synchronized void resizeToLarge() {
        setLargeSize();
        windowHelper.updateView(containView, layoutParams);
    }

    public synchronized boolean isOnLeft() {
        // An x of 0 counts as the right side, and null params (before show or after release) count
        // as the left.
        if (layoutParams != null
                && layoutParams.x >= 0) {
            return false;
        }
        return true;
    }

    /**
     * Requires params built by show; before that, or after release, they are null.
     */
    public synchronized int getPositionY() {
        return layoutParams.y;
    }

    public synchronized int getPositionX() {
        return layoutParams.x;
    }

    public synchronized void release() {
        // Any exception is logged rather than thrown; since initialized stays true, later shows
        // reuse the first context and window helper.
        try {
            hide();
            LotteryDrawManager.getInstance(context).dismiss();

            if (containView != null) {
                containView.destroy();
            }
            containView = null;
            layoutParams = null;
        } catch (Exception e) {
            Logger.error(TAG, Logger.getCallerInfo(), e);
        }
    }

    public synchronized void hide() {
        if (showing) {
            showing = false;
            windowHelper.removeView(containView);
        }
    }

    public void markShackViewShown() {
        GameInfoPrefs.getInstance().putBoolean(prefKey("has_show_shack_view"), true);
    }

    public boolean hasShackViewShown() {
        return GameInfoPrefs.getInstance().getBoolean(prefKey("has_show_shack_view"), false);
    }

    private String prefKey(String name) {
        // Suffixing the app id keeps a separate shown flag for each app id.
        return name + GnCommonConfig.sAppId;
    }

    private static class InstanceHolder {
        public static FloatWindowsManager INSTANCE = new FloatWindowsManager();
    }
}
