/*
 * Builds the body of the native real-name submission dialog. The body is a white RelativeLayout of
 * fixed height, with a content view pinned to the top and a bottom view pinned to the bottom. Both
 * child views are kept in fields so RealNameManager can later read the entered name and ID,
 * validate them, show ID errors and reset the bottom view while the dialog is open.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;

public class RealNameCommitDialog extends RealNameBaseDialog {

    private CommitBottomView bottomView;
    private CommitContentView contentView;

    /**
     * closeHidden is inherited from RealNameBaseDialog; RealNameManager passes its isForce flag
     * here.
     */
    public RealNameCommitDialog(Activity activity, boolean closeHidden) {
        super(activity);
        this.closeHidden = closeHidden;
    }

    @Override
    protected void decorate(View titleBar) {
        titleBar.setBackgroundDrawable(DeviceUtils.getDrawableRes(ResourceIds.Drawables.realnameTitleBg));
    }

    @Override
    protected View createBody() {
        // The outer height comes from a dimension resource, and the two children are placed inside
        // it only by their top and bottom rules, so their heights plus margins must fit within it
        // or they overlap.
        RelativeLayout content = new RelativeLayout(activity);
        content.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitHeight)));
        content.setBackgroundColor(DeviceUtils.getColorRes(ResourceIds.Colors.white));
        content.addView(createContentView());
        content.addView(createBottomView());
        return content;
    }

    /**
     * Returns null until createBody has run, since the field is only assigned in
     * createContentView; the same holds for getBottomView.
     */
    public CommitContentView getContentView() {
        return contentView;
    }

    public CommitBottomView getBottomView() {
        return bottomView;
    }

    /**
     * The new view is stored in contentView before it is returned, which is what lets
     * RealNameManager reach it through the getter.
     */
    private View createContentView() {
        contentView = new CommitContentView(activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitContentHeight));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitContentMarginTop);
        params.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitContentMarginHorizon);
        params.rightMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitContentMarginHorizon);
        contentView.setLayoutParams(params);

        return contentView;
    }

    /**
     * Pinned to the parent's bottom with its own bottom margin, independent of where the content
     * view sits above it.
     */
    private View createBottomView() {
        bottomView = new CommitBottomView(activity);

        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitBottomHeight));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.bottomMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.realnameCommitButtonMarginBottom);
        bottomView.setLayoutParams(bottomParams);

        return bottomView;
    }
}
