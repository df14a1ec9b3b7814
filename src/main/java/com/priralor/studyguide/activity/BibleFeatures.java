/*
 * Applies the app's chosen language and then shows the five feature images, passed in the order
 * listed in mImages, in an ImageSlideView built in code rather than from a layout.
 */
package com.priralor.studyguide.activity;

import android.app.Activity;
import android.os.Bundle;

import com.priralor.studyguide.R;
import com.priralor.studyguide.layout.ImageSlideView;
import com.priralor.studyguide.util.AppLocale;

public class BibleFeatures extends Activity {

	private int[] mImages = { R.drawable.features1, R.drawable.features2,
			R.drawable.features3, R.drawable.features4, R.drawable.features5 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLocale.updateLanguage(this);
		setContentView(new ImageSlideView(this,mImages));
	}

}
