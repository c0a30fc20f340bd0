/*
 * Image view that cross-fades from a placeholder sibling to a loaded bitmap. The first
 * setImageResource call looks in the parent for a sibling with id alphaAnimBg; if it is there,
 * resource images go onto that sibling while this view is hidden. A later setImageBitmap shows
 * this view and runs two 500 ms animations, fading this view in and the sibling out; the sibling
 * is set to GONE when its fade ends. Without the sibling, resources are shown directly and bitmaps
 * only fade in.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;

/**
 * 带透明动画的图片控件
 */
public class AlphaAnimImageView extends SecurityImageView {
    private ImageView targetImage;
    private boolean targetFound = false;
    private ObjectAnimator fadeInAnimator;
    private ObjectAnimator fadeOutAnimator;

    public AlphaAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFadeIn();
    }

    private void findTargetImage() {
        if (!targetFound) {
            // The flag is set before the lookup, so a missing sibling is looked up only once.
            targetFound = true;
            // Needs the view to have a parent by the first setImageResource call.
            targetImage = (ImageView) ((View) getParent()).findViewById(ResourceIds.Ids.alphaAnimBg);
            if (targetImage != null) {
                initFadeOut();
            }
        }
    }

    @Override
    protected void applyDefaultImage() {}

    private void initFadeIn() {
        fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(500);
    }

    private void initFadeOut() {
        fadeOutAnimator = ObjectAnimator.ofFloat(targetImage, "alpha", 1f, 0f).setDuration(500);
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                targetImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
        });
    }

    @Override
    public void setImageResource(int resId) {
        findTargetImage();
        if (targetImage == null) {
            super.setImageResource(resId);
        } else {
            targetImage.setImageResource(resId);
            // Restores full opacity, because an earlier fade-out leaves the sibling at alpha 0.
            targetImage.setAlpha(1f);
            targetImage.setVisibility(View.VISIBLE);
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        showBitmap(bitmap, true);
    }

    /**
     * With animate false the bitmap appears at once and no fade is started.
     */
    public void showBitmap(Bitmap bitmap, boolean animate) {
        super.setImageBitmap(bitmap);
        setVisibility(View.VISIBLE);
        if (animate) {
            startAnimations();
        }
    }

    private void startAnimations() {
        fadeInAnimator.start();
        // The fade-out exists only when a sibling was found.
        if (fadeOutAnimator != null) {
            fadeOutAnimator.start();
        }
    }
}
