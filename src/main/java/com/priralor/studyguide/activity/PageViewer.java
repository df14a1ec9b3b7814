/*
 * Shows one web page in a WebView, either the one named by an OPEN_PAGE intent or a fixed default,
 * and keeps all navigation inside the view. Every way of reaching a page (first load, link click,
 * back key, forward menu item, state restore) first passes the URL about to show to
 * updateFormStorage. That way the FORM_STORAGE bridge to shared preferences is attached only while
 * a local file page is shown. The WebViewClient swaps two known remote addresses for local search
 * pages and, when a page from that site finishes, injects script that hides parts of its layout.
 * mIsInternet is shared by link handling, menu preparation and the progress bar. The share menu
 * item opens a dialog that either publishes the page through mFbHelper or sends a shortened link.
 */
package com.priralor.studyguide.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priralor.studyguide.R;
import com.priralor.studyguide.objects.FacebookHelper;
import com.priralor.studyguide.objects.PageParam;
import com.priralor.studyguide.util.AppLocale;
import com.priralor.studyguide.util.Bitly;
import com.priralor.studyguide.util.Shortener;

public class PageViewer extends Activity {
	/**
	 * Name of the preferences file holding form state; setItem and getItem both open it in private
	 * mode.
	 */
	public static final String TOPICAL_DATA_NAME = "TopicalData";
	private WebView mWebView;
	private FacebookHelper mFbHelper;
	private boolean mForceZoom;
	/**
	 * True while the shown page is not a local file; set on each overridden link and on each menu
	 * preparation, and it gates progress updates.
	 */
	private boolean mIsInternet;
	private boolean mEnableShare;
	/**
	 * From the NAV extra; keeps the forward item visible even on local pages.
	 */
	private boolean mEnableNav;
	/**
	 * Start page that goToHome loads.
	 */
	private String mUrl;

	/**
	 * Menu item ids; onOptionsItemSelected and onPrepareOptionsMenu find the items by these.
	 */
	private static final int FORWARD_ID = Menu.FIRST;
	private static final int SHARE_ID = Menu.FIRST + 1;

	/**
	 * Id passed to showDialog and matched in onCreateDialog.
	 */
	public static final int DIALOG_SHARE = 1;

