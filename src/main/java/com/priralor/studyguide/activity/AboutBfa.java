/*
 * Shows a list screen with an inflated header row above the entries of the menu_bfa_arrays string
 * array, and opens one of three pages when a row is tapped. Each click builds an OPEN_PAGE intent
 * whose URL extra is PageParam's base URL followed by a fixed page file name.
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

public class AboutBfa extends ListActivity {

	private String[] mMenus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLocale.updateLanguage(this);
		setContentView(R.layout.white_listview);

		// If inflating or adding the header fails, the failure is only logged and the list is
		// still filled below.
		try {
			LayoutInflater inflter = LayoutInflater.from(this);
			ListView listView = getListView();
			View headerView = inflter.inflate(R.layout.about_bfa_header,
					listView, false);
			// The header is added before setListAdapter because older Android versions throw when
			// a header is added after the adapter is set.
			listView.addHeaderView(headerView, null, true);
		} catch (Exception e) {
			Log.v("AboutBfa",
					"Failed to create header view! Probably it's already exist.");
		}

		mMenus = getResources().getStringArray(R.array.menu_bfa_arrays);
		setListAdapter(new ArrayAdapter<String>(this,
				R.layout.simple_row_medium, mMenus));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = null;
		String base_url = PageParam.getBaseUrl(AboutBfa.this);
		// The header sits at position 0, so the array rows start at 1; positions other than 1 to 3
		// leave intent null and nothing is started.
		switch (position) {
		case 1:
			intent = new Intent("com.priralor.intent.action.OPEN_PAGE");
			intent.putExtra("URL", base_url + "statement_of_faith.html");
			break;
		case 2:
			intent = new Intent("com.priralor.intent.action.OPEN_PAGE");
			intent.putExtra("URL", base_url + "support_bfa.html");
			break;
		case 3:
			intent = new Intent("com.priralor.intent.action.OPEN_PAGE");
			intent.putExtra("URL", base_url + "faq.html");
			break;
		default:
			break;
		}
		if (intent != null)
			startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
