/*
 * Builds the home screen as a list of category rows and icon rows, and turns a row tap into a
 * started activity, a Facebook post or a share chooser. The options menu opens the saved orders or
 * switches between English and Spanish by restarting the activity. A what's-new dialog appears
 * until the user confirms it for the current version code. The list leaves out the verse lookup
 * row in Spanish, so onListItemClick shifts positions to keep a single switch. mPrefs is null
 * until firstRunPreferences runs, and onCreate calls it before getFirstRun.
 */
package com.priralor.studyguide.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priralor.studyguide.R;
import com.priralor.studyguide.menu.IconMenuItem;
import com.priralor.studyguide.menu.MenuListAdapter;
import com.priralor.studyguide.objects.FacebookHelper;
import com.priralor.studyguide.objects.PageParam;
import com.priralor.studyguide.provider.OrdersCollection;
import com.priralor.studyguide.util.AppLocale;

import java.util.ArrayList;

public class MainList extends ListActivity {

	/**
	 * The rows are in display order, and the click switch depends on it. In English the rows built
	 * with icon 0 and true land at positions 0, 4 and 8.
	 */
	private ArrayList<IconMenuItem> mMainMenu;
	private FacebookHelper mFbHelper;

	private static final int ORDER_LIST_ID = Menu.FIRST;
	private static final int CHANGE_LOCALE_ID = Menu.FIRST + 1;
	SharedPreferences mPrefs;
	private static final int DIALOG_WHATS_NEW = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLocale.updateLanguage(this);
		setContentView(R.layout.main);

		mMainMenu = new ArrayList<IconMenuItem>();

		mMainMenu.add(new IconMenuItem(getString(R.string.category_study), 0,
				true));
		mMainMenu.add(new IconMenuItem(getString(R.string.title_topical),
				R.drawable.home_icon_1_1, false));
		// This exact "es" test has to match the one in onListItemClick, or the position shift will
		// send taps to the wrong targets.
		if(!AppLocale.getLanguage(MainList.this).contentEquals("es"))
			mMainMenu.add(new IconMenuItem(
					getString(R.string.title_lookup_verse),
					R.drawable.home_icon_1_0, false));
		mMainMenu.add(new IconMenuItem(
				getString(R.string.title_study_materials),
				R.drawable.home_icon_1_2, false));

		mMainMenu.add(new IconMenuItem(
				getString(R.string.category_spread_the_word), 0, true));
		mMainMenu.add(new IconMenuItem(
				getString(R.string.menu_tell_facebook),
				R.drawable.home_icon_2_0, false));
		mMainMenu.add(new IconMenuItem(
				getString(R.string.title_tell_others),
				android.R.drawable.ic_menu_share, false));
		mMainMenu.add(new IconMenuItem(getString(R.string.menu_order_form),
				R.drawable.home_icon_2_3, false));

		mMainMenu.add(new IconMenuItem(getString(R.string.category_about), 0,
				true));
		mMainMenu.add(new IconMenuItem(getString(R.string.title_bfa),
				R.drawable.home_icon_0_0, false));
		mMainMenu.add(new IconMenuItem(getString(R.string.title_recovery_bible),
				R.drawable.home_icon_0_1, false));

		mFbHelper = new FacebookHelper(MainList.this);

		setListAdapter(new MenuListAdapter(this, R.layout.icon_row, mMainMenu));
		
		// This call has to come before getFirstRun, because getFirstRun reads mPrefs.
		firstRunPreferences();

