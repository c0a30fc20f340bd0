/*
 * Builds, in code, a confirmation dialog for leaving a game: a title bar with a close icon, a body
 * that is either a banner image or a text message, and a row with continue and quit buttons. The
 * view tree is built once in the constructor, then attached with a fixed width and given its
 * handlers in onCreate. The close icon, continue button, banner taps and cancelling (such as the
 * back key) all go through onCancelClicked, which dismisses and calls QuitGameCallback.onCancel.
 * Quit stops a floating-window service and then either calls onQuit or ends the process. show and
 * dismiss do nothing while the owning activity is finishing.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Process;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.gameservice.statistics.EventTracker;
import com.obtatec.gameservice.bitmap.ImageLoader;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;

public class QuitDialog extends Dialog {

    /**
     * The constructor's context cast to Activity; a context that is not an Activity makes the
     * constructor throw ClassCastException.
     */
    private Activity activity;
    /**
     * Root of the view tree built in the constructor and attached as content in onCreate.
     */
    private LinearLayout contentLayout;
    private ImageView closeIcon;
    /**
     * continueView and quitView are assigned by the build methods during construction, so the
     * click setters can use them any time after the constructor returns.
     */
    protected TextView continueView;
    protected TextView quitView;

    /**
     * May be null. With null, quit kills the current process and cancel only dismisses.
     */
    private QuitGameCallback quitCallback;

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventTracker.getInstance().onEvent("退出", "取消退出游戏");
            onCancelClicked();
        }
    };

    private View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventTracker.getInstance().onEvent("退出", "继续游戏");
            onCancelClicked();
        }
    };

    /**
     * Order matters: the dialog is dismissed and the service stopped before control leaves,
     * because killProcess ends the process at once.
     */
    private View.OnClickListener quitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventTracker.getInstance().onEvent("退出", "退出游戏");
            dismiss();
            stopFloatService();
            if (quitCallback == null) {
                Process.killProcess(Process.myPid());
            }else {
                quitCallback.onQuit();
            }
        }
    };

    /**
     * Fires when the dialog is cancelled, for example by the back key. It records the same event
     * as the close icon, so both count as a cancelled quit.
     */
    private DialogInterface.OnCancelListener cancelDismissListener= new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            EventTracker.getInstance().onEvent("退出", "取消退出游戏");
            onCancelClicked();
        }
    };

    public QuitDialog(Context context, QuitGameCallback quitCallback) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = (Activity) context;
        this.quitCallback = quitCallback;
        // Builds the views here rather than in onCreate, so the setter methods have non-null views
        // before the first show.
        buildContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The decor background is set before super.onCreate and the content are applied.
        getWindow().getDecorView().setBackgroundColor(DeviceUtils.getColorRes(ResourceIds.ColorIds.floatTransparent));
        super.onCreate(savedInstanceState);
        // Width comes from a dimension resource and height wraps the content, so the body choice
        // decides the dialog's height.
        LayoutParams params = new LayoutParams(DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogWidth), LayoutParams.WRAP_CONTENT);
        super.setContentView(contentLayout, params);
        bindListeners();
    }

    @Override
    public void show() {
        // Skips showing for a finishing activity and avoids a second show while already visible.
        if (!isActivityGone() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Also skipped while the activity is finishing, so a dialog may stay marked as showing in
        // that case.
        if (!isActivityGone() && isShowing()) {
            super.dismiss();
        }
    }

    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * The order of the addView calls sets the vertical order: title bar, body, then buttons.
     */
    private View buildContent() {
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(buildTitleBar(activity));
        contentLayout.addView(buildBody(activity));
        contentLayout.addView(buildButtons(activity));
        return contentLayout;
    }

    /**
     * Fixed-height bar whose only child is the close icon, pinned to the right edge.
     */
    private View buildTitleBar(Context context) {
        RelativeLayout titleLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogTitleViewHeight));
        titleLayout.setLayoutParams(params);
        titleLayout.addView(buildCloseIcon(context));
        return titleLayout;
    }

    /**
     * The choice is read once, at construction, from the flag QuitInfoManager stored. A change in
     * stored settings only affects dialogs built afterwards.
     */
    private View buildBody(Context context) {
        View view ;
        if (QuitInfoManager.getInstance().shouldShowImage()) {
            view = buildBanner(context);
        } else {
            LinearLayout body = new LinearLayout(context);
            view = body;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogContentMarginTop);
            body.setOrientation(LinearLayout.HORIZONTAL);
            body.setGravity(Gravity.CENTER);
            body.setLayoutParams(params);
            body.addView(buildMessage(context));
            body.setBackgroundColor(DeviceUtils.getColorRes(ResourceIds.ColorIds.floatQuitDialogTitleViewBgColor));
        }
        return view;
    }

    /**
     * Fixed-height banner; tapping it acts like the continue button.
     */
    private View buildBanner(Context context) {
        LinearLayout body = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogImageViewHeight));
        params.topMargin = DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogContentMarginTop);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER);
        body.setLayoutParams(params);
        body.addView(buildBannerImage(context));
        body.setOnClickListener(continueListener);
        body.setBackgroundColor(DeviceUtils.getColorRes(ResourceIds.ColorIds.floatQuitDialogTitleViewBgColor));
        return body;
    }

    private View buildBannerImage(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogContentImageMarginTop);
        int marginHor = DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogContentImageMarginHorizon);
        params.leftMargin=marginHor;
        params.rightMargin=marginHor;
        ImageView image=new ImageView(context);
        loadImage(image, QuitInfoManager.getInstance().getImagePath());
        image.setLayoutParams(params);
        return image;
    }

    /**
     * Falls back to the default ad drawable, set as background, when ImageLoader returns no bitmap
     * for the stored path.
     */
    private void loadImage(ImageView image, String path){
        Bitmap bitmap= ImageLoader.loadBitmap(path);
        if (bitmap == null) {
            image.setBackgroundDrawable(DeviceUtils.getDrawableRes(ResourceIds.DrawableIds.quitDialogDefaultAd));
        }else {
            image.setImageBitmap(bitmap);
        }
    }

    /**
     * Full-width message with left and right margins; its top spacing is applied as padding rather
     * than margin.
     */
    private View buildMessage(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int marginLeft = DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogContentMarginLeft);
        int marginRight = DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogContentMarginRight);
        params.leftMargin = marginLeft;
        params.rightMargin = marginRight;
        TextView textView = new TextView(context);
        textView.setText("确定退出游戏吗？\n很高兴与你相遇，小伙伴在这等你！");
        textView.setGravity(Gravity.START);
        textView.setTextColor(DeviceUtils.getColorRes(ResourceIds.ColorIds.floatQuitDialogContentTextColor));
        textView.setLayoutParams(params);
        int marginTop = DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogContentTextMarginTop);
        textView.setPadding(0, marginTop,0,0);
        return textView;
    }

    /**
     * Both buttons must exist before being added. Continue is added first, so it sits on the left
     * and quit on the right.
     */
    private View buildButtons(Context context) {
        LinearLayout buttonBar = createButtonRow(context);
        buildQuitButton(context);
        buildContinueButton(context);
        buttonBar.addView(continueView);
        buttonBar.addView(quitView);
        buttonBar.setBackgroundColor(DeviceUtils.getColorRes(ResourceIds.ColorIds.floatQuitDialogTitleViewBgColor));
        return buttonBar;
    }

    private LinearLayout createButtonRow(Context context) {
        LinearLayout buttonBar = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogButtonBarHeight));
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.CENTER_VERTICAL);
        buttonBar.setLayoutParams(params);
        return buttonBar;
    }

    private void buildContinueButton(Context context) {

        // Width 0 with weight 1 makes the two buttons share the row equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogButtonHeight));
        params.weight = 1;
        int paddingLeft = DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogPositiveButtonMarginLeft);
        int paddingRight = DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogButtonGeneralPadding);
        // The margins mirror the quit button's (left and right swapped), so the pair is symmetric
        // within the row.
        params.leftMargin = paddingLeft;
        params.rightMargin = paddingRight;

        continueView = new TextView(context);
        continueView.setLayoutParams(params);
        continueView.setGravity(Gravity.CENTER);
        continueView.setText("继续游戏");
        continueView.setTextColor(DeviceUtils.getColorRes(ResourceIds.ColorIds.white));
        continueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimenPixelSize(ResourceIds.DimenIds.floatQuitDialogContentTextSize));
        // Background switches between the normal and pressed drawables by touch state.
        continueView.setBackgroundDrawable(DeviceUtils.createStateDrawable(activity, ResourceIds.DrawableIds.floatGoGameHallNormal, ResourceIds.DrawableIds.floatGoGameHallPress));
        continueView.setVisibility(View.VISIBLE);
    }

    private void buildQuitButton(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogButtonHeight));
        params.weight = 1;
        int paddingLeft = DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogButtonGeneralPadding);
        int paddingRight =DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogPositiveButtonMarginLeft);
        params.leftMargin = paddingLeft;
        params.rightMargin = paddingRight;

        quitView = new TextView(context);
        quitView.setLayoutParams(params);
        quitView.setGravity(Gravity.CENTER);
        // Text comes from a string resource id, while continue uses a literal.
        quitView.setText(ResourceIds.StringIds.quitGame);
        quitView.setTextColor(DeviceUtils.getColorRes(ResourceIds.ColorIds.white));
        quitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimenPixelSize(ResourceIds.DimenIds.floatQuitDialogContentTextSize));
        quitView.setBackgroundDrawable(DeviceUtils.createStateDrawable(activity, ResourceIds.DrawableIds.floatQuitGameNormal, ResourceIds.DrawableIds.floatQuitGamePress));
        quitView.setVisibility(View.VISIBLE);
    }

    private View buildCloseIcon(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogTitleCloseIconSize),
                DeviceUtils.getDimensionPx(ResourceIds.DimenIds.floatQuitDialogTitleCloseIconSize));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeIcon = new ImageView(context);
        closeIcon.setLayoutParams(params);
        closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        closeIcon.setBackgroundDrawable(buildCloseDrawable());
        return closeIcon;
    }

    /**
     * StateListDrawable uses the first matching entry, and the empty state set matches everything.
     * The pressed entry must therefore be added first, or it would never show.
     */
    private Drawable buildCloseDrawable() {
        StateListDrawable closeDrawable = new StateListDrawable();
        closeDrawable.addState(new int[]{android.R.attr.state_pressed}, DeviceUtils.getDrawableRes(ResourceIds.DrawableIds.floatClosePress));
        closeDrawable.addState(new int[]{},DeviceUtils.getDrawableRes(ResourceIds.DrawableIds.floatCloseNormal));
        return closeDrawable;
    }

    /**
     * These setters replace any handler bound earlier. Because bindListeners runs in onCreate, a
     * handler set before the first show is overwritten then; custom handlers must be set after
     * showing.
     */
    public void setIconClickListener(View.OnClickListener listener) {
        closeIcon.setOnClickListener(listener);
    }

    public void setContinueClickListener(View.OnClickListener listener) {
        continueView.setOnClickListener(listener);
    }

    public void setQuitClickListener(View.OnClickListener listener) {
        quitView.setOnClickListener(listener);
    }

    private void bindListeners() {
        setIconClickListener(cancelListener);
        setContinueClickListener(continueListener);
        setQuitClickListener(quitListener);
        setOnCancelListener(cancelDismissListener);
    }

    /**
     * Uses the guarded dismiss override, then notifies the callback if present.
     */
    private void onCancelClicked() {
        QuitDialog.this.dismiss();
        if (quitCallback != null) {
            quitCallback.onCancel();
        }
    }

    /**
     * The service class is resolved by name at runtime. If it is not on the classpath, the failure
     * is only logged and quitting goes on.
     */
    private void stopFloatService() {
        try {
            Intent intent = new Intent(activity, Class.forName("com.obtatec.gsp.floatingwindow.FloatingWindowService"));
            activity.stopService(intent);
        } catch (ClassNotFoundException e) {
            Logger.debug("QuitDialog","stop float service failed");
        }
    }
}
