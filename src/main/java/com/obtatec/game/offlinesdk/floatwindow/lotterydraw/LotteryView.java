/*
 * Builds the lottery banner in code as a RelativeLayout with four children: a gift image, a status
 * text, a join text and a close image. The two texts are chained to the right of the image through
 * id rules, and the close image is pinned to the right edge. The join text calls openLottery and
 * the close image calls dismiss on the LotteryDrawManager singleton, so the banner keeps no state
 * of its own beyond its context.
 */
package com.obtatec.game.offlinesdk.floatwindow.lotterydraw;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;

public class LotteryView extends RelativeLayout {
    private Context context;

    /**
     * Only this constructor is public; it chains through the others with null attributes and style
     * 0.
     */
    public LotteryView(Context context) {
        this(context, null);
    }

    private LotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Suppresses the deprecation warning for setBackgroundDrawable, the older name of
     * setBackground.
     */
    @SuppressWarnings("deprecation")
    private LotteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        setBackgroundDrawable(DeviceUtils.getDrawableRes(ResourceIds.Drawables.lotteryViewBackground));

        // RelativeLayout resolves RIGHT_OF rules by id whatever the add order. The order still
        // sets drawing order, so the close image, added last, draws above the others where they
        // overlap.
        addView(getGiftImgView());
        addView(getLotteryStateView());
        addView(getLotteryButtonView());
        addView(getCloseView());
    }

    private ImageView getGiftImgView() {
        ImageView imageView = new ImageView(context);
        // The status text's RIGHT_OF rule points at this id, so the row depends on it.
        imageView.setId(ResourceIds.Ids.lotteryImg);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.clickGotoLotteryDrawViewGiftSize),
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.clickGotoLotteryDrawViewGiftSize)
        );
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.lotteryDrawImgMarginLeft);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(DeviceUtils.getDrawableRes(ResourceIds.Drawables.lotteryDrawImg));
        return imageView;
    }

    private TextView getLotteryStateView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.Ids.lotteryImg);
        TextView textView = new TextView(context);
        textView.setId(ResourceIds.Ids.lotteryText);
        textView.setLayoutParams(layoutParams);
        textView.setText(ResourceIds.Strings.lotteryRunning);
        textView.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.white));
        // getDimenPixelSize already returns pixels, so the size is set with COMPLEX_UNIT_PX; the
        // default sp unit would scale it again by the font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.lotteryViewTextSize));
        return textView;
    }

    private TextView getLotteryButtonView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Chained after the status text through its id, which puts it third in the row.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, ResourceIds.Ids.lotteryText);

        TextView textView = new TextView(context);
        textView.setId(ResourceIds.Ids.lotteryClick);
        textView.setLayoutParams(layoutParams);
        textView.setText(ResourceIds.Strings.clickJoinLotteryDraw);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.lotteryViewTextSize));
        textView.setTextColor(DeviceUtils.getColorRes(ResourceIds.Colors.clickJoinLotteryDrawColor));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("LotteryView", "Click goto lottery button");

                // The context passed here only matters if no manager exists yet; otherwise the
                // existing instance opens the lottery page.
                LotteryDrawManager.getInstance(context).openLottery();
            }
        });
        return textView;
    }

    private ImageView getCloseView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.clickGotoLotteryDrawViewCloseSize),
                DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.clickGotoLotteryDrawViewCloseSize)
        );
        ImageView imageView = new ImageView(context);
        // The params object is attached before its rule and margins are set. Because the same
        // object is then changed, they still apply at layout.
        imageView.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatShackViewMarginRight);
        layoutParams.topMargin = DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.floatShackViewMarginTop);
        imageView.setImageDrawable(createCloseDrawable());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("LotteryView", "Click close button");

                // Besides removing the banner, dismiss stops the countdown and releases the wake
                // lock.
                LotteryDrawManager.getInstance(context).dismiss();
            }
        });
        return imageView;
    }

    private Drawable createCloseDrawable() {
        // A StateListDrawable uses the first entry whose states match, and the empty set matches
        // every state. The pressed entry must therefore come first, or the pressed image would
        // never show.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                DeviceUtils.getDrawableRes(ResourceIds.Drawables.lotteryDrawViewClosePress));
        stateListDrawable.addState(new int[]{},
                DeviceUtils.getDrawableRes(ResourceIds.Drawables.lotteryDrawViewCloseNormal));
        return stateListDrawable;
    }
}
