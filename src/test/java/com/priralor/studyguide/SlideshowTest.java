/*
 * Checks the two image slideshows opened from the RCV screen. Each swipe must move the ViewFlipper
 * one image, and the dot indicator, read back from its drawn pixels, must follow.
 */
package com.priralor.studyguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowTest {

	static void swipe(Activity screen, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Sends three touch events 20 ms apart at y 300, with a move halfway; swipe(screen, 300,
		// 50) sends x 300, 175 and 50.
		float[] xs = { fromX, (fromX + toX) / 2, toX };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++)
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], xs[i], 300, 0));
	}

	/** The dot drawn in the selected colour, dots being 20 pixels apart. */
	static int selectedDot(View indicator) {
		Bitmap dots = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(dots));
		// Samples the middle of each 20 pixel cell at y 10, e.g. dot 2 at x 50. It returns the
		// first red one, or -1 when none is red.
		for (int i = 0; i * 20 < dots.getWidth(); i++)
			if (dots.getPixel(i * 20 + 10, 10) == indicator.getResources().getColor(R.color.red))
				return i;
		return -1;
	}

	@Test
	public void swipesFlipTheImagesAndTheIndicator() throws Exception {
		// Each entry holds the RCV row, its image count and its first image: row 2 shows 5 images
		// starting with features1, row 3 shows 10 starting with sample_study_intro.
		int[][] shows = { { 2, 5, R.drawable.features1 }, { 3, 10, R.drawable.sample_study_intro } };
		for (int[] show : shows) {
			Activity rcv = App.open(new Intent("com.priralor.intent.action.ABOUT_RCV"));
			Activity screen = App.open(MainMenuTest.tap(rcv, show[0]));
			ViewFlipper flipper = (ViewFlipper) screen.findViewById(R.id.flipper);
			View indicator = screen.findViewById(R.id.indicator);
			assertEquals(show[1], flipper.getChildCount());
			assertEquals(show[2], shadowOf(((ImageView) flipper.getCurrentView()).getDrawable()).getCreatedFromResId());
			assertEquals(0, selectedDot(indicator));

			// Right to left advances to image 1, and left to right goes back to 0.
			swipe(screen, 300, 50);
			assertEquals(1, flipper.getDisplayedChild());
			assertEquals(1, selectedDot(indicator));
			swipe(screen, 50, 300);
			assertEquals(0, flipper.getDisplayedChild());
			assertEquals(0, selectedDot(indicator));
		}
	}
}
