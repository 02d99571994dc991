/*
 * Draws the ImageView's own image clipped to a circle centred in the padded content area, with an
 * optional fill behind it and a stroked ring around it. The constructor reads the styled
 * attributes once into fields, and onDraw uses them on every pass. setIsShowCircleImag switches
 * between this circular drawing and the plain ImageView drawing.
 */
package com.lu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lu.autoupdate.R;

/**
 * An ImageView that shows its image inside a circle, with an optional border (civ_border_width,
 * civ_border_color; civ_border_overlay draws the border over the image instead of around it) and
 * a fill behind the image (civ_circle_background_color). setIsShowCircleImag(false) shows the
 * image as a plain ImageView does.
 */
public class CircleImageView extends ImageView {

	private int borderWidth = 0;
	private int borderColor = Color.BLACK;
	private boolean borderOverlay = false;
	private int circleBackgroundColor = Color.TRANSPARENT;
	private boolean isShowCircleImag = true;

	/**
	 * These paints are reused on every draw: their styles are set once in the constructor, and
	 * their colours and stroke width are set in onDraw.
	 */
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clipPath = new Path();

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Each field's current value is passed as the default, so an attribute left out of the
		// layout keeps the field's initial value.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, borderWidth);
		borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, borderColor);
		borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, borderOverlay);
		circleBackgroundColor = a.getColor(R.styleable.CircleImageView_civ_circle_background_color, circleBackgroundColor);
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * false shows the whole image without the circle, the border or the fill.
	 */
	public void setIsShowCircleImag(boolean isShowCircleImag) {
		this.isShowCircleImag = isShowCircleImag;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isShowCircleImag) {
			super.onDraw(canvas);
			return;
		}
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// The circle fits the smaller content side: a 200x120 view with 10 px padding all round
		// gives 180x100 content, radius 50 and centre (100, 60).
		float radius = Math.min(contentWidth, contentHeight) / 2f;
		// A view with no content area draws nothing, not even the image.
		if (radius <= 0) {
			return;
		}
		float cx = getPaddingLeft() + contentWidth / 2f;
		float cy = getPaddingTop() + contentHeight / 2f;
		// The image circle keeps clear of the border unless the border overlays it.
		float imageRadius = borderOverlay ? radius : radius - borderWidth;
		// A transparent fill is skipped; otherwise the fill covers the same circle the image is
		// clipped to.
		if (circleBackgroundColor != Color.TRANSPARENT) {
			backgroundPaint.setColor(circleBackgroundColor);
			canvas.drawCircle(cx, cy, imageRadius, backgroundPaint);
		}
		// The path is a reused field, so it is cleared before the new circle is added.
		clipPath.reset();
		clipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
		// The clip is undone before the border is drawn, so the ring is not cut by it.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
		if (borderWidth > 0) {
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(borderWidth);
			// A stroke is centred on its circle, so half the width is taken off. With radius 50
			// and border 4 the ring is drawn at 48 and covers 46 to 50, which meets a 46 image
			// circle when the border does not overlay.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
