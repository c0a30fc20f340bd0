/*
 * Base for the real-name dialogs: a window with no title and a transparent decor background,
 * centered on screen. Its content is a vertical LinearLayout of fixed dialog width, with a title
 * bar above a body; the title bar carries a close button on its right. Subclasses supply the body
 * through createBody() and style the title bar through decorate(). Both run inside onCreate, so
 * any fields they need must be set before the dialog is first shown. Neither the back key nor a
 * touch outside closes the dialog; it closes through dismiss(), for example from the close button.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realNameDialogTitleHeight;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realNameDialogWidth;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Dimens.realnameDialogCloseImgMarginRight;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Drawables.closeNormal;
import static com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Drawables.closePress;
import static com.obtatec.gameservice.utils.DeviceUtils.getColorRes;
import static com.obtatec.gameservice.utils.DeviceUtils.getDimenPixelSize;
import static com.obtatec.gameservice.utils.DeviceUtils.getDrawableRes;
import static com.obtatec.gameservice.utils.ResourceIds.ColorIds.floatTransparent;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.gameservice.utils.DeviceUtils;

abstract class RealNameBaseDialog extends Dialog {

    protected ImageView closeButton;
    protected Activity activity;

    /**
     * Read only while the close button is built in onCreate. Changing it after the dialog has been
     * created does not hide or show the button.
     */
    public boolean closeHidden = false;

    public RealNameBaseDialog(Activity activity) {
        super(activity);
        // Android requires requestWindowFeature before any content is set, so it runs here in the
        // constructor rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A transparent decor background means the window paints nothing behind the content's own
        // views.
        getWindow().getDecorView().setBackgroundColor(
                getColorRes(floatTransparent));
        super.onCreate(savedInstanceState);
        super.setContentView(buildContent());
        applyGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    protected abstract View createBody();

    private View buildContent() {
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                getDimenPixelSize(realNameDialogWidth),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout content = new LinearLayout(activity);
        content.setLayoutParams(layout);
        content.setOrientation(LinearLayout.VERTICAL);
        // The title bar is added before the body so it sits on top. createBody() runs once for
        // each onCreate.
        content.addView(buildTitleBar());
        content.addView(createBody());
        return content;
    }

    private View buildTitleBar() {
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                getDimenPixelSize(realNameDialogWidth),
                getDimenPixelSize(realNameDialogTitleHeight));
        RelativeLayout titlebar = new RelativeLayout(activity);
        titlebar.setLayoutParams(layout);
        titlebar.addView(buildCloseButton());
        decorate(titlebar);
        return titlebar;
    }

    private View buildCloseButton() {
        closeButton = new ImageView(activity);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The single-argument addRule switches these boolean rules on.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.rightMargin = getDimenPixelSize(realnameDialogCloseImgMarginRight);
        closeButton.setLayoutParams(closeParams);
        DeviceUtils.setBackgroundStates(closeButton,
                getDrawableRes(closeNormal), getDrawableRes(closePress));
        if (closeHidden) {
            closeButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return closeButton;
    }

    protected abstract void decorate(View titlebar);

    /**
     * The window attributes are changed and then handed back with setAttributes, which makes the
     * new gravity take effect.
     */
    private void applyGravity(int gravity) {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        window.setAttributes(params);
    }

    @Override
    public void onBackPressed() {
    }
}
