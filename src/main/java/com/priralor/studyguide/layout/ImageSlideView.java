/*
 * Builds a swipeable image slideshow. The inflated layout supplies a ViewFlipper and a
 * DotScroller. One ImageView per resource id is added to the flipper, and the indicator gets the
 * same count. A GestureDetector turns horizontal flings into showNext or showPrevious with
 * matching slide animations. After each flip, the indicator is told the flipper's displayed child,
 * so the two stay in step.
 */
package com.priralor.studyguide.layout;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.priralor.studyguide.R;

/** Shows images one at a time: a swipe left slides in the next one, a swipe right the previous. */
public class ImageSlideView extends FrameLayout {
	private final ViewFlipper mFlipper;
	private final DotScroller mIndicator;
	private final GestureDetector mGestureDetector;

	public ImageSlideView(Context context, int[] images) {
		super(context);
		// Attaches the inflated children to this frame, so the findViewById calls below can find
		// the flipper and the indicator.
		LayoutInflater.from(context).inflate(R.layout.image_slideshow, this, true);
		mFlipper = (ViewFlipper) findViewById(R.id.flipper);
		mIndicator = (DotScroller) findViewById(R.id.indicator);
		for (int image : images) {
			ImageView view = new ImageView(context);
			view.setImageResource(image);
			mFlipper.addView(view);
		}
		// The indicator's current index starts at 0, which matches the flipper's first child.
		mIndicator.setCount(images.length);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event is what makes the detector see the rest of the gesture.
				// Without it, onFling would never fire.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A mostly vertical fling is left unhandled.
				if (Math.abs(velocityX) < Math.abs(velocityY))
					return false;
				// A negative x velocity means the finger moved left. ViewFlipper wraps around, so
				// a swipe past the last image returns to the first.
				if (velocityX < 0) {
					mFlipper.setInAnimation(getContext(), R.anim.slide_left_in);
					mFlipper.setOutAnimation(getContext(), R.anim.slide_left_out);
					mFlipper.showNext();
				} else {
					mFlipper.setInAnimation(getContext(), R.anim.slide_right_in);
					mFlipper.setOutAnimation(getContext(), R.anim.slide_right_out);
					mFlipper.showPrevious();
				}
				// Read back from the flipper so the dot follows the wrap-around too.
				mIndicator.setCurrent(mFlipper.getDisplayedChild());
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes through the detector, whose result decides whether this view keeps the
		// gesture.
		return mGestureDetector.onTouchEvent(event);
	}
}
