/*
 * Builds a payment-method dialog entirely in code. It has a header with a title and a close icon,
 * a divider, a row with the product name and total fee from the OrderInfo, and four payment rows
 * that start hidden. The whole view tree is built in the constructor and kept in fields, so the
 * public setters can attach listeners and reveal rows before the dialog is shown. onCreate, which
 * runs on first show, only attaches that prebuilt tree as content. show and dismiss are ignored
 * while the owning Activity is null or finishing.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;

/**
 * 支付方式选择对话框，各支付方式默认隐藏，设置监听器后才显示
 */
public class OrderConfirmDialog extends Dialog {

    /**
     * Root of the hand-built tree, created in buildRootView during construction and attached with
     * setContentView in onCreate.
     */
    protected LinearLayout rootLayout;
    protected ViewGroup headerLayout;
    protected TextView titleView;
    protected ImageView closeButton;

    // 各支付方式的布局，构造时先预留位置，
    // 等外部传入对应支付方式按钮的监听器后再显示
    protected LinearLayout firstOptionRow;
    protected LinearLayout secondOptionRow;
    protected LinearLayout thirdOptionRow;
    protected LinearLayout fourthOptionRow;

    /**
     * The constructor's context cast to Activity; the show and dismiss guards check whether it is
     * null or finishing.
     */
    private Activity activity;
    /**
     * May be null; the price row then shows the empty string resource for both the product name
     * and the fee.
     */
    private OrderInfo orderInfo;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The views are built
     * here rather than in onCreate, which is what lets the option setters and setCloseListener
     * work before show is ever called.
     */
    public OrderConfirmDialog(Context context, OrderInfo orderInfo) {
        super(context, ResourceIds.Styles.quitDialog);
        // Must run before any content is added to the window, because requesting a window feature
        // fails once content exists; here content is only added later, in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = (Activity) context;
        this.orderInfo = orderInfo;

        buildRootView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the decor view background so that only the rootLayout's own dialogBg drawable is
        // visible around the content.
        getWindow().getDecorView().setBackgroundColor(DeviceUtils.getColorRes(ResourceIds.Colors.transparent));
        super.onCreate(savedInstanceState);
        // Width comes from the dialogWidth dimension and height wraps the content, so the dialog
        // grows or shrinks with the number of visible option rows.
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.dialogWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Attaches the tree built in the constructor. Dialog calls onCreate only on its first
        // show, so the tree is attached once per instance.
        super.setContentView(rootLayout, layoutParam);
    }