		if (getFirstRun()) {
			showDialog(DIALOG_WHATS_NEW);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = null;

		// The Spanish menu has no verse lookup item, so later rows shift by one
		if (AppLocale.getLanguage(this).contentEquals("es") && position > 1) {
			// For example, in Spanish row 2 is study materials and becomes case 3, and row 9
			// becomes case 10 (Recovery Version). Row 1 is the same in both languages.
			position += 1;
		}

		switch (position) {
		case 1:
			intent = new Intent("com.priralor.intent.action.TOPICAL_DIRECTORY");
			break;
		case 2:
			intent = new Intent("com.priralor.intent.action.OPEN_PAGE");
			intent.putExtra("URL", PageParam.getBaseUrl(MainList.this)
					+ "search.html");
			intent.putExtra("FORCE_ZOOM", false);
			break;
		case 3:
			intent = new Intent("com.priralor.intent.action.OPEN_PAGE");
			intent.putExtra("URL", getString(R.string.rhw_url));
			intent.putExtra("NAV", true);
			intent.putExtra("FORCE_ZOOM", true);
			break;
		// The category rows at 0, 4 and 8 have no case and do nothing. The Facebook and share
		// cases leave intent null and handle the action themselves.
		case 5:
			mFbHelper.publishToWall(getString(R.string.facebook_share));
			break;
		case 6:
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getString(R.string.title_share));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					getString(R.string.sms_share));
			// The same text goes in EXTRA_TEXT for general share targets and in "sms_body", which
			// SMS apps read.
			shareIntent.putExtra("sms_body", getString(R.string.sms_share));
			startActivity(Intent.createChooser(shareIntent,
					getString(R.string.title_tell_others)));
			break;
		case 7:
			intent = new Intent("com.priralor.intent.action.ORDER");
			break;
		case 9:
			intent = new Intent("com.priralor.intent.action.ABOUT_BFA");
			break;
		case 10:
			intent = new Intent("com.priralor.intent.action.ABOUT_RCV");
			break;
		default:
			break;
		}
		if (intent != null)
			startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, ORDER_LIST_ID, 0, R.string.menu_saved_orders).setIcon(
				R.drawable.copy);
		menu.add(0, CHANGE_LOCALE_ID, 0, R.string.menu_change_locale).setIcon(
				R.drawable.flag);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ORDER_LIST_ID:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The activity is chosen by Android from whatever is registered to view this content
			// URI.
			intent.setData(OrdersCollection.Orders.CONTENT_URI);
			startActivity(intent);
			break;
		case CHANGE_LOCALE_ID:
			
			// Any language containing "es" switches to English and anything else switches to
			// Spanish. The activity then relaunches its own intent and finishes, so onCreate
			// rebuilds every string in the new language.
			final String lang = (AppLocale.getLanguage(this).contains("es"))? "en" : "es";
			AppLocale.updateLanguage(this, lang);
			startActivity(getIntent());
			finish();

			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * showDialog calls this only the first time for an id and reuses the dialog after that. Any id
	 * other than DIALOG_WHATS_NEW returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		case DIALOG_WHATS_NEW:
			LayoutInflater inflater = LayoutInflater.from(this);
			View dialogView = inflater.inflate(R.layout.whats_new, null);
			TextView textView = (TextView) dialogView.findViewById(R.id.text);

			String html = "<p><b>- "
					+ getString(R.string.content_dialog_whatsnew1)
					+ "</b></p><p><b>- "
					+ getString(R.string.content_dialog_whatsnew2) + "</b></p>";
			textView.setText(Html.fromHtml(html));
			dialog = new AlertDialog.Builder(MainList.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(getString(R.string.title_dialog_whatsnew))
					.setView(dialogView)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
                                                    int whichButton) {
									// Only the OK button stores the version. If the dialog is
									// dismissed another way, it appears again on the next launch.
									setRunned();
								}
							})
					.create();
			break;
		}

		return dialog;
	}
	
	public boolean getFirstRun() {
        // A missing key reads as 0, so on a fresh install any version code above 0 counts as a
        // first run. If the version lookup fails it returns 0, and 0 < 0 keeps the dialog hidden.
        int lastVersion = mPrefs.getInt("lastVersion", 0);
        return lastVersion<getCurrentVersionCode();
    }

    public void setRunned() {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt("lastVersion", getCurrentVersionCode());
        edit.commit();
    }
    
    public void firstRunPreferences() {
        // The file is opened through the application context in MODE_PRIVATE, so it is tied to the
        // app and not to this activity instance.
        mPrefs = getApplicationContext().getSharedPreferences(
                "whatsnew_pref", MODE_PRIVATE);
    }

    public int getCurrentVersionCode() {
        PackageManager pkgManager = getPackageManager();
        int versionCode=0;
        PackageInfo packInfo;
        try {
            // The package name is hard-coded here. If it cannot be found, the exception is printed
            // and 0 is returned.
            packInfo = pkgManager.getPackageInfo("com.priralor.studyguide", 0);
            versionCode =packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