	/** Exposed to page scripts as FORM_STORAGE to persist form state. */
	class BfaJavaScriptInterface {
		
		
		/**
		 * commit writes synchronously, so a later getItem through a fresh preferences handle sees
		 * the new value.
		 */
		public void setItem(String key, boolean value) 
		{
			SharedPreferences formData = getSharedPreferences(TOPICAL_DATA_NAME,  Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = formData.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
		
		/**
		 * Returns false for any key that was never stored.
		 */
		public boolean getItem(String key)
		{
			SharedPreferences formData = getSharedPreferences(TOPICAL_DATA_NAME,  Context.MODE_PRIVATE);
			return formData.getBoolean(key, false);
		}

	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView or the window throws; it turns on the
		// title-bar progress that onProgressChanged drives.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		AppLocale.updateLanguage(this);

		setContentView(R.layout.page_viewer);

		// get Intent data
		Intent intent = getIntent();
		// Only the OPEN_PAGE action carries settings; any other launch shows the fixed default
		// page with all flags false.
		if ("com.priralor.intent.action.OPEN_PAGE".equals(intent.getAction())) {
			Bundle extraParams = intent.getExtras();
			mUrl = extraParams.getString("URL");
			// Each flag is false when its extra is absent.
			mForceZoom = extraParams.getBoolean("FORCE_ZOOM", false);
			mEnableShare = extraParams.getBoolean("SHARE", false);
			mEnableNav = extraParams.getBoolean("NAV", false);
		} else {
			mUrl = "http://online.recoveryversion.org/txo/txorecver.htm";
		}

		mFbHelper = new FacebookHelper(this);
		mWebView = (WebView) findViewById(R.id.viewport);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		// Force links and redirects to open in the WebView instead of in a
		// browser
		mWebView.setVerticalScrollbarOverlay(true);
		// Captured so the anonymous clients can set the title and progress of this activity.
		final Activity viewer = this;
		WebViewClient client = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// isLocalPage counts a null URL as local.
				if (isLocalPage(url))
					mIsInternet = false;
				else
					mIsInternet = true;

				String target;
				// Two known remote addresses are replaced by the local search page, the first with
				// an "?error" query; every other URL loads unchanged.
				if (url.equals("http://online.recoveryversion.org/BibleChapters.asp?fcid=0&lcid=0")) {
					target = PageParam.getBaseUrl(PageViewer.this) + "search.html?error";
				}
				else if (url.equals("http://online.recoveryversion.org/index1.asp")) {
					target = PageParam.getBaseUrl(PageViewer.this) + "search.html";
				}
				else {
					target = url;
				}
				// The bridge change only takes effect on the next load, so it has to happen before
				// loadUrl.
				updateFormStorage(target);
				view.loadUrl(target);
				// Returning true marks the load as handled here, so it never goes out to a
				// browser.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				viewer.setTitle(view.getTitle());
				// Runs only for pages from this one site, and the script relies on the element ids
				// and tag positions of that site's layout.
				if (url.startsWith("http://online.recoveryversion.org")) {
					// hide the site's navigation and search bars and fit the content to the screen
					view.loadUrl("javascript:(function() { " + "document.getElementById('header').getElementsByTagName('a')[2].style.display = 'none'; "
							+ "document.getElementById('header').getElementsByTagName('a')[3].style.display = 'none'; "
							+ "document.getElementById('header').getElementsByTagName('a')[4].style.display = 'none'; "
							+ "document.getElementById('header').getElementsByTagName('img')[1].style.display = 'none'; "
							+ "document.getElementById('header').getElementsByTagName('img')[6].style.display = 'none'; "
							+ "document.getElementById('search-bar-top').style.display = 'none'; "
							+ "document.getElementById('search-bar-middle').style.display = 'none'; "
							+ "document.getElementById('search-bar-bottom').getElementsByTagName('table')[0].style.width = '100%'; "
							+ "document.getElementById('search-bar-bottom').getElementsByTagName('td')[0].style.display = 'none'; "
							+ "document.getElementById('search-bar-bottom').getElementsByTagName('td')[1].style.display = 'none'; "
							+ "document.getElementById('content').style.width = '96%'; " + "document.getElementById('content').style.padding = '5px 2%'; "
							+ "document.getElementById('footerwrap').style.width = '100%'; " + "document.getElementById('container').style.width = '100%'; " + "})()");
				}
			}
		};
		mWebView.setWebViewClient(client);
		WebChromeClient wclient = new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The window's progress runs 0 to 10000 while the WebView reports 0 to 100, so 50
				// becomes 5000; local pages update no progress.
				if (mIsInternet)
					viewer.setProgress(progress * 100);
			}
		};
		mWebView.setWebChromeClient(wclient);

		// restoreState brings back the page history, and the bridge is then set for the restored
		// URL; a null URL counts as local and attaches it.
		if (savedInstanceState != null) {
			// Load previous states
			mWebView.restoreState(savedInstanceState);
			updateFormStorage(mWebView.getUrl());
		} else {
			// initial load
			goToHome();
		}

	}

	/* Creates the menu items */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, FORWARD_ID, 0, R.string.menu_forward).setIcon(R.drawable.ic_menu_forward);
		menu.add(0, SHARE_ID, 0, R.string.menu_share).setIcon(android.R.drawable.ic_menu_share);

		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		case DIALOG_SHARE:
			AlertDialog.Builder shareAlert = new AlertDialog.Builder(this);
			// showDialog builds this dialog once and reuses it, so the listener reads the title
			// and URL at click time and always shares the current page.
			dialog = shareAlert.setTitle("Share")
					.setItems(R.array.select_dialog_items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							final String caption = mWebView.getTitle();
							final String url = mWebView.getUrl();
							// Item 0 publishes through mFbHelper; any other item sends the link as
							// text.
							if (which == 0) {
								mFbHelper.publishVerseRefToWall(caption, url);
							} else {
								String share_url = url;
								Bitly bit = new Bitly();
								try {
									// If the shortener throws ApiException, share_url keeps the
									// full URL.
									share_url = bit.shorten(share_url);
								} catch (Shortener.ApiException e) {
									// fall back to the full url
								}
								Intent emailIntent = new Intent(Intent.ACTION_SEND);
								emailIntent.setType("text/plain");
								emailIntent.putExtra(Intent.EXTRA_SUBJECT, caption);
								emailIntent.putExtra(Intent.EXTRA_TEXT, share_url);
								// Messaging apps that read sms_body instead of EXTRA_TEXT still
								// get the link.
								emailIntent.putExtra("sms_body", share_url);
								PageViewer.this.startActivity(Intent.createChooser(emailIntent, getString(R.string.title_tell_others)));
							}
						}
					}).create();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case FORWARD_ID:
			// The bridge is set for the forward entry before goForward, so that page loads with
			// the right interface.
			prepareHistoryStep(1);
			mWebView.goForward();
			break;
		case SHARE_ID:
			showDialog(DIALOG_SHARE);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem forward_menu = menu.findItem(FORWARD_ID);
		MenuItem share_menu = menu.findItem(SHARE_ID);

		// The original URL is the one requested before any redirect.
		String url = mWebView.getOriginalUrl();

		// Recomputed from the current page, overwriting whatever the last link click set.
		mIsInternet = !isLocalPage(url);

		// Forward is shown when navigation is enabled or the page is remote, and it is enabled
		// only when history has a forward entry.
		if (mEnableNav || mIsInternet) {
			forward_menu.setVisible(true);
			if (mWebView.canGoForward())
				forward_menu.setEnabled(true);
			else
				forward_menu.setEnabled(false);
		} else {
			forward_menu.setVisible(false);
		}
		// Share is shown for pages on that site and hidden for local pages and when there is no
		// URL; other remote pages keep whatever visibility the item already had.
		if (url != null) {
			if (url.startsWith("http://online.recoveryversion.org")) {
				share_menu.setVisible(true);
			}
			else if (!mIsInternet) {
				share_menu.setVisible(false);
			}
		} else {
			share_menu.setVisible(false);
		}
		return true;
	}

	private void goToHome() {
		updateFormStorage(mUrl);
		mWebView.loadUrl(mUrl);
	}

	private void updateFormStorage(String url) {
		// File pages get the bridge; any other page has it removed, so script there has no
		// FORM_STORAGE object.
		if (isLocalPage(url)) {
			mWebView.addJavascriptInterface(new BfaJavaScriptInterface(), "FORM_STORAGE");
		} else {
			mWebView.removeJavascriptInterface("FORM_STORAGE");
		}
	}

	/**
	 * steps is +1 for forward and -1 for back, so with the current index at 2 and steps -1 this
	 * reads item 1. When the index is out of range the item is null and the bridge is left as it
	 * is.
	 */
	private void prepareHistoryStep(int steps) {
		WebBackForwardList history = mWebView.copyBackForwardList();
		WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex() + steps);
		if (item != null) {
			updateFormStorage(item.getUrl());
		}
	}

	private boolean isLocalPage(String url) {
		if (url != null)
			return url.startsWith("file");
		else
			return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Go back in the page history, or leave the activity when there is none
			if (event.getRepeatCount() == 0 && mWebView.canGoBack()) {
				prepareHistoryStep(-1);
				mWebView.goBack();
			} else {
				finish();
			}
			// Returning true consumes the back key, so the default handling does not also act on
			// it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the WebView history in the bundle that onCreate passes to restoreState.
		mWebView.saveState(outState);
	}
}