    @Override
    public void show() {
        // Makes show a no-op over a null or finishing Activity, where adding the dialog window can
        // fail, and makes repeated show calls harmless.
        if (isActivityGone() || isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Mirrors the show guard: nothing happens if the dialog is not showing or the Activity is
        // null or finishing.
        if (isActivityGone() || !isShowing()) {
            return;
        }
        super.dismiss();
    }

    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    // 在构造方法执行的时候创建根布局，
    // 依次加载标题栏、分隔线、商品信息和支付方式列表
    private View buildRootView() {
        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The order of addView calls is the top-to-bottom order on screen: header, divider, price
        // row, option list.
        rootLayout.addView(buildHeaderView(activity));
        rootLayout.addView(buildDivider(activity));
        rootLayout.addView(buildPriceRow(activity));
        rootLayout.addView(buildOptionsView(activity));
        rootLayout.setBackgroundDrawable(DeviceUtils.getDrawableRes(ResourceIds.Drawables.dialogBg));
        return rootLayout;
    }

    private View buildHeaderView(Context context) {
        headerLayout = new RelativeLayout(context);
        // The header has a fixed height from payDialogTitleViewHeight; the title is centred
        // vertically at the left and the close icon at the right.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogTitleViewHeight));
        headerLayout.setLayoutParams(layoutParams);
        headerLayout.addView(buildTitleView(context));
        headerLayout.addView(buildCloseButton(context));
        return headerLayout;
    }

    private View buildPriceRow(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        // One fixed-height RelativeLayout holds the product name at the left and the total fee
        // aligned to the right, both vertically centred.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogInfoViewHeight));
        layout.setLayoutParams(layoutParam);
        layout.addView(buildProductNameView(context));
        layout.addView(buildTotalFeeView(context));
        return layout;
    }

    private TextView buildProductNameView(Context context) {
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        TextView productNameView = new TextView(context);
        productNameView.getPaint().setFakeBoldText(true);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParam.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogTextMarginLeft);
        // With no orderInfo the empty string resource is shown instead of a name, so the row keeps
        // its height either way.
        String text = orderInfo == null ? DeviceUtils.getStringRes(ResourceIds.Strings.empty) : orderInfo.getProductName();
        productNameView.setText(text);
        productNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogInfoTextSize));
        productNameView.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.payRed));
        productNameView.setLayoutParams(layoutParam);
        return productNameView;
    }

    private TextView buildTotalFeeView(Context context) {
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        TextView totalFeeView = new TextView(context);
        totalFeeView.getPaint().setFakeBoldText(true);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParam.rightMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogGeneralMarginRight);
        // With an orderInfo, the fee is suffixed with the yuan string resource; for example, a fee
        // of "6" is shown as "6" followed by that unit. getTotalFee must return a non-null string,
        // because concat is called on it.
        String text = orderInfo == null ? DeviceUtils.getStringRes(ResourceIds.Strings.empty) : orderInfo.getTotalFee()
                .concat(DeviceUtils.getStringRes(ResourceIds.Strings.yuan));
        totalFeeView.setText(text);
        totalFeeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogInfoTextSize));
        totalFeeView.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.payRed));
        totalFeeView.setLayoutParams(layoutParam);
        return totalFeeView;
    }

    private TextView buildTitleView(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogTextMarginLeft);
        titleView.getPaint().setFakeBoldText(true);
        // Passes a string resource id, which the TextView resolves itself.
        titleView.setText(ResourceIds.Strings.chosenPayMethod);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.dialogTitleTextSize));
        titleView.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.payGray));
        titleView.setLayoutParams(layoutParams);
        return titleView;
    }

    private View buildCloseButton(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogTitleCloseIconSize),
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogTitleCloseIconSize));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogGeneralMarginRight);
        closeButton = new ImageView(context);
        closeButton.setLayoutParams(layoutParams);
        closeButton.setScaleType(ScaleType.FIT_XY);
        closeButton.setBackgroundDrawable(createCloseDrawable());
        return closeButton;
    }

    private Drawable createCloseDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters: StateListDrawable uses the first entry that matches, and the empty state
        // set added next matches every state, so the pressed entry must be added first.
        drawable.addState(new int[]{android.R.attr.state_pressed}, DeviceUtils.getDrawableRes(ResourceIds.Drawables.closePress));
        drawable.addState(new int[]{}, DeviceUtils.getDrawableRes(ResourceIds.Drawables.closeNormal));
        return drawable;
    }

    /**
     * Returns a vertical container holding the four option rows in a fixed order. Whether each row
     * is shown is decided only by the matching setter below.
     */
    private View buildOptionsView(Context context) {
        LinearLayout alipayThirdPartContainer = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        alipayThirdPartContainer.setLayoutParams(params);
        alipayThirdPartContainer.setOrientation(LinearLayout.VERTICAL);

        firstOptionRow = buildOptionRow(context, ResourceIds.Drawables.aliPayIcon, ResourceIds.Strings.aliPay);
        secondOptionRow = buildOptionRow(context, ResourceIds.Drawables.wechatPayIcon,
                ResourceIds.Strings.wechatPay);
        thirdOptionRow = buildOptionRow(context, ResourceIds.Drawables.wechatPayIcon,
                ResourceIds.Strings.wechatPay);
        fourthOptionRow = buildOptionRow(context, ResourceIds.Drawables.messagePayIcon,
                ResourceIds.Strings.messagePay);

        alipayThirdPartContainer.addView(firstOptionRow);
        alipayThirdPartContainer.addView(secondOptionRow);
        alipayThirdPartContainer.addView(thirdOptionRow);
        alipayThirdPartContainer.addView(fourthOptionRow);

        // 默认全部隐藏，只有通过set方法对应的支付方式显示
        firstOptionRow.setVisibility(View.GONE);
        secondOptionRow.setVisibility(View.GONE);
        thirdOptionRow.setVisibility(View.GONE);
        fourthOptionRow.setVisibility(View.GONE);
        return alipayThirdPartContainer;
    }

    // 构建每项的支付方式布局
    private LinearLayout buildOptionRow(Context context, int imageRes, int nameRes) {
        // Each row is a fixed-height RelativeLayout holding an icon, a label and a trailing arrow.
        // It is wrapped in a vertical LinearLayout with a divider above it, so every visible row
        // is separated from the one before it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogPayItemHeight));
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.dialogTitleIconWidth),
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.dialogTitleIconWidth));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogTextMarginLeft);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundDrawable(DeviceUtils.getDrawableRes(imageRes));
        imageView.setLayoutParams(iconParams);
        // Every row gives its icon the same id. RIGHT_OF resolves only among siblings in one
        // RelativeLayout, and each row has its own, so each label is placed right of its own icon.
        imageView.setId(ResourceIds.Ids.payDescribe);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogDescribeMarginLeft);
        textParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.Ids.payDescribe);
        TextView textView = new TextView(context);
        // nameRes is a string resource id, resolved by the TextView.
        textView.setText(nameRes);
        textView.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.payGray));
        textView.setLayoutParams(textParams);
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.rightMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.payDialogGeneralMarginRight);
        ImageView arrowView = new ImageView(context);
        arrowView.setBackgroundDrawable(DeviceUtils.getDrawableRes(ResourceIds.Drawables.arrow));
        arrowView.setLayoutParams(arrowParams);
        layout.addView(imageView);
        layout.addView(textView);
        layout.addView(arrowView);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Uses the activity field rather than the context parameter; both are the same object,
        // since buildRootView passes activity down.
        LinearLayout row = new LinearLayout(activity);
        row.setLayoutParams(rowParams);
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(buildDivider(activity));
        row.addView(layout);
        return row;
    }

    private View buildDivider(Context context) {
        // A plain ImageView with a solid background colour, full width and dialogButtonBorderSize
        // tall, serves as the line. Its LinearLayout params fit both of its parents, the root
        // layout and each option row.
        View divider = new ImageView(context);
        divider.setBackgroundColor(DeviceUtils.getColorRes(ResourceIds.Colors.buttonBorderColor));
        divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.dialogButtonBorderSize)));
        return divider;
    }

    /**
     * Attaching a listener is what reveals a row. Calling a setter again replaces the previous
     * listener, and none of the methods here hides a row once it is shown.
     */
    public void setFirstOptionListener(View.OnClickListener listener) {
        firstOptionRow.setOnClickListener(listener);
        firstOptionRow.setVisibility(View.VISIBLE);
    }

    public void setSecondOptionListener(View.OnClickListener listener) {
        secondOptionRow.setOnClickListener(listener);
        secondOptionRow.setVisibility(View.VISIBLE);
    }

    public void setThirdOptionListener(View.OnClickListener listener) {
        thirdOptionRow.setOnClickListener(listener);
        thirdOptionRow.setVisibility(View.VISIBLE);
    }

    public void setFourthOptionListener(View.OnClickListener listener) {
        fourthOptionRow.setOnClickListener(listener);
        fourthOptionRow.setVisibility(View.VISIBLE);
    }

    public void setCloseListener(View.OnClickListener listener) {
        // Only sets the listener; the close icon has no behaviour of its own, so this listener
        // must call dismiss if the dialog should close.
        closeButton.setOnClickListener(listener);
    }

}
