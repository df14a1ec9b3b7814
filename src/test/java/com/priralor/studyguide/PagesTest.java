/*
 * Opens the app's HTML pages in the page viewer and checks what the viewer does with them. It
 * checks which asset each menu row loads in English and Spanish, and that checkbox state written
 * through the FORM_STORAGE JavaScript interface survives into a later viewer. It also covers how
 * the WebView client treats online verse pages, the lookup's error answer and the back key, and
 * how sharing shortens a link for mail or builds a Facebook link. Every opening goes through view,
 * which proves the asset ships with the app and that the viewer loaded exactly the intent's URL.
 */
package com.priralor.studyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;

import com.priralor.studyguide.activity.PageViewer;
import com.priralor.studyguide.util.AppLocale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/** Opens the page the intent names in the viewer, checks that its asset exists, and returns the viewer. */
	static PageViewer view(Intent intent) throws Exception {
		String url = intent.getStringExtra("URL");
		String asset = url.replaceFirst("file:///android_asset/", "").replaceFirst("\\?.*", "");
		RuntimeEnvironment.getApplication().getAssets().open(asset).close();
		PageViewer viewer = App.open(intent);
		assertEquals(url, web(viewer).getLastLoadedUrl());
		return viewer;
	}

	static ShadowWebView web(Activity viewer) {
		return shadowOf((WebView) viewer.findViewById(R.id.viewport));
	}

	@Test
	public void everyRowOpensItsPageInBothLanguages() throws Exception {
		for (String lang : new String[] { "en", "es" }) {
			AppLocale.updateLanguage(RuntimeEnvironment.getApplication(), lang);
			String base = "file:///android_asset/" + lang + "/";
			Activity topics = App.open(MainMenuTest.tap(MainMenuTest.openMenu(), 1));
			assertEquals(15, ((ListView) topics.findViewById(android.R.id.list)).getAdapter().getCount());
			for (int i = 0; i < 15; i++)
				view(MainMenuTest.tap(topics, i));
			assertEquals(base + "god.html", MainMenuTest.tap(topics, 1).getStringExtra("URL"));

			Activity bfa = App.open(new Intent("com.priralor.intent.action.ABOUT_BFA"));
			assertEquals(4, ((ListView) bfa.findViewById(android.R.id.list)).getAdapter().getCount());
			String[] bfaPages = { "statement_of_faith", "support_bfa", "faq" };
			// BFA rows 1 to 3 open bfaPages 0 to 2, hence the tap at i + 1.
			for (int i = 0; i < 3; i++)
				assertEquals(base + bfaPages[i] + ".html", view(MainMenuTest.tap(bfa, i + 1)).getIntent().getStringExtra("URL"));

			Activity rcv = App.open(new Intent("com.priralor.intent.action.ABOUT_RCV"));
			Intent about = MainMenuTest.tap(rcv, 1);
			// The tapped row's own text is handed on as the viewer's title.
			assertEquals(((ListView) rcv.findViewById(android.R.id.list)).getAdapter().getItem(1), about.getStringExtra("TITLE"));
			assertEquals(base + "about_rcv.html", view(about).getIntent().getStringExtra("URL"));
			assertEquals(base + "rcv_faq.html", view(MainMenuTest.tap(rcv, 4)).getIntent().getStringExtra("URL"));
			// Row 5 starts the order action instead of a page, so only its action is checked.
			assertEquals("com.priralor.intent.action.ORDER", MainMenuTest.tap(rcv, 5).getAction());

			// Study materials is the last study row: 3 in English, 2 in Spanish.
			Intent materials = MainMenuTest.tap(MainMenuTest.openMenu(), lang.equals("en") ? 3 : 2);
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rhw_url), view(materials).getIntent().getStringExtra("URL"));
		}
	}

	@Test
	public void topicalPageKeepsItsCheckboxThroughFormStorage() throws Exception {
		Activity topics = App.open(new Intent("com.priralor.intent.action.TOPICAL_DIRECTORY"));
		Intent god = MainMenuTest.tap(topics, 1);
		// The page's script calls the interface, as the WebView's bridge does.
		Object storage = web(view(god)).getJavascriptInterface("FORM_STORAGE");
		// The interface object is reached by reflection. setAccessible lets the call through even
		// where its class or methods are not public.
		Method setItem = storage.getClass().getMethod("setItem", String.class, boolean.class);
		setItem.setAccessible(true);
		setItem.invoke(storage, "god", true);
		// A second viewer on the same page reads back what the first one stored, while a key never
		// set, christ, gives false.
		Object again = web(view(god)).getJavascriptInterface("FORM_STORAGE");
		Method getItem = again.getClass().getMethod("getItem", String.class);
		getItem.setAccessible(true);
		assertEquals(true, getItem.invoke(again, "god"));
		assertEquals(false, getItem.invoke(again, "christ"));
	}

	@Test
	public void verseLookupShowsErrorForEmptyAnswerAndOnlinePagesGetNoStorage() throws Exception {
		PageViewer viewer = view(MainMenuTest.tap(MainMenuTest.openMenu(), 2));
		// Pushing the loaded URL into the shadow history gives the viewer a page to restore when
		// it is rotated.
		web(viewer).pushEntryToHistory(web(viewer).getLastLoadedUrl());
		// Turned, the viewer shows the same page again, with its storage.
		viewer = App.rotate(viewer);
		assertTrue(web(viewer).getLastLoadedUrl().endsWith("/en/search.html"));
		assertNotNull(web(viewer).getJavascriptInterface("FORM_STORAGE"));
		WebView webView = (WebView) viewer.findViewById(R.id.viewport);
		ShadowWebView web = web(viewer);

		String chapter = "http://online.recoveryversion.org/txo/Gen.htm";
		// An online chapter loses the storage interface. The chapter query with both ids 0 sends
		// the viewer to the search page's error form, which has the interface again.
		web.getWebViewClient().shouldOverrideUrlLoading(webView, chapter);
		assertNull(web.getJavascriptInterface("FORM_STORAGE"));
		web.pushEntryToHistory(chapter);
		web.getWebViewClient().shouldOverrideUrlLoading(webView,
				"http://online.recoveryversion.org/BibleChapters.asp?fcid=0&lcid=0");
		assertEquals("file:///android_asset/en/search.html?error", web.getLastLoadedUrl());
		assertNotNull(web.getJavascriptInterface("FORM_STORAGE"));
		web.pushEntryToHistory(web.getLastLoadedUrl());

		// Back goes to the previous page, which offers forward; with no page behind, back leaves.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// History now runs search page, chapter, error page. The first back lands on the chapter
		// and the second on the search page; only the third has nothing behind it and finishes the
		// viewer.
		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(chapter, webView.getUrl());
		Menu menu = new RoboMenu(viewer);
		viewer.onCreateOptionsMenu(menu);
		viewer.onPrepareOptionsMenu(menu);
		// Menu item 1 must be both shown and enabled once a page lies ahead of the current one.
		assertTrue(menu.findItem(1).isVisible() && menu.findItem(1).isEnabled());
		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(viewer.isFinishing());
		viewer.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void sharedPageIsShortenedForMailOrPostedToFacebook() throws Exception {
		PageViewer viewer = view(MainMenuTest.tap(MainMenuTest.openMenu(), 2));
		String page = "http://online.recoveryversion.org/txo/Gen.htm";
		web(viewer).getWebViewClient().shouldOverrideUrlLoading((WebView) viewer.findViewById(R.id.viewport), page);

		// Menu item 2 opens the share dialog. Its item 1 wraps a shortened link in a chooser, and
		// the inner intent's EXTRA_TEXT must take the form LinkShortener answers with on its
		// default port.
		shadowOf(viewer).clickMenuItem(2);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent chooser = App.nextStarted(5000);
		String shortUrl = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shortUrl, shortUrl.matches("http://localhost:8766/\\w+"));
		assertFalse(shortUrl.equals(page));

		shadowOf(viewer).clickMenuItem(2);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		// The Facebook intent is looked for only after the main looper has run what the click
		// posted. Its u parameter carries the full page address, not a short one.
		shadowOf(Looper.getMainLooper()).idle();
		Intent facebook = App.nextStarted(1000);
		assertEquals("www.facebook.com", facebook.getData().getHost());
		assertEquals(page, facebook.getData().getQueryParameter("u"));
	}
}
