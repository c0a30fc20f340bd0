/*
 * Builds the button strip for a real-name tips dialog. In centered mode it holds only the
 * realnameAuthNow view, which is centered and given the single-button width. Otherwise a
 * realnameAuthDelay button on the left dismisses the given dialog, and the realnameAuthNow view
 * sits on the right. Clicking realnameAuthNow asks RealNameManager to show the commit dialog; it
 * does not dismiss the given dialog itself.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Colors.white;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameTipsButtonHeight;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameTipsButtonMarginHorizon;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameTipsButtonTextSize;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameTipsButtonWidth;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameTipsButtonWidthSingle;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Drawables.realnameTipsAuthNormal;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Drawables.realnameTipsAuthPressed;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Drawables.realnameTipsDelayNormal;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Drawables.realnameTipsDelayPressed;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.realnameAuthNow;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Strings.realnameAuthDelay;
import static com.obtatec.gameservice.utils.DeviceUtils.getColorRes;
import static com.obtatec.gameservice.utils.DeviceUtils.getDimenPixelSize;
import static com.obtatec.gameservice.utils.DeviceUtils.getDrawableRes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TipsBottomView extends RelativeLayout {

    /**
     * The dialog closed by the left button. It is used only when the strip is not centered.
     */
    private RealNameBaseDialog dialog;
    private boolean centered;

    public TipsBottomView(Context context, boolean centered, RealNameBaseDialog dialog) {
        super(context);
        this.dialog = dialog;
        this.centered = centered;
        // The realnameAuthNow view is added in both modes. The left dismiss button is added only
        // when the strip is not centered.
        addCancelView(context);
        if (!this.centered) {
            addDismissButton(context);
        }
    }

    private void addDismissButton(Context context) {
        Button dismissButton = new Button(context);
        dismissButton.setBackgroundDrawable(createButtonBackground(context));
        dismissButton.setTextColor(getColorRes(white));
        dismissButton.setText(realnameAuthDelay);
        dismissButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getDimenPixelSize(realnameTipsButtonTextSize));
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getDimenPixelSize(realnameTipsButtonWidth),
                getDimenPixelSize(realnameTipsButtonHeight));
        // Aligned to the left with the same horizontal margin the other view uses on the right.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = getDimenPixelSize(realnameTipsButtonMarginHorizon);
        addView(dismissButton, params);
    }

    private Drawable createButtonBackground(Context context) {
        // The pressed state is added first. StateListDrawable uses the first entry whose state set
        // matches, and the empty set matches every state. If the order were reversed, the pressed
        // image would never show.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {
                android.R.attr.state_pressed
        }, getDrawableRes(realnameTipsDelayPressed));
        background.addState(new int[] {
        }, getDrawableRes(realnameTipsDelayNormal));
        return background;
    }

    /**
     * Same pressed-then-default order as createButtonBackground, but with the auth images.
     */
    private Drawable createTextBackground(Context context) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {
                android.R.attr.state_pressed
        }, getDrawableRes(realnameTipsAuthPressed));
        background.addState(new int[] {
        }, getDrawableRes(realnameTipsAuthNormal));
        return background;
    }

    private void addCancelView(Context context) {
        // A clickable TextView serves as the second button. Gravity.CENTER centers its label
        // inside the fixed-size box.
        TextView cancelView = new TextView(context);
        cancelView.setBackgroundDrawable(createTextBackground(context));
        cancelView.setTextColor(getColorRes(white));
        cancelView.setText(realnameAuthNow);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getDimenPixelSize(realnameTipsButtonTextSize));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameManager.getInstance().showCommitDialog();
            }
        });
        // Starts from the two-button width and height. Centered mode replaces only the width, with
        // realnameTipsButtonWidthSingle.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getDimenPixelSize(realnameTipsButtonWidth),
                getDimenPixelSize(realnameTipsButtonHeight));
        if (centered) {
            params.width = getDimenPixelSize(realnameTipsButtonWidthSingle);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = getDimenPixelSize(realnameTipsButtonMarginHorizon);
        }
        addView(cancelView, params);
    }
}
