/*
 * Lists topic titles from a string array and, on a click, opens the matching local page through
 * the OPEN_PAGE action with the title added as an extra. The switch maps list positions 0 to 14 to
 * page file names, so the order of the array must follow the order of the cases.
 */
package com.priralor.studyguide.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.priralor.studyguide.R;
import com.priralor.studyguide.objects.PageParam;
import com.priralor.studyguide.util.AppLocale;

public class TopicalDirectory extends ListActivity {
	private String[] mMenus; 
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLocale.updateLanguage(this);
		setContentView(R.layout.main);

		// The same titles fill the list and supply the TITLE extra.
		mMenus = getResources().getStringArray(R.array.menu_topical_arrays);

		setListAdapter(new ArrayAdapter<String>(this, R.layout.simple_row_medium, mMenus));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = null;
		// A position past 14 leaves intent null, and nothing is started.
		switch (position) {
		case 0:
			intent = launchTopical("the_word_of_god.html");
			break;
		case 1:
			intent = launchTopical("god.html");
			break;
		case 2:
			intent = launchTopical("the_economy_of_god.html");
			break;
		case 3:
			intent = launchTopical("christ.html");
			break;
		case 4:
			intent = launchTopical("the_spirit.html");
			break;
		case 5:
			intent = launchTopical("eternal_life.html");
			break;
		case 6:
			intent = launchTopical("divine_truth_reality.html");
			break;
		case 7:
			intent = launchTopical("man.html");
			break;
		case 8:
			intent = launchTopical("the_gospel.html");
			break;
		case 9:
			intent = launchTopical("salvation.html");
			break;
		case 10:
			intent = launchTopical("christian_experience.html");
			break;
		case 11:
			intent = launchTopical("the_believers.html");
			break;
		case 12:
			intent = launchTopical("the_church.html");
			break;
		case 13:
			intent = launchTopical("the_kingdom.html");
			break;
		case 14:
			intent = launchTopical("the_new_jerusalem.html");
			break;
		}
		if (intent != null) {
			// mMenus[position] is the clicked row's text, because the adapter was built from this
			// same array.
			intent.putExtra("TITLE", mMenus[position]);
			startActivity(intent);
		}
	}
	
	/**
	 * Only URL is set here, so SHARE, NAV and FORCE_ZOOM fall back to false in the viewer;
	 * position 3, for example, gives the base URL followed by "christ.html".
	 */
	private Intent launchTopical(String page) {
		Intent intent = new Intent("com.priralor.intent.action.OPEN_PAGE");
		intent.putExtra("URL", PageParam.getBaseUrl(this) + page);
		return intent;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
