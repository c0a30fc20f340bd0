/*
 * Custom view that draws a rounded track with a play, pause or error button at its left end and a
 * second, fixed-image marker that slides right as progress rises; the filled part of the track
 * stretches from the button to the marker. onSizeChanged derives all geometry from the view size,
 * and onDraw paints from it. setProgress and setButtonStatus change state and redraw. A tap on the
 * button reports the current status to a ButtonStatusListener.
 */
package com.obtatec.gameservice.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ResourceIds;

public class ProgressSeekBar extends View {

    private static final int COLOR_GREEN = Color.rgb(0x21, 0xc4, 0x85);
    private static final int COLOR_BLUE = Color.rgb(21, 180, 235);
    private static final int COLOR_RED = Color.rgb(0xff, 0x63, 0x44);
    private static final int COLOR_WHITE = Color.rgb(0xff, 0xff, 0xff);
    public static enum PlayStatus {
        PLAY,
        PAUSE,
        ERROR
    };
    /**
     * Track bounds in pixels, all set in onSizeChanged; left also serves as the vertical centre
     * and as the x centre of both thumbs.
     */
    private int left, top, right, bottom;
    private int radius;
    private int trackWidth;
    private RectF trackRect, thumbRect;
    /**
     * Null until setProgress or setButtonStatus runs; a null status draws like PLAY, but a tap on
     * the button then reports nothing.
     */
    private PlayStatus status;
    private Paint paint;
    private Thumb startThumb;
    private Thumb progressThumb;
    private ButtonStatusListener buttonListener;

    public ProgressSeekBar(Context context) {
        this(context, null);
    }

    public ProgressSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackRect = new RectF();
        thumbRect = new RectF();
        startThumb = new Thumb();
        progressThumb = new Thumb();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
	
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // Keeps the view at most half as tall as it is wide: a 400 by 300 request measures as 400
        // by 200, while 400 by 150 goes to the default measurement.
        if (height * 2 > width) {
            setMeasuredDimension(width, width / 2);
        } else {
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // For a 400 by 200 view this gives left 100, right 300, top 75, bottom 125, trackWidth 200
        // and radius 22, a bar a quarter of the view height around the middle line.
        left = h / 2;
        this.right = w - left;
        top = left - (left / 4);
        bottom = left + (left / 4);
        trackWidth = this.right - left;
        trackRect.set(left, top, right, bottom);
        radius = (int) ((bottom - top) * 0.45f);

        int centor = left;
        startThumb.setup(centor, centor, h, trackWidth, ResourceIds.DrawableIds.floatPlay, false);
        // Both thumbs are 0.8h wide (160 in that example); the marker travels trackWidth minus the
        // button width (40) and is shifted right by that width so it starts just past the button,
        // spanning 180 to 340.
        progressThumb.setup(centor, centor, h, trackWidth-startThumb.thumbWidth, ResourceIds.DrawableIds.floatRocket, true);
        progressThumb.thumbLeft += startThumb.thumbWidth;
        progressThumb.thumbRight += startThumb.thumbWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_WHITE);
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // In ERROR the paint colour stays red, so both the outline and the fill rectangle drawn
        // below are red; otherwise the outline is green and the fill uses a green-to-blue gradient
        // across trackWidth.
        if (status == PlayStatus.ERROR) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(COLOR_RED);
            canvas.drawRoundRect(trackRect, radius, radius, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(COLOR_GREEN);
            canvas.drawRoundRect(trackRect, radius, radius, paint);

            // Draw progress bar.
            int[] colors = new int[]{COLOR_GREEN, COLOR_BLUE};
            float[] positions = new float[]{0.0f, 1.0f};
            LinearGradient linearGradient = new LinearGradient(0, 0, trackWidth, 0, colors, positions, Shader.TileMode.MIRROR);
            paint.setShader(linearGradient);
        }

