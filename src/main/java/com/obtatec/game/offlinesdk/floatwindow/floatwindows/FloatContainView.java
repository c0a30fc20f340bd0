package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.business.core.navigation.ActivityLauncher;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContext;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.event.ErrorReporter;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.DeviceUtils;

/**
 * The float ball over the game. A tap opens the personal centre; a drag moves it and on release it
 * docks at its side; left alone for a few seconds it shrinks into the edge; a long press hides it
 * until the phone is shaken, with the shake hint the first time. While it shows, the lottery
 * count-down runs.
 */
public class FloatContainView extends FrameLayout {
    /**
     * Milliseconds without a touch before the ball shrinks into the edge. The timer restarts on
     * each release and each show.
     */
    private static final long SHRINK_DELAY = 3000;
    /**
     * Movement within this many pixels still counts as a tap or a long press.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;

    private final Runnable shrinkRunnable = new Runnable() {
        @Override
        public void run() {
            FloatWindowsManager.getInstance().shrinkAndDock();
        }
    };

    public FloatContainView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ImageView ball = new ImageView(context);
        ball.setImageDrawable(DeviceUtils.createStateDrawable(context,
                ResourceIds.Drawables.gameFloatPressed, ResourceIds.Drawables.gameFloatNormal));
        ball.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The ball mirrors the container's pressed state, so its state drawable shows a press
        // anywhere on the view.
        ball.setDuplicateParentStateEnabled(true);
        addView(ball, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().onEvent("悬浮窗", "点击悬浮窗");
                ActivityLauncher.openPersonalCenter("悬浮窗");
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                hideUntilShaken();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /** Shown again: the lottery count-down (event 35) goes on while the ball is there. */
    public void onShown() {
        scheduleShrink();
        ErrorReporter.report(35);
    }

    /**
     * Drops any pending shrink so it cannot run after the view is gone.
     */
    public void destroy() {
        SdkManager.getInstance().removeCallbacks(shrinkRunnable);
    }

    private void scheduleShrink() {
        // The pending shrink is removed first, so only one is ever queued and the delay starts
        // again.
        SdkManager.getInstance().removeCallbacks(shrinkRunnable);
        SdkManager.getInstance().postDelayed(shrinkRunnable, SHRINK_DELAY);
    }

    private void hideUntilShaken() {
        EventTracker.getInstance().onEvent("悬浮窗", "隐藏悬浮窗");
        FloatWindowService.setFloatViewHidden(true);
        FloatWindowsManager manager = FloatWindowsManager.getInstance();
        Activity activity = AppContext.getActivity();
        // The shake hint shows only once, and only when an activity is in front to host it.
        if (!manager.hasShackViewShown() && activity != null) {
            manager.markShackViewShown();
            new ShackDialog(activity).show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FloatWindowsManager manager = FloatWindowsManager.getInstance();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops the shrink. The ball grows back to full size before its position
                // is read, so the drag starts from the large ball's place.
                SdkManager.getInstance().removeCallbacks(shrinkRunnable);
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                manager.resizeToLarge();
                startX = manager.getPositionX();
                startY = manager.getPositionY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once past the slop, a drag stays a drag until release, even if the finger comes
                // back near the start.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    // A drag must not turn into a long press, which would hide the ball.
                    cancelLongPress();
                    // Raw screen offsets are measured from the down point: start (100, 400) with
                    // the finger moved (30, -20) gives (130, 380).
                    manager.moveTo(startX + (int) dx, startY + (int) dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The shrink is rescheduled on every release, whether it was a tap or a drag.
                scheduleShrink();
                if (dragging) {
                    manager.expandAndDock();
                    // Clears the pressed look. The event is consumed, so no click fires after a
                    // drag.
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
