/*
 * ImageView drawn through its own Matrix. fitCenter rebuilds the matrix whenever the drawable or
 * the view size changes, the scale detector multiplies it around the pinch focus within fitScale
 * to 4 × fitScale, and the gesture detector pans it. After every change, fixTranslation shifts the
 * matrix so the image is centred along an axis where it is smaller than the view and leaves no gap
 * where it is larger.
 */
package com.lu.news.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、放大后可拖动的图片控件；图片先按比例居中显示，最多放大到4倍
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    // 居中显示时的缩放比例
    private float fitScale = 1f;

    public ZoomImageView(Context context) {
        super(context);
        // The MATRIX scale type makes the view draw with setImageMatrix, which every method here
        // relies on.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting scale. With fitScale 0.5 the scale stays within 0.5..2, so
                // a factor of 1.2 at scale 1.8 asks for 2.16 and is held at 2.
                float target = Math.max(fitScale, Math.min(fitScale * MAX_SCALE, scale * factor));
                // Scaling by target / scale about the focus point keeps the pixel under the
                // fingers in place.
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the finger's movement reversed, hence the negation.
                matrix.postTranslate(-distanceX, -distanceY);
                fixTranslation();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any new drawable discards the old zoom and pan.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    private void fitCenter() {
        Drawable drawable = getDrawable();
        // Before layout, or for a drawable with no intrinsic size, nothing is set; onSizeChanged
        // runs this again once the view has a size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The smaller ratio fits both sides. For example, a 2000×1000 image in a 1000×1000 view
        // gives 0.5, so it is shown at 1000×500 and shifted 250 px down.
        fitScale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - dw * fitScale) / 2, (getHeight() - dh * fitScale) / 2);
        setImageMatrix(matrix);
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Scaling is always uniform here, so the X scale stands for both axes.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片比控件小的方向居中，比控件大的方向不留空白
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        if (rect.width() <= getWidth()) {
            // When the image is smaller than the view, it is shifted so its left edge sits at half
            // the free width. When it is larger, whichever edge has come inside the view is pulled
            // back to the view's edge.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress, panning is skipped so the focal scaling isn't also moved
        // by the scroll detector.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }
}
