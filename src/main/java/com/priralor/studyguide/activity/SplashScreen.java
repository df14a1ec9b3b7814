/*
 * Shows a splash layout for about three seconds, or until the screen is touched, then closes and
 * opens the main menu. A background thread polls mActive every 100 ms. A touch clears mActive to
 * end the wait early, and onDestroy sets mDestroyed so a destroyed instance never opens the menu.
 */
package com.priralor.studyguide.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.priralor.studyguide.R;
import com.priralor.studyguide.util.AppLocale;

public class SplashScreen extends Activity {
	protected boolean mActive = true;
	/**
	 * Volatile because onDestroy writes it on the main thread while the splash thread reads it.
	 */
	protected volatile boolean mDestroyed = false;
	/**
	 * Milliseconds; with 100 ms polls the wait is 30 steps.
	 */
	protected int mSplashTime = 3000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppLocale.updateLanguage(this);
		setContentView(R.layout.splash);

		// thread for displaying the SplashScreen
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					while (mActive && (waited < mSplashTime)) {
						sleep(100);
						// Time is counted only while still active, so a touch ends the loop at the
						// next poll.
						if (mActive) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// A splash destroyed by a turn or by back opens no menu; after a turn, the new one does.
					if (!mDestroyed) {
						finish();
						startActivity(new Intent("com.priralor.intent.action.MAIN_MENU"));
					}
					// Cleared in every case, so the loop does not run again after the splash ends.
					mActive = false;
				}
			}
		};

		splashTread.start();

	}

	@Override
	protected void onDestroy() {
		mDestroyed = true;
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			mActive = false;
		}
		return true;
	}
}
