/*
 * Shows a single centred message inside UpgradeDialog's frame. The superclass constructor calls
 * createBodyLayout and both button factories, so the message view and both buttons exist once the
 * constructor returns, and setMessage works at once. The overridden factories give each button the
 * same content margin on both sides, unlike the base versions. Both buttons still start hidden
 * until setConfirmButton or setCancelButton reveals them.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;

public class MessageDialog extends UpgradeDialog {
    /**
     * Assigned during the superclass constructor through createBodyLayout. It has no initializer,
     * so that assignment is not overwritten after super returns.
     */
    private TextView mMessageView;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected View createBodyLayout(Context context) {
        // Relies on the superclass body being a vertical LinearLayout and appends the message to
        // it.
        LinearLayout bodyLayout = (LinearLayout) super.createBodyLayout(context);
        bodyLayout.addView(createMessageView(context));
        return bodyLayout;
    }

    private View createMessageView(Context context) {
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bodyParams.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginLeft);
        bodyParams.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginRight);
        bodyParams.topMargin = DeviceUtils.getDimensionPx(DimenIds.floatDownloadBgTitleMarginTop);
        bodyParams.bottomMargin = DeviceUtils.getDimensionPx(DimenIds.floatDownloadDialogTitleMarginBottom);
        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER_HORIZONTAL);
        mMessageView.setTextColor(DeviceUtils.getColorRes(ColorIds.floatUpgradeDialogTitleTextColor));
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentTextSize));
        mMessageView.setLayoutParams(bodyParams);
        return mMessageView;
    }

    /**
     * Replaces the whole message. Because the view exists from construction, it can be called
     * before or after show.
     */
    public void setMessage(String msg) {
        mMessageView.setText(msg);
    }

    @Override
    protected void createConfirmButton(Context context) {
        // A zero width with weight 1 makes the visible buttons split the row evenly. A GONE button
        // takes no share, so a lone visible button fills the row minus its margins.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
                DeviceUtils.getDimensionPx(DimenIds.floatQuitDialogButtonHeight), 1);
        buttonParams.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginLeft);
        buttonParams.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginRight);
        // Must assign the inherited field, because createButtonRow adds confirmButton to the row
        // right after this override returns.
        confirmButton = new Button(context);
        confirmButton.setLayoutParams(buttonParams);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextColor(DeviceUtils.getColorRes(ColorIds.white));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogButtonTextSize));
        confirmButton.setBackgroundDrawable(DeviceUtils.getDrawableRes(DrawableIds.floatButtonGreen));
        // Hidden until setConfirmButton supplies text and a listener.
        confirmButton.setVisibility(View.GONE);
    }

    @Override
    protected void createCancelButton(Context context) {
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
                DeviceUtils.getDimensionPx(DimenIds.floatQuitDialogButtonHeight), 1);
        buttonParams.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginLeft);
        buttonParams.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginRight);
        // Same contract as the confirm button: cancelButton must be set here. It is added to the
        // row before confirmButton, so it sits on the left.
        cancelButton = new Button(context);
        cancelButton.setLayoutParams(buttonParams);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextColor(DeviceUtils.getColorRes(ColorIds.white));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogButtonTextSize));
        cancelButton.setBackgroundDrawable(DeviceUtils.getDrawableRes(DrawableIds.floatButtonGrey));
        cancelButton.setVisibility(View.GONE);
    }

}
