/*
 * Base for the game-upgrade popups: a Dialog with no title whose whole view tree is built in code
 * inside the constructor. The tree stacks an image header with a close icon, a white body, a
 * button row and a rounded bottom strip. Subclasses fill the body and restyle the buttons by
 * overriding createBodyLayout, createCancelButton, createConfirmButton and shouldShowButtons,
 * which run from this constructor. onCreate then installs the tree at a fixed width over a
 * transparent window. The buttons and close icon start hidden until the setters give them text and
 * listeners; show and dismiss check the host Activity first.
 */
package com.obtatec.gameservice.gameupgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;

public class UpgradeDialog extends Dialog {

    /**
     * Also the context for every view built in buildLayout.
     */
    protected Activity hostActivity;
    private LinearLayout contentLayout;
    private LinearLayout buttonBar;
    /**
     * Protected so subclass factories can assign them. createButtonRow adds both right after
     * calling those factories, so each factory must leave its field non-null.
     */
    protected Button confirmButton;
    protected Button cancelButton;
    private ImageView closeView;

    public UpgradeDialog(Context context) {
        super(context);
        // Must run before any content is set on the window, so it comes before buildLayout and
        // well before onCreate calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A context that is not an Activity makes construction throw ClassCastException.
        hostActivity = (Activity) context;
        // Calls overridable factories while a subclass is still being constructed. Subclass field
        // initializers have not run yet, so overrides may use only their parameters and the fields
        // they assign themselves.
        buildLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window's own background so that only the drawn sections show, letting their
        // corners reveal the screen behind.
        getWindow().getDecorView()
                .setBackgroundColor(DeviceUtils.getColorRes(ColorIds.floatTransparent));
        super.onCreate(savedInstanceState);
        // The width is a fixed dimension; the height wraps the stacked content.
        ViewGroup.LayoutParams dialogParams = new ViewGroup.LayoutParams(
                DeviceUtils.getDimensionPx(DimenIds.floatQuitDialogWidth),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        super.setContentView(contentLayout, dialogParams);
    }

    @Override
    public void show() {
        // Skips when hostActivity is null or finishing, and when the dialog is already up, so
        // repeated calls leave a single window.
        if (!isActivityGone() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismisses only while showing; a finishing host still gets its window removed, while a
        // destroyed host has already taken the window down.
        if (isShowing() && (hostActivity == null || !hostActivity.isDestroyed())) {
            super.dismiss();
        }
    }

    private boolean isActivityGone() {
        return hostActivity == null || hostActivity.isFinishing();
    }

    private View buildLayout() {
        contentLayout = new LinearLayout(hostActivity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(getContext().getResources().getColor(
                android.R.color.transparent));
        // Added in this order so the sections stack top to bottom: header, body, buttons, bottom
        // strip.
        contentLayout.addView(createTitleBar(hostActivity));
        contentLayout.addView(createBodyLayout(hostActivity));
        contentLayout.addView(createButtonRow(hostActivity));
        contentLayout.addView(createBottomBar(hostActivity));
        return contentLayout;
    }

    /**
     * A fixed-height header that draws the upgrade background image; the close icon is its only
     * child.
     */
    private View createTitleBar(Context context) {
        RelativeLayout titleBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeBgHeight));
        titleBar.setBackgroundDrawable(DeviceUtils
                .getDrawableRes(DrawableIds.floatUpgradeBackground));
        titleBar.setLayoutParams(titleParams);
        titleBar.addView(createCloseButton(context));
        return titleBar;
    }

    /**
     * Returns an empty vertical, centred, white LinearLayout. Subclass overrides cast the result
     * to LinearLayout, so this method must keep returning one.
     */
    protected View createBodyLayout(Context context) {
        LinearLayout bodyLayout = new LinearLayout(context);
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setGravity(Gravity.CENTER);
        bodyLayout.setBackgroundColor(DeviceUtils.getColorRes(ColorIds.white));
        bodyLayout.setLayoutParams(bodyParams);
        return bodyLayout;
    }

    private View createButtonRow(Context context) {
        // Cancel is added before confirm, so cancel sits on the left and confirm on the right.
        LinearLayout buttonRow = createButtonBar(context);
        createCancelButton(context);
        createConfirmButton(context);
        buttonRow.addView(cancelButton);
        buttonRow.addView(confirmButton);
        return buttonRow;
    }

    private View createBottomBar(Context context) {
        LinearLayout bottomBar = new LinearLayout(context);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogBottomBorderHeight));
        bottomBar.setBackgroundColor(DeviceUtils.getColorRes(ColorIds.white));
        bottomBar.setPadding(bottomBar.getPaddingLeft(),
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogBottomBorderMarginTop),
                bottomBar.getPaddingRight(), bottomBar.getPaddingBottom());
        bottomBar.setBackgroundDrawable(DeviceUtils.getDrawableRes(DrawableIds.floatDialogBottomWithCorner));
        bottomBar.setLayoutParams(bottomParams);
        return bottomBar;
    }

    private LinearLayout createButtonBar(Context context) {
        buttonBar = new LinearLayout(context);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.CENTER_VERTICAL);
        buttonBar.setBackgroundColor(DeviceUtils.getColorRes(ColorIds.white));
        buttonBar.setVisibility(shouldShowButtons() ? View.VISIBLE : View.GONE);
        buttonBar.setLayoutParams(buttonRowParams);
        return buttonBar;
    }

    protected void createConfirmButton(Context context) {
        // Cancel's right margin and confirm's left margin use the same dimension, so the gap
        // between the two buttons is twice that value.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
                DeviceUtils.getDimensionPx(DimenIds.floatQuitDialogButtonHeight), 1);
        buttonParams.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatQuitDialogPositiveButtonMarginLeft);
        buttonParams.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginRight);
        confirmButton = new Button(context);
        confirmButton.setLayoutParams(buttonParams);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextColor(DeviceUtils.getColorRes(ColorIds.white));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogButtonTextSize));
        confirmButton.setBackgroundDrawable(DeviceUtils.getDrawableRes(DrawableIds.floatButtonGreen));
        // Hidden until setConfirmButton gives it text and a listener.
        confirmButton.setVisibility(View.GONE);
    }

    protected void createCancelButton(Context context) {
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
                DeviceUtils.getDimensionPx(DimenIds.floatQuitDialogButtonHeight), 1);
        buttonParams.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginLeft);
        buttonParams.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatQuitDialogPositiveButtonMarginLeft);
        cancelButton = new Button(context);
        cancelButton.setLayoutParams(buttonParams);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextColor(DeviceUtils.getColorRes(ColorIds.white));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogButtonTextSize));
        cancelButton.setBackgroundDrawable(DeviceUtils.getDrawableRes(DrawableIds.floatButtonGrey));
        cancelButton.setVisibility(View.GONE);
    }

    private View createCloseButton(Context context) {
        RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogCloseIconSize),
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogCloseIconSize));
        closeBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeBtnParams.topMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeBgCloseButtonMarginTop);
        closeBtnParams.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeBgCloseButtonMarginRight);
        closeView = new ImageView(context);
        closeView.setLayoutParams(closeBtnParams);
        closeView.setScaleType(ImageView.ScaleType.FIT_XY);
        closeView.setBackgroundDrawable(createCloseDrawable());
        // Hidden until setCloseListener or setCloseVisibility makes it visible.
        closeView.setVisibility(View.GONE);
        return closeView;
    }

    private Drawable createCloseDrawable() {
        StateListDrawable closeDrawable = new StateListDrawable();
        // The pressed entry comes first, because the empty state set matches everything and must
        // be the last, fallback entry.
        closeDrawable.addState(new int[] {
            android.R.attr.state_pressed
        },
                DeviceUtils.getDrawableRes(DrawableIds.floatDialogClosePress));
        closeDrawable.addState(new int[] {}, DeviceUtils.getDrawableRes(DrawableIds.floatDialogCloseNormal));
        return closeDrawable;
    }

    /**
     * Each call replaces the previous handler. The wrapper dismisses first and then calls the
     * listener; a null listener just closes the dialog.
     */
    public void setCloseListener(final View.OnClickListener listener) {
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        closeView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike cancel and close, confirm does not dismiss the dialog, so the listener must call
     * dismiss if the dialog should close. With a null listener the button shows but does nothing.
     */
    public void setConfirmButton(CharSequence text, final View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Dismisses before calling the listener, as the close icon does; a null listener makes the
     * button only close the dialog.
     */
    public void setCancelButton(CharSequence text, final View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Read once, while the constructor builds the button bar; returning false hides the whole
     * button row.
     */
    protected boolean shouldShowButtons() {
        return true;
    }

    /**
     * Takes a View visibility constant and leaves the close click handler unchanged.
     */
    public void setCloseVisibility(int visibility) {
        closeView.setVisibility(visibility);
    }

}
