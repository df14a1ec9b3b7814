/*
 * Shows a list screen with an inflated header above the menu_rcv_arrays entries and routes each
 * tapped row to another screen. Rows 1 and 4 open pages through the OPEN_PAGE action with a URL
 * built from PageParam's base URL. Rows 2, 3 and 5 fire the BIBLE_FEATURES, SAMPLE_STUDY and ORDER
 * actions with no extras.
 */
package com.priralor.studyguide.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.priralor.studyguide.R;
import com.priralor.studyguide.objects.PageParam;
import com.priralor.studyguide.util.AppLocale;

public class AboutRcv extends ListActivity {

	private String[] mMenus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLocale.updateLanguage(this);
		setContentView(R.layout.white_listview);

		// A failure to inflate or add the header is logged and skipped, so the list still appears
		// without it.
		try {
			LayoutInflater inflter = LayoutInflater.from(this);
			ListView listView = getListView();
			View headerView = inflter.inflate(R.layout.about_rcv_header,
					listView, false);
			listView.addHeaderView(headerView, null, true);
		} catch (Exception e) {
			Log.v("AboutRcv",
					"Failed to create header view! Probably it's already exist.");
		}

		mMenus = getResources().getStringArray(R.array.menu_rcv_arrays);
		setListAdapter(new ArrayAdapter<String>(this,
				R.layout.simple_row_medium, mMenus));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = null;
		// Position 0 is the header, so the case numbers run one above the array indexes; any other
		// position leaves intent null.
		switch (position) {
		case 1:
			intent = new Intent("com.priralor.intent.action.OPEN_PAGE");
			intent.putExtra("URL", PageParam.getBaseUrl(AboutRcv.this)
					+ "about_rcv.html");
			// The header offset is undone here, so position 1 reads mMenus[0]. Only this row sends
			// a TITLE extra.
			intent.putExtra("TITLE", mMenus[position - 1]);
			break;
		case 2:
			intent = new Intent("com.priralor.intent.action.BIBLE_FEATURES");
			break;
		case 3:
			intent = new Intent("com.priralor.intent.action.SAMPLE_STUDY");
			break;
		case 4:
			
			intent = new Intent("com.priralor.intent.action.OPEN_PAGE");
			intent.putExtra("URL", PageParam.getBaseUrl(AboutRcv.this)
					+ "rcv_faq.html");
			break;
		case 5:
			intent = new Intent("com.priralor.intent.action.ORDER");
			break;
		default:
			break;
		}
		// The guard skips startActivity for the header and for any row without a case.
		if (intent != null)
			startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
