package com.obtatec.game.offlinesdk.floatwindow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;

/**
 * Asks whether to leave the payment: the tip, then "exit" (the cancel listener) and "continue"
 * (the confirm listener). Neither button dismisses by itself.
 */
public class PromptDialog extends Dialog {
    private LinearLayout rootLayout;
    private Button cancelButton;
    private Button confirmButton;

    public PromptDialog(Activity activity) {
        super(activity, ResourceIds.Styles.quitDialog);
        // Must come before the content is set in onCreate. Otherwise the window keeps its title
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundDrawable(DeviceUtils.getDrawableRes(ResourceIds.Drawables.dialogBg));
        TextView tip = new TextView(activity);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.CENTER_HORIZONTAL;
        tipParams.topMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.dialogPayTextMarginTop);
        tip.setLayoutParams(tipParams);
        tip.setText(ResourceIds.Strings.cancelPayTip);
        tip.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.payGray));
        rootLayout.addView(tip);

        LinearLayout buttonBar = new LinearLayout(activity);
        buttonBar.setGravity(Gravity.CENTER_VERTICAL);
        buttonBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogButtonBarHeight)));
        // Cancel is added first, so "exit" sits left of "continue". The two buttons have different
        // left margins and share one right margin.
        cancelButton = createButton(activity, ResourceIds.Strings.exitPay,
                ResourceIds.Drawables.cancelPayPress, ResourceIds.Drawables.cancelPayNormal,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogButtonMarginLeft));
        confirmButton = createButton(activity, ResourceIds.Strings.continuePay,
                ResourceIds.Drawables.payPress, ResourceIds.Drawables.payNormal,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogPositiveButtonMarginLeft));
        buttonBar.addView(cancelButton);
        buttonBar.addView(confirmButton);
        rootLayout.addView(buttonBar);
    }

    /**
     * Width 0 with weight 1 makes both buttons split the bar's width evenly after their margins.
     */
    private Button createButton(Activity activity, int textId, int pressedId, int normalId, int marginLeft) {
        Button button = new Button(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogButtonHeight), 1);
        params.leftMargin = marginLeft;
        params.rightMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogButtonMarginRight);
        button.setLayoutParams(params);
        button.setText(textId);
        // The dimension is already in pixels, so the size is set in px rather than sp, which would
        // scale it a second time.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogInfoTextSize));
        button.setBackgroundDrawable(DeviceUtils.createStateDrawable(activity, pressedId, normalId));
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A transparent decor view leaves only rootLayout's own background drawable visible around
        // the content.
        getWindow().getDecorView().setBackgroundColor(DeviceUtils.getColorRes(ResourceIds.Colors.transparent));
        super.onCreate(savedInstanceState);
        // The width comes from a dimension and the height wraps the tip and the button bar.
        setContentView(rootLayout, new ViewGroup.LayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.dialogWidth), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The buttons exist from the constructor, so this works before or after show. Each call
     * replaces the earlier listener.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
