/*
 * Shows a fixed run of sample-study images as slides in an ImageSlideView, after applying the app
 * language.
 */
package com.priralor.studyguide.activity;

import android.app.Activity;
import android.os.Bundle;

import com.priralor.studyguide.R;
import com.priralor.studyguide.layout.ImageSlideView;
import com.priralor.studyguide.util.AppLocale;

public class SampleStudy extends Activity {
	/**
	 * Slides appear in array order, from the intro image through the conclusion image.
	 */
	private int mImages[] = {
			R.drawable.sample_study_intro,
			R.drawable.sample_study_1,
			R.drawable.sample_study_2,
			R.drawable.sample_study_3,
			R.drawable.sample_study_4,
			R.drawable.sample_study_5,
			R.drawable.sample_study_6,
			R.drawable.sample_study_7,
			R.drawable.sample_study_8,
			R.drawable.sample_study_conclusion
	};
	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AppLocale.updateLanguage(this);

        setContentView(new ImageSlideView(this, mImages));
    }
}
