package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.UiUtils;

public class RealNameCommitDialog extends RealNameBaseDialog {

    private CommitBottomView bottomView;
    private CommitContentView contentView;

    public RealNameCommitDialog(Activity activity, boolean closeHidden) {
        super(activity);
        this.closeHidden = closeHidden;
    }

    @Override
    protected void decorate(View titleBar) {
        titleBar.setBackgroundDrawable(UiUtils.getDrawable(ResourceIds.Drawables.realnameTitleBg));
    }

    @Override
    protected View createBody() {
        RelativeLayout content = new RelativeLayout(activity);
        content.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.getDimension(ResourceIds.Dimens.realnameCommitHeight)));
        content.setBackgroundColor(UiUtils.getColor(ResourceIds.Colors.white));
        content.addView(buildCloseButton());
        content.addView(createBottomView());
        return content;
    }

    public CommitContentView buildContent() {
        return contentView;
    }

    public CommitBottomView buildTitleBar() {
        return bottomView;
    }

    private View buildCloseButton() {
        contentView = new CommitContentView(activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                UiUtils.getDimension(ResourceIds.Dimens.realnameCommitContentHeight));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = UiUtils.getDimension(ResourceIds.Dimens.realnameCommitContentMarginTop);
        params.leftMargin = UiUtils.getDimension(ResourceIds.Dimens.realnameCommitContentMarginHorizon);
        params.rightMargin = UiUtils.getDimension(ResourceIds.Dimens.realnameCommitContentMarginHorizon);
        contentView.setLayoutParams(params);

        return contentView;
    }

    private View createBottomView() {
        bottomView = new CommitBottomView(activity);

        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                UiUtils.getDimension(ResourceIds.Dimens.realnameCommitBottomHeight));
        titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleBarParams.bottomMargin = UiUtils.getDimension(ResourceIds.Dimens.realnameCommitButtonMarginBottom);
        bottomView.setLayoutParams(titleBarParams);

        return bottomView;
    }
}
