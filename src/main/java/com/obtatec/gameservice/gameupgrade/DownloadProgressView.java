/*
 * Builds the download-progress variant of the upgrade dialog: a bold centred title, a centred
 * subtitle, a fixed-size ProgressSeekBar and a centred progress line, added beneath whatever body
 * the parent UpgradeDialog creates. Each view-building method runs from createBodyLayout and
 * stores its child in a field. The public setters and getProgressBar therefore work only once that
 * body exists; before then the fields are null and the setters throw NullPointerException. Callers
 * drive the dialog through these setters and the returned bar.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obtatec.gameservice.ui.ProgressSeekBar;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;

public class DownloadProgressView extends UpgradeDialog {
    private TextView titleText;
    private TextView subtitleText;
    private ProgressSeekBar progressBar;
    private TextView progressText;

    public DownloadProgressView(Context context) {
        super(context);
    }

    @Override
    protected View createBodyLayout(Context context) {
        // The cast relies on the parent body being a LinearLayout, and the order of the addView
        // calls below fixes the order of the four children.
        LinearLayout body = (LinearLayout) super.createBodyLayout(context);
        body.addView(createTitleBar(context));
        body.addView(createButtonRow(context));
        body.addView(createBottomBar(context));
        body.addView(createProgressText(context));
        return body;
    }

    private View createTitleBar(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginLeft);
        params.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginRight);
        params.topMargin = DeviceUtils.getDimensionPx(DimenIds.floatDownloadBgTitleMarginTop);

        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setTextColor(DeviceUtils.getColorRes(ColorIds.floatUpgradeDialogTitleTextColor));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimensionPx(DimenIds.floatDialogTitleTextViewSize));
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleText.setLayoutParams(params);

        return titleText;
    }

    /**
     * Despite its name, this builds the subtitle text view rather than buttons. Its top and bottom
     * margins space it from the title above and the progress bar below.
     */
    private View createButtonRow(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DeviceUtils.getDimensionPx(DimenIds.floatDownloadBgContentMarginTop);
        params.bottomMargin =DeviceUtils.getDimensionPx(DimenIds.floatDownloadDialogTitleMarginBottom);

        subtitleText = new TextView(context);
        subtitleText.setGravity(Gravity.CENTER_HORIZONTAL);
        subtitleText.setTextColor(DeviceUtils.getColorRes(ColorIds.floatUpgradeDialogTitleTextColor));
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimensionPx(DimenIds.floatDialogContentTextViewSize));
        subtitleText.setLayoutParams(params);

        return subtitleText;
    }

    private View createBottomBar(Context context) {
        // Width and height both come from dimension resources, so the bar keeps a fixed size
        // instead of filling the dialog width like the text rows.
        LayoutParams params = new LayoutParams(DeviceUtils.getDimensionPx(DimenIds.floatDownloadDialogProgressBarWidth), DeviceUtils.getDimensionPx(DimenIds.floatDownloadDialogProgressBarHeight));
        params.leftMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginLeft);
        params.rightMargin = DeviceUtils.getDimensionPx(DimenIds.floatUpgradeDialogContentMarginRight);

        progressBar = new ProgressSeekBar(context);
        progressBar.setLayoutParams(params);
        return progressBar;
    }

    /**
     * The progress line uses the quit dialog's content-text colour and reuses the title's
     * bottom-margin dimension for its own bottom spacing.
     */
    private View createProgressText(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DeviceUtils.getDimensionPx(DimenIds.floatDownloadDialogTitleMarginBottom);

        progressText = new TextView(context);
        progressText.setGravity(Gravity.CENTER_HORIZONTAL);
        progressText.setTextColor(DeviceUtils.getColorRes(ColorIds.floatQuitDialogContentTextColor));
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimensionPx(DimenIds.floatDialogContentTextViewSize));
        progressText.setLayoutParams(params);
        return progressText;
    }

    /**
     * Fixed at false for this view, whatever stage the download has reached.
     */
    @Override
    protected boolean shouldShowButtons() {
        return false;
    }

    /**
     * Hands out the bar itself so the caller can update its progress directly; it is null until
     * the body has been built.
     */
    public  ProgressSeekBar getProgressBar() {
        return progressBar;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }


    public void setSubtitle(String content) {
        subtitleText.setText(content);
    }

    /** The "downloaded/total" text under the bar. */
    public void setProgressText(String text) {
        progressText.setText(text);
    }

    /**
     * Only the progress text line changes; the title, subtitle and bar keep their visibility.
     * Takes a View constant such as View.GONE.
     */
    public void setBottomVisibility(int visibility) {
        progressText.setVisibility(visibility);
    }
}
