/*
 * Builds an upgrade prompt inside UpgradeDialog's frame. Its body gets three views in order: a
 * bold text title, a detail text, and a checkbox labelled with the noMoreHint string. The
 * superclass constructor calls createBodyLayout, so all three views exist once the constructor
 * returns, and setDetailText and isChecked work from then on. The checkbox image comes from a
 * state list keyed on the checked state, and callers read the user's choice through isChecked.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.ResourceIds.StringIds;

public class CheckBoxDialog extends UpgradeDialog {

    /**
     * Both fields are assigned while the superclass constructor runs, through createBodyLayout.
     * They carry no initializer on purpose: an initializer such as = null would run after super
     * returns, overwrite the built views, and leave setDetailText and isChecked working on null.
     */
    private CheckBox mCheckBox;
    private TextView mDetail;

    public CheckBoxDialog(Context context) {
        super(context);
    }

    @Override
    protected View createBodyLayout(Context context) {
        // Appends to the superclass's empty vertical white body, so the cast holds only while
        // UpgradeDialog.createBodyLayout returns a LinearLayout.
        LinearLayout bodyLayout = (LinearLayout) super.createBodyLayout(context);
        bodyLayout.addView(createTitleBar(context));
        bodyLayout.addView(createDetailView(context));
        bodyLayout.addView(createCheckBox(context));
        return bodyLayout;
    }

    /**
     * Private, so it does not replace UpgradeDialog's own private createTitleBar. The dialog keeps
     * the superclass's image header, and this bold centred text title appears inside the white
     * body below it.
     */
    private View createTitleBar(Context context) {
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bodyParams.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginLeft);
        bodyParams.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginRight);
        bodyParams.topMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeBgTitleMarginTop);
        bodyParams.bottomMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeBgTitleMarginBottom);
        TextView titileTextView = new TextView(context);
        titileTextView.setText(StringIds.upgradeDialogGameUpgradeTitle);
        titileTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titileTextView.setTextColor(DeviceUtils.getColorRes(ColorIds.floatUpgradeDialogTitleTextColor));
        // DeviceUtils returns sizes already in pixels, so the unit is COMPLEX_UNIT_PX to keep them
        // from being scaled a second time.
        titileTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils.getDimensionPx(DimenIds.floatDialogTitleTextViewSize));
        titileTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titileTextView.setLayoutParams(bodyParams);
        return titileTextView;
    }

    private View createDetailView(Context context) {
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonRowParams.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginLeft);
        buttonRowParams.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginRight);
        // Starts empty; its text arrives later through setDetailText.
        mDetail = new TextView(context);
        mDetail.setTextColor(DeviceUtils.getColorRes(ColorIds.floatQuitDialogContentTextColor));
        mDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentTextSize));
        mDetail.setLayoutParams(buttonRowParams);
        return mDetail;
    }

    private View createCheckBox(Context context) {
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogCheckboxMarginLeft);
        bottomParams.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogCheckboxMarginRight);
        bottomParams.topMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogCheckboxMarginTop);
        bottomParams.bottomMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogCheckboxMarginBottom);
        mCheckBox = new CheckBox(context);
        mCheckBox.setPadding(
                DeviceUtils.getDimensionPx(DimenIds.floatDialogContentPaddingLeft),
                0,
                DeviceUtils.getDimensionPx(DimenIds.floatDialogContentPaddingRight),
                0);
        mCheckBox.setWidth(DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogCheckboxWidth));
        mCheckBox.setHeight(DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogCheckboxWidth));
        mCheckBox.setButtonDrawable(createCheckBoxDrawable());
        mCheckBox.setText(StringIds.noMoreHint);
        mCheckBox.setTextColor(DeviceUtils.getColorRes(ColorIds.floatUpgradeDialogCheckboxTextColor));
        mCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogCheckboxHintTextSize));
        // This second call sets only the left padding to 0. It carries over whatever top, right
        // and bottom padding the view has at this point, so the left value from the first
        // setPadding does not survive.
        mCheckBox.setPadding(0, mCheckBox.getPaddingTop(), mCheckBox.getPaddingRight(),
                mCheckBox.getPaddingBottom());
        mCheckBox.setLayoutParams(bottomParams);
        return mCheckBox;
    }

    private Drawable createCheckBoxDrawable() {
        StateListDrawable checkBox = new StateListDrawable();
        // A StateListDrawable uses the first entry whose state set matches, and the empty set
        // matches every state. The checked entry must therefore be added first, or the off image
        // would always show.
        checkBox.addState(new int[] {
            android.R.attr.state_checked
        },
                DeviceUtils.getDrawableRes(DrawableIds.floatDialogCheckboxOn));
        checkBox.addState(new int[] {}, DeviceUtils.getDrawableRes(DrawableIds.floatDialogCheckboxOff));
        return checkBox;
    }

    public void setDetailText(CharSequence text) {
        mDetail.setText(text);
    }

    /**
     * Reads the live checkbox, so the result is the user's choice at the moment of the call rather
     * than a saved value.
     */
    public boolean isChecked() {
        return mCheckBox.isChecked();
    }
}
