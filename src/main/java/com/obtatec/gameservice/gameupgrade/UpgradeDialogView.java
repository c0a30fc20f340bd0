/*
 * Builds the prompt variant of the upgrade dialog: a fixed bold title from a string resource and a
 * message text view, added beneath the body supplied by the parent UpgradeDialog. It also replaces
 * the parent's confirm-button construction with a green, state-dependent button that starts
 * hidden. setMessage writes into the text view made during createBodyLayout, so that body must
 * exist first. The styled CharSequence from UpgradeTextFormatter.buildUpgradeMessage is the kind
 * of value it accepts.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.ResourceIds.StringIds;

public class UpgradeDialogView extends UpgradeDialog {
    private TextView messageText;

    public UpgradeDialogView(Context context) {
        super(context);
    }

    @Override
    protected View createBodyLayout(Context context) {
        // Relies on the parent body being a LinearLayout; the title sits above the message because
        // it is added first.
        LinearLayout body = (LinearLayout) super.createBodyLayout(context);
        body.addView(createTitleBar(context));
        body.addView(createButtonRow(context));
        return body;
    }

    /**
     * Unlike the download view, this sets the title from a string resource here and never changes
     * it, so no field keeps the view.
     */
    private View createTitleBar(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginLeft);
        params.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginRight);
        params.topMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeBgTitleMarginTop);
        params.bottomMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeBgTitleMarginBottom);

        TextView title = new TextView(context);
        title.setText(StringIds.upgradeDialogGameUpgradeTitle);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setTextColor(DeviceUtils.getColorRes(ColorIds.floatUpgradeDialogTitleTextColor));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimensionPx(DimenIds.floatDialogTitleTextViewSize));
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setLayoutParams(params);

        return title;
    }

    /**
     * Despite its name, this builds the left-aligned message text view, storing it so setMessage
     * can fill it later.
     */
    private View createButtonRow(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginLeft);
        params.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginRight);
        params.bottomMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeBgTitleMarginBottom);

        messageText = new TextView(context);
        messageText.setTextColor(DeviceUtils.getColorRes(ColorIds.floatQuitDialogContentTextColor));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentTextSize));
        messageText.setLayoutParams(params);
        return messageText;
    }

    @Override
    protected void createConfirmButton(Context context) {
        // With width 0 and weight 1, a horizontal LinearLayout parent sizes the button from its
        // share of the leftover space rather than from its text.
        LayoutParams params = new LayoutParams(0, DeviceUtils.getDimensionPx(DimenIds.floatQuitDialogButtonHeight), 1);
        params.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginLeft);
        params.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginRight);

        // The method returns nothing, so the button reaches the layout only through the inherited
        // confirmButton field.
        confirmButton = new Button(context);
        confirmButton.setLayoutParams(params);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextColor(DeviceUtils.getColorRes(ColorIds.white));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogButtonTextSize));
        // The state drawable pairs the pressed and normal green images and is built with the
        // inherited hostActivity.
        confirmButton.setBackgroundDrawable(DeviceUtils.createStateDrawable(hostActivity,
                DrawableIds.floatButtonGreenPress, DrawableIds.floatButtonGreenNormal));
        // The button starts hidden and must be made visible elsewhere before it can be tapped.
        confirmButton.setVisibility(View.GONE);
    }

    /**
     * Accepts a CharSequence so span styling, such as the struck-through size, reaches the screen
     * intact.
     */
    public void setMessage(CharSequence message) {
        messageText.setText(message);
    }
}
