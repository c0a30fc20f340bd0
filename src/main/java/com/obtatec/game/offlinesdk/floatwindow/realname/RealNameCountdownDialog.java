/*
 * Shows a success message and a full-width confirm button that counts down and then closes the
 * dialog. The button is created in createBody() during onCreate, which Dialog.show() runs the
 * first time, so the show() override can set its text right after super.show(). show() writes the
 * first value and schedules countdownTask through SdkManager one second later. Each run then
 * rewrites the label and reschedules itself until tickCount reaches 3. Pressing the button
 * dismisses the dialog at once.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Colors.checkInformationTextColor;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realNameCheckLoadingBodyHeight;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realNameDialogCheckResultMarginLeft;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realNameDialogCheckResultMarginTop;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realNameDialogCheckResultTextSize;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitButtonHeight;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitButtonMarginBottom;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameCommitButtonMarginHorizon;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameTipsButtonTextSize;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Drawables.realnameSucessTitleBg;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Drawables.realnameTipsAuthNormal;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Drawables.realnameTipsAuthPressed;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.checkSuccess;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.realnameStartGame;
import static com.obtatec.gameservice.utils.DeviceUtils.getColorRes;
import static com.obtatec.gameservice.utils.DeviceUtils.getDimenPixelSize;
import static com.obtatec.gameservice.utils.DeviceUtils.getDrawableRes;
import static com.obtatec.gameservice.utils.DeviceUtils.getStringRes;
import static com.obtatec.gameservice.utils.ResourceIds.DimenIds.zero;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.SdkManager;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;

class RealNameCountdownDialog extends RealNameBaseDialog {

    private Button confirmButton;
    /**
     * The number of countdown steps already shown. countdownTask dismisses the dialog once this
     * reaches 3.
     */
    private int tickCount = 0;

    public RealNameCountdownDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void decorate(View titlebar) {
        titlebar.setBackgroundDrawable(getDrawableRes(realnameSucessTitleBg));
    }

    @Override
    protected View createBody() {
        RelativeLayout body = new RelativeLayout(activity);
        // The body has a fixed height. The message is at the top-left and the button is pinned to
        // the bottom, so neither child needs a rule against the other.
        body.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getDimenPixelSize(realNameCheckLoadingBodyHeight)));
        body.addView(buildSuccessMessage());
        body.addView(buildConfirmButton());
        body.setBackgroundColor(getColorRes(ResourceIds.Colors.white));
        return body;
    }

    private View buildConfirmButton() {
        confirmButton = new Button(activity);
        confirmButton.setBackgroundDrawable(
                DeviceUtils.createStateDrawable(activity,
                        realnameTipsAuthPressed, realnameTipsAuthNormal));
        confirmButton.setTextColor(getColorRes(ResourceIds.Colors.white));
        confirmButton.setPadding(getDimenPixelSize(zero), getDimenPixelSize(zero),
                getDimenPixelSize(zero), getDimenPixelSize(zero));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getDimenPixelSize(realnameTipsButtonTextSize));
        RelativeLayout.LayoutParams params = buildConfirmButtonParams();
        confirmButton.setLayoutParams(params);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After dismiss(), the posted countdownTask finds the dialog not showing. It then
                // neither updates the label nor schedules another run.
                dismiss();
                SdkManager.getInstance().post(countdownTask);
            }
        });
        return confirmButton;
    }

    private RelativeLayout.LayoutParams buildConfirmButtonParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getDimenPixelSize(realnameCommitButtonHeight));
        params.rightMargin = getDimenPixelSize(realnameCommitButtonMarginHorizon);
        params.leftMargin = getDimenPixelSize(realnameCommitButtonMarginHorizon);
        params.bottomMargin = getDimenPixelSize(realnameCommitButtonMarginBottom);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    private TextView buildSuccessMessage() {
        TextView info = new TextView(activity);
        info.setLayoutParams(buildMessageLayout());
        info.setText(checkSuccess);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getDimenPixelSize(realNameDialogCheckResultTextSize));
        info.setTextColor(getColorRes(checkInformationTextColor));
        return info;
    }

    private RelativeLayout.LayoutParams buildMessageLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = getDimenPixelSize(realNameDialogCheckResultMarginTop);
        params.leftMargin = getDimenPixelSize(realNameDialogCheckResultMarginLeft);
        return params;
    }

    @Override
    public void show() {
        super.show();
        // String.format fills the realnameStartGame pattern with the seconds left, starting at 3.
        confirmButton.setText(String.format(
                getStringRes(realnameStartGame), 3));
        tickCount++;
        // Trace: show() labels 3 and sets tickCount to 1. After 1 s the label is 2 and tickCount
        // 2; after 2 s the label is 1 and tickCount 3. After 3 s the dialog is dismissed.
        SdkManager.getInstance().postDelayed(countdownTask, 1000);
    }

    // Updates the button's countdown once a second and closes the dialog after three ticks.
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // If the dialog has been dismissed in the meantime, the chain stops: the label is not
            // updated and nothing is rescheduled.
            if (isShowing()) {
                if (3 <= tickCount) {
                    dismiss();
                } else {
                    confirmButton.setText(String.format(
                            getStringRes(realnameStartGame), 3 - tickCount));
                    tickCount++;
                    SdkManager.getInstance().postDelayed(countdownTask, 1000);
                }
            }
        }
    };
}
