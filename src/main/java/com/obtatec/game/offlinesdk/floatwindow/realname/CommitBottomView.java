/*
 * Builds the bottom strip of the real-name form: a commit button and a loading row stacked at the
 * bottom of this RelativeLayout, and an agreement row with a toggle image and a link text above
 * them. A static flag holds the agreement state; the toggle flips it, and updateCheckState redraws
 * the toggle and enables or disables the button. A commit click that passes both the flag and
 * RealNameManager.isCommitChecked swaps the button for the spinning loading row. It then runs
 * CommitRealNameTask through ThreadUtils, using the name and id held by RealNameManager.
 * resetState reverses that swap and relabels the button for another attempt.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ThreadUtils;

/**
 * 实名认证的底部区域：提交按钮、提交中的加载提示以及协议勾选行
 */
@SuppressLint("ResourceAsColor")
public class CommitBottomView extends RelativeLayout {

    private Button commitButton;

    private RelativeLayout loadingLayout;

    private ImageView loadingIcon;
    /**
     * Taken from the icon that DeviceUtils creates. If that icon carries no animation, this is
     * null and both the start call and the cancel call are skipped.
     */
    private RotateAnimation loadinganim;

    /**
     * Static, so every instance shares the agreement state and a new view starts with whatever the
     * last toggle left. It starts out true, meaning agreed.
     */
    private static boolean flag = true;

    private ImageView btn_commit_checkBox;

    /**
     * Order matters: updateCheckState touches both commitButton and the checkbox, so both must
     * exist before it runs. It then aligns the images and the button state with the current static
     * flag.
     */
    public CommitBottomView(Context context) {
        super(context);
        initCommitButton(context);
        initLoadingView(context);
        initAgreementRow(context);
        updateCheckState(context);
    }

