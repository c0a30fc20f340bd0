/*
 * Progress bar that applies one fixed tint color when it is built. On Lollipop and later, the
 * indeterminate, secondary-progress and progress tint lists are set through reflection; on older
 * systems the default colors stay.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.Logger;

/**
 * 带颜色的进度条
 */
public class GameProgressBar extends ProgressBar {
    private static final String TAG = "GameProgressBar";
    /**
     * Parsed once and shared by all instances.
     */
    private static final int tintColor = Color.parseColor("#22c485");

    public GameProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTint();
    }

    private void applyTint() {
        if (DeviceUtils.isLollipopOrLater()) {
            // LOLLIPOP 或之后的系统中，使用这种方式达到进度条着色的目的
            ColorStateList color = ColorStateList.valueOf(tintColor);
            try {
                // All three calls share one try block, so if one fails the later ones are skipped
                // and the exception is only logged.
                ProgressBar.class.getMethod("setIndeterminateTintList", ColorStateList.class).invoke(this, color);
                ProgressBar.class.getMethod("setSecondaryProgressTintList", ColorStateList.class).invoke(this, color);
                ProgressBar.class.getMethod("setProgressTintList", ColorStateList.class).invoke(this, color);
            } catch (Exception e) {
                Logger.logError(TAG, Logger.getFunctionName(), e);
            }
        }
    }
}
