/*
 * A bottom-anchored dialog, as wide as the screen's shorter side, that shows a two-frame animated
 * image over two still images, then a hint text, a close button and an empty spacer, all built in
 * code by onCreate. show posts frameAnimator on the SdkManager handler, which swaps the frames
 * every 300 ms; onStop and the close button set dismissed and remove the runnable, which ends the
 * loop. Touching outside the dialog does not close it.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;

public class ShackDialog extends Dialog {

    private boolean dismissed = false;
    private Activity activity;
    private ImageView shackImage;
    private LinearLayout rootLayout;
    private RelativeLayout contentLayout;

    /**
     * Only reachable through the one-argument constructor, which passes the platform
     * Theme_Wallpaper style.
     */
    private ShackDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    public ShackDialog(Activity activity) {
        this(activity, android.R.style.Theme_Wallpaper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView or the platform throws;
        // createRootLayout also assigns rootLayout, which the addView calls below need.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(createRootLayout());
        // The window has its content by now, so its attributes can be set; bottom gravity pins the
        // dialog to the bottom of the screen.
        setGravity(Gravity.BOTTOM);
        // The add order is the vertical order from top to bottom: images, hint, close button,
        // spacer.
        rootLayout.addView(createContentLayout());
        rootLayout.addView(createHintText());
        rootLayout.addView(createCloseButton());
        rootLayout.addView(createSpacer());

        // Outside touches no longer cancel, but the back key still does, since cancelable is left
        // at its default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // Clears the flag left by an earlier close so the loop runs again; the first frame change
        // comes 300 ms after showing.
        dismissed = false;
        SdkManager.getInstance().postDelayed(frameAnimator, 300);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissed = true;
        SdkManager.getInstance().removeCallbacks(frameAnimator);
    }

    /**
     * Both frames are loaded when the dialog is constructed; frameIndex modulo 2 chooses between
     * them.
     */
    private Drawable[] shackFrames = new Drawable[]{
            DeviceUtils.getDrawableRes(ResourceIds.Drawables.shackHandOne),
            DeviceUtils.getDrawableRes(ResourceIds.Drawables.shackHandTwo)
    };

    private int frameIndex = 0;
    /**
     * Alternates the two frames every 300 ms until the dialog is closed. Every dismiss path
     * stops the dialog, which sets dismissed and ends this loop.
     */
    private Runnable frameAnimator = new Runnable() {
        public void run() {
            if (dismissed) {
                Logger.info("ShackDialog", "exit " + "===================");
                return;
            }
            // Frame 0 is set at creation, so the first tick shows frame 1 and later ticks
            // alternate.
            frameIndex++;
            shackImage.setImageDrawable(shackFrames[frameIndex % 2]);
            // Resets once the counter passes 10000 so it stays bounded; only its parity is used.
            if (10000 < frameIndex) {
                frameIndex = 0;
            }
            SdkManager.getInstance().postDelayed(this, 300);
        }
    };

    public void setGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = gravity;
        // The width is the shorter side in either orientation: 1080x1920 and 1920x1080 both give
        // 1080.
        layoutParams.width = getShortSide();
        window.setAttributes(layoutParams);
    }

    private int getShortSide() {
        // Reads the activity's display metrics, so the result is in pixels.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        return screenWidth < screenHeight ? screenWidth : screenHeight;
    }

    private View createRootLayout() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        rootLayout = new LinearLayout(activity);
        rootLayout.setGravity(Gravity.BOTTOM);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(linearParams);
        // Alpha 5 of 255 makes the white background almost fully transparent; bottom gravity keeps
        // the children at the bottom when the root is taller than they are.
        rootLayout.setBackgroundColor(Color.argb(5, 255, 255, 255));
        return rootLayout;
    }

    private RelativeLayout createContentLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout = new RelativeLayout(activity);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentLayout.setLayoutParams(layoutParams);
        // With no RelativeLayout rules the three images share the top-left corner and stack in add
        // order, so the animated image draws over the background and under the cloud.
        contentLayout.addView(createLeftImage());
        contentLayout.addView(createShackImage());
        contentLayout.addView(createRightImage());
        return contentLayout;
    }

    private ImageView createShackImage() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Kept in a field because frameAnimator replaces its drawable on every tick.
        shackImage = new ImageView(activity);
        shackImage.setLayoutParams(layoutParams);
        shackImage.setImageDrawable(shackFrames[frameIndex]);
        return shackImage;
    }

    private ImageView createLeftImage() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(DeviceUtils.getDrawableRes(ResourceIds.Drawables.shackBackground));
        return imageView;
    }

    private ImageView createRightImage() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(DeviceUtils.getDrawableRes(ResourceIds.Drawables.shackCloud));
        return imageView;
    }

    private TextView createHintText() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(activity);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.shackViewMarginTop);
        textView.setLayoutParams(layoutParams);
        textView.setText(ResourceIds.Strings.shackPhoneShowFloatView);
        // The size is a pixel dimension, so COMPLEX_UNIT_PX keeps it from being scaled again as
        // sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.shackViewTextSize));
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        return textView;
    }

    private ImageView createCloseButton() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.shackViewCloseBtnSize),
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.shackViewCloseBtnSize));
        ImageView closeImage = new ImageView(activity);
        closeImage.setLayoutParams(layoutParams);
        // This params object is the one attached to the view, so gravity and margin set after
        // setLayoutParams still apply at layout.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.shackViewMarginTop);
        closeImage.setImageDrawable(createCloseButtonDrawable());
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides closing the dialog, the click stops the animation and records an
                // analytics event for the close.
                dismiss();
                dismissed = true;
                SdkManager.getInstance().removeCallbacks(frameAnimator);
                EventTracker.getInstance().onEvent("悬浮窗",
                                "关闭摇一摇动画"
                );
            }
        });
        return closeImage;
    }

    private Drawable createCloseButtonDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, and the empty state set
        // matches every state, so the pressed entry must be added first.
        drawable.addState(new int[]{android.R.attr.state_pressed}, DeviceUtils.getDrawableRes(ResourceIds.Drawables.noticeCrossPressed));
        drawable.addState(new int[]{}, DeviceUtils.getDrawableRes(ResourceIds.Drawables.noticeCrossNormal));
        return drawable;
    }

    /**
     * An invisible view as large as the close button and with the same top margin, leaving space
     * below the button at the bottom of the screen.
     */
    private View createSpacer() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.shackViewCloseBtnSize),
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.shackViewCloseBtnSize));

        View closeImage = new View(activity);
        closeImage.setLayoutParams(layoutParams);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.shackViewMarginTop);

        return closeImage;
    }
}