    private void initCommitButton(Context context) {
        commitButton = new Button(context);
        commitButton.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.white));
        commitButton.setText(ResourceIds.Strings.realnameCommit);
        commitButton.setPadding(
                DeviceUtils.getDimenPixelSize(com.obtatec.gameservice.utils.ResourceIds.DimenIds.zero),
                DeviceUtils.getDimenPixelSize(com.obtatec.gameservice.utils.ResourceIds.DimenIds.zero),
                DeviceUtils.getDimenPixelSize(com.obtatec.gameservice.utils.ResourceIds.DimenIds.zero),
                DeviceUtils.getDimenPixelSize(com.obtatec.gameservice.utils.ResourceIds.DimenIds.zero));
        commitButton.setBackgroundDrawable(createButtonBackground(context));
        commitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameTipsButtonTextSize));

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameManager manager = RealNameManager.getInstance();
                // Two gates: the local agreement flag and RealNameManager's own check; if either
                // fails, the UI is left untouched. The flag check repeats the setClickable(false)
                // from updateCheckState, so a programmatic performClick is refused as well.
                if (!flag || !manager.isCommitChecked()) {
                    return;
                }
                if (loadingLayout != null && loadinganim != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadinganim.startNow();
                }
                // Hiding the button stops a second submit while the task runs; only resetState
                // shows it again.
                commitButton.setVisibility(View.GONE);
                String userName = manager.getCommitName();
                String idNumber = manager.getCommitId();
                // The commit runs through ThreadUtils rather than inline. To bring the button
                // back, resetState must later be called on the UI thread, since it changes views.
                ThreadUtils.execute(new CommitRealNameTask(userName, idNumber));
            }
        });
        RelativeLayout.LayoutParams commitButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitButtonHeight));
        // -1 is RelativeLayout.TRUE. The commit button and the loading row are both aligned to the
        // parent bottom, so they share one spot and are shown one at a time.
        commitButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        commitButtonParams.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitButtonMarginHorizon);
        commitButtonParams.rightMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitButtonMarginHorizon);
        addView(commitButton, commitButtonParams);
    }

    private Drawable createButtonBackground(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                DeviceUtils.getDrawableRes(ResourceIds.Drawables.realnameTipsAuthPressed));
        // Added after the pressed entry because the empty state set matches any state, and the
        // first matching entry wins.
        drawable.addState(new int[]{}, DeviceUtils.getDrawableRes(ResourceIds.Drawables.realnameTipsAuthNormal));
        return drawable;
    }

    private void initAgreementRow(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        // This row has no vertical rule, so it sits at the top of this view while the button and
        // the loading row sit at the bottom. Its height equals the checkbox size.
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameAgreeCheckboxSize));
        params.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitButtonMarginHorizon);

        btn_commit_checkBox = new ImageView(context);
        btn_commit_checkBox.setImageDrawable(DeviceUtils.getDrawableRes(ResourceIds.Drawables.realnameCommitAgree));
        btn_commit_checkBox.setScaleType(ScaleType.FIT_XY);
        btn_commit_checkBox.setId(ResourceIds.Ids.realnameCommitCheckbox);
        btn_commit_checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared static flag and redraws this instance at once. Other instances
                // keep their old drawables until their own updateCheckState runs.
                flag = !flag;
                updateCheckState(context);
            }
        });

        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameAgreeCheckboxSize),
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameAgreeCheckboxSize));
        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(btn_commit_checkBox, checkBoxParams);

        TextView agreementView = new TextView(context);
        agreementView.setText(ResourceIds.Strings.realnameAgree);
        agreementView.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.realnameAgreeColor));
        agreementView.setId(ResourceIds.Ids.realnameCommitAgree);
        agreementView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitAgreeTextSize));
        RelativeLayout.LayoutParams agreementParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Placement is chained: the agreement text is right of the checkbox, and the link text is
        // right of the agreement text, each through the id set on the preceding view.
        agreementParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.Ids.realnameCommitCheckbox);
        agreementParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        agreementParams.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitAgreeMarginCheckbox);
        layout.addView(agreementView, agreementParams);

        TextView agreementSubjectView = new TextView(context);
        agreementSubjectView.setText(ResourceIds.Strings.realnameDeal);
        agreementSubjectView.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.realnameAgreementColor));
        agreementSubjectView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitAgreeTextSize));
        agreementSubjectView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://service.example/Client/About/auth");
                intent.setData(content_url);
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        RelativeLayout.LayoutParams agreementSubjectParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        agreementSubjectParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.Ids.realnameCommitAgree);
        agreementSubjectParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(agreementSubjectView, agreementSubjectParams);

        addView(layout, params);
    }

    private void initLoadingView(Context context) {
        loadingLayout = new RelativeLayout(context);
        LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitButtonHeight));
        loadingLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        loadingLayoutParams.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameProgressMarginLeft);

        loadingIcon = DeviceUtils.createLoadingView(context);
        // The cast expects DeviceUtils to attach a RotateAnimation; any other Animation type would
        // throw ClassCastException here.
        loadinganim = (RotateAnimation) loadingIcon.getAnimation();
        // The loading text below is placed with RIGHT_OF this same id, so the two values must
        // change together.
        loadingIcon.setId(11);
        LayoutParams loadingImageViewParams = new RelativeLayout.LayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitButtonHeight),
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitButtonHeight));
        loadingLayout.addView(loadingIcon, loadingImageViewParams);

        TextView loadingText = new TextView(context);
        loadingText.setText(ResourceIds.Strings.realnameCommitting);
        loadingText.setIncludeFontPadding(false);
        loadingText.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.activationCodeShowTxtColorDefault));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.activationCodeCopyTextViewTextSize));
        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        tipsParams.addRule(RelativeLayout.RIGHT_OF, 11);
        tipsParams.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitInputIdMarginLeft);
        loadingLayout.addView(loadingText, tipsParams);
        // Starts hidden; the commit click shows it and resetState hides it again.
        loadingLayout.setVisibility(View.GONE);

        addView(loadingLayout, loadingLayoutParams);
    }

    /**
     * When agreed, the checked image and the pressed-aware background are used and the button
     * accepts clicks. When not agreed, the unchecked image and a single background with no pressed
     * state are used, and clicks are turned off.
     */
    private void updateCheckState(Context context) {
        if (flag) {
            btn_commit_checkBox
                    .setImageDrawable(DeviceUtils.getDrawableRes(ResourceIds.Drawables.realnameCommitAgree));
            commitButton.setBackgroundDrawable(createButtonBackground(context));
            commitButton.setClickable(true);
        } else {
            btn_commit_checkBox.setImageDrawable(DeviceUtils
                    .getDrawableRes(ResourceIds.Drawables.realnameCommitDisagree));
            commitButton.setBackgroundDrawable(DeviceUtils
                    .getDrawableRes(ResourceIds.Drawables.realnameTipsDelayNormal));
            commitButton.setClickable(false);
        }
    }

    /**
     * Undoes the commit click's swap: hides the loading row, cancels its animation, shows the
     * button again and relabels it with the recommit string. The agreement flag is left unchanged.
     */
    public void resetState() {
        if (loadingLayout != null && loadinganim != null) {
            loadingLayout.setVisibility(View.GONE);
            loadinganim.cancel();
        }
        commitButton.setVisibility(View.VISIBLE);
        commitButton.setText(ResourceIds.Strings.realnameRecommit);
    }
}