        // Fill width is the marker's travel times progress plus the button width, so the fill ends
        // at the marker's centre: in the example at progress 0.5, 20 + 160 gives a fill from 100
        // to 280, where the shifted marker spans 200 to 360.
        int _width = (int) ((trackWidth - progressThumb.thumbWidth) * progressThumb.getProgress());
        int _left = left;
        int _right = _left + _width + startThumb.thumbWidth;
        int _top = left - left / 4;
        int _bottom = left + left / 4;
        thumbRect.set(_left, _top, _right, _bottom);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawRoundRect(thumbRect, radius, radius, paint);
        startThumb.draw(canvas);
        progressThumb.draw(canvas);
    }

    public void setButtonStatusListener(ButtonStatusListener l) {
        buttonListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        // Only a press inside the button while the view is enabled is consumed; any other press
        // returns false, so the rest of that gesture is not delivered here.
        case MotionEvent.ACTION_DOWN:
            // Detected left button clicked.
            if (startThumb.contains(event) && isEnabled()) {
                if (status == PlayStatus.ERROR) {
                    if (buttonListener != null) buttonListener.onError();
                } else if (status == PlayStatus.PAUSE) {
                    if (buttonListener != null) buttonListener.onPause();
                } else if (status == PlayStatus.PLAY) {
                    // Play.
                    if (buttonListener != null) buttonListener.onPlay();
                }
                return true;
            }
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set progress as a percentage.
     *
     * @param progress progress between 0 and 100.
     */
    public void setProgress(int progress) {
        // Maps 0-100 to 0-1, clamped by Thumb.setProgress; any progress call also forces the PLAY
        // status.
        progressThumb.setProgress(progress * 1.0f / 100);
        status = PlayStatus.PLAY;
        invalidate();
    }

    public void setButtonStatus(PlayStatus status) {
        this.status = status;
        invalidate();
    }

    private class Thumb {
        /**
         * Pixels the thumb moves between progress 0 and 1; draw and contains both offset it by
         * travel times progress.
         */
        int travel;
        int resId;
        int height;
        int thumbTop;
        int thumbLeft;
        int thumbBottom;
        int thumbRight;
        int thumbWidth;
        float progress;
        Bitmap image;
        /**
         * True for the marker: a disabled thumb keeps the image chosen in setup instead of
         * switching with the status.
         */
        boolean disabled = false;

        void setup(int x, int y, int height, int travel, int resId, boolean disabled) {
            this.disabled = disabled;
            this.height = height;
            this.resId = resId;
            this.travel = travel;
            thumbWidth = (int) (height * 0.8f);
            thumbLeft = x - thumbWidth / 2;
            thumbRight = x + this.thumbWidth / 2;
            thumbTop = y - height / 2;
            thumbBottom = y + height / 2;

            if (this.resId != 0) {
                Bitmap original = DeviceUtils.decodeBitmapRes(resId);
                Matrix matrix = new Matrix();
                float scaleWidth = (float) this.thumbWidth / original.getWidth();
                float scaleHeight = (float) height / original.getHeight();
                // Takes the smaller scale so the image fits inside thumbWidth by height without
                // distortion: a 100 by 100 source into 160 by 200 scales by 1.6 to 160 by 160.
                float scale = scaleHeight > scaleWidth ? scaleWidth : scaleHeight;
                matrix.postScale(scale, scale);
                image = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
            } else {
                // With no resource, a green circle with a grey ring is drawn over a
                // black-to-transparent radial shadow shifted down by a quarter of the radius.
                image = Bitmap.createBitmap(thumbWidth, height, Bitmap.Config.ARGB_8888);
                int centerX = image.getWidth() / 2;
                int centerY = image.getHeight() / 2;
                int _radius = (int) (thumbWidth * 0.5f);
                Canvas canvas = new Canvas(image);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);

                int thumbRadius = (int) (_radius * 0.95f);
                canvas.save();
                canvas.translate(0, _radius * 0.25f);
                paint.setShader(new RadialGradient(centerX, centerY, thumbRadius, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
                canvas.drawCircle(centerX, centerY, thumbRadius, paint);
                paint.setShader(null);
                canvas.restore();

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(COLOR_GREEN);
                canvas.drawCircle(centerX, centerY, _radius, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFFD7D7D7);
                canvas.drawCircle(centerX, centerY, _radius, paint);
            }
        }

        boolean contains(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // The hit box moves with the thumb's offset; the button's progress is never set, so
            // its box stays at its setup position, and the y test uses the thumbTop last written
            // by draw.
            int _left = (int) (travel * progress);
            return x > thumbLeft + _left && x < _left + thumbRight && y > thumbTop && y < thumbBottom;
        }

        float getProgress() {
            return progress;
        }

        void setProgress(float progress) {
            // Clamps to 0..1, so setProgress(150) on the view gives 1.
            if (progress < 0) progress = 0;
            else if (progress > 1) progress = 1;
            this.progress = progress;
        }

        void draw(Canvas canvas) {
            int translate = (int) (travel * progress);
            canvas.save();
            canvas.translate(translate, 0);

            // Recentres the image vertically within the view height and stores that top for the
            // hit test in contains.
            int top = (height - image.getHeight()) / 2;
            this.thumbTop = top;
            // The button reloads and rescales its icon on every draw to match the status; with a
            // null status no branch matches and the previous image stays.
            if (status == PlayStatus.ERROR && !disabled) {
                loadImage(ResourceIds.DrawableIds.floatError);
            } else if (status == PlayStatus.PLAY && !disabled) {
                loadImage(ResourceIds.DrawableIds.floatPlay);
            } else if (status == PlayStatus.PAUSE && !disabled) {
                loadImage(ResourceIds.DrawableIds.floatPause);
            }
            canvas.drawBitmap(image, thumbLeft, thumbTop, null);
            canvas.restore();
        }

        private void loadImage(final int resId) {
            Bitmap original = DeviceUtils.decodeBitmapRes(resId);
            Matrix matrix = new Matrix();
            float scaleWidth = (float) thumbWidth / original.getWidth();
            float scaleHeight = (float) height / original.getHeight();
            float scale = scaleHeight > scaleWidth ? scaleWidth : scaleHeight;
            matrix.postScale(scale, scale);
            image = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        }
    }

    /**
     * Called from onTouchEvent with the status shown when the button was pressed.
     */
    public static interface ButtonStatusListener {
        void onPlay();
        void onPause();
        void onError();
    }
}
