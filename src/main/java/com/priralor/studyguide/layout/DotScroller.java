/*
 * Draws a horizontal page indicator, one filled circle per page. setCount sets how many dots there
 * are and resizes the view. setCurrent picks which index is painted in the selected colour. Both
 * colours are read once from the view's styleable attributes, defaulting to grey and white.
 * onMeasure and onDraw work only from the two int fields, so a caller must call the setters before
 * the new state appears.
 */
package com.priralor.studyguide.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.priralor.studyguide.R;

/** A row of dots, one per page, the current one in the selected colour. */
public class DotScroller extends View {
	/**
	 * Dot radius and the width of each dot's cell, in raw pixels, because they are used directly
	 * as canvas coordinates.
	 */
	private static final int RADIUS = 5;
	private static final int SPACING = 20;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mDotColor;
	private int mDotColorSelected;
	private int mCount;
	private int mCurrent;

	public DotScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotScroller);
		mDotColor = a.getColor(R.styleable.DotScroller_dotColor, 0xff808080);
		mDotColorSelected = a.getColor(R.styleable.DotScroller_dotColorSelected, 0xffffffff);
		a.recycle();
	}

	public void setCount(int count) {
		mCount = count;
		// The width depends on the count, so a new layout pass is needed as well as a redraw.
		requestLayout();
		invalidate();
	}

	public void setCurrent(int current) {
		// Only the colour changes, so a redraw is enough. An index outside 0..count-1 simply
		// leaves every dot unselected.
		mCurrent = current;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec arguments are not consulted. For example, 5 dots measure 100 x 20 pixels.
		setMeasuredDimension(mCount * SPACING, SPACING);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < mCount; i++) {
			mPaint.setColor(i == mCurrent ? mDotColorSelected : mDotColor);
			// Each dot is centred in its own 20-pixel cell. For example, dot 2 is centred at x =
			// 2*20+10 = 50, y = 10.
			canvas.drawCircle(i * SPACING + SPACING / 2, SPACING / 2, RADIUS, mPaint);
		}
	}
}
