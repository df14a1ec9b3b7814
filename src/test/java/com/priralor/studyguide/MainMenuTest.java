/*
 * Robolectric tests of the app's entry flow and main menu. They cover the splash screen's
 * hand-off, which menu rows start which intents, the one-time dialog, and the language flag that
 * switches every screen between English and Spanish. Screens are opened through App, so each
 * intent must resolve through the manifest, as on a device.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.priralor.studyguide.activity.MainList;
import com.priralor.studyguide.activity.OrdersList;
import com.priralor.studyguide.activity.TopicalDirectory;
import com.priralor.studyguide.menu.IconMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Opens the menu by its custom action, as the splash screen does.
	 */
	static MainList openMenu() throws Exception {
		return App.open(new Intent("com.priralor.intent.action.MAIN_MENU"));
	}

	static Intent tap(Activity list, int position) throws Exception {
		ListView view = (ListView) list.findViewById(android.R.id.list);
		// performItemClick goes through the list's click path, so disabled rows produce no click.
		shadowOf(view).performItemClick(position);
		// Null when nothing was started within two seconds.
		return App.nextStarted(2000);
	}

	@Test
	public void splashHandsOverOnTapOrAfterThreeSeconds() throws Exception {
		Activity splash = App.launch();
		// A down event at (10, 10) counts as the tap that skips the wait.
		splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals("com.priralor.intent.action.MAIN_MENU", App.nextStarted(1000).getAction());
		assertTrue(splash.isFinishing());

		long start = System.currentTimeMillis();
		App.launch();
		// Without a tap, nothing is started within the first two seconds.
		assertNull(App.nextStarted(2000));
		assertTrue(App.openNext() instanceof MainList);
		// The whole wait lasted at least three seconds, so the hand-off is timed and not
		// immediate.
		assertTrue(System.currentTimeMillis() - start >= 3000);

		// Turned before it hands over, the splash opens the menu once.
		App.rotate(App.launch());
		// The first wait returns the single hand-off; the second one, getting null, proves it was
		// not started twice.
		assertNotNull(App.nextStarted(5000));
		assertNull(App.nextStarted(1000));
	}

	@Test
	public void rowsOpenTheirScreensAndHeadersNothing() throws Exception {
		MainList menu = openMenu();
		ListView list = (ListView) menu.findViewById(android.R.id.list);
		// The English menu has 11 rows, headers included.
		assertEquals(11, list.getAdapter().getCount());
		// Header positions in the English menu.
		for (int header : new int[] { 0, 4, 8 }) {
			assertFalse(list.getAdapter().isEnabled(header));
			// Besides being disabled, tapping a header starts no activity.
			assertNull(tap(menu, header));
		}
		assertTrue(App.open(tap(menu, 1)) instanceof TopicalDirectory);
		assertEquals("com.priralor.intent.action.ORDER", tap(menu, 7).getAction());
		assertEquals("com.priralor.intent.action.ABOUT_BFA", tap(menu, 9).getAction());
		assertEquals("com.priralor.intent.action.ABOUT_RCV", tap(menu, 10).getAction());

		// The SMS share row wraps a send intent in a system chooser; the real intent rides in
		// EXTRA_INTENT.
		Intent chooser = tap(menu, 6);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(menu.getString(R.string.sms_share), share.getStringExtra(Intent.EXTRA_TEXT));

		// The share row opens the web share page with the caption in its quote parameter, as
		// FacebookHelper builds it.
		Intent facebook = tap(menu, 5);
		assertEquals("www.facebook.com", facebook.getData().getHost());
		assertEquals(menu.getString(R.string.facebook_share), facebook.getData().getQueryParameter("quote"));

		// Options menu item 1 leads to the list of kept orders.
		shadowOf(menu).clickMenuItem(1);
		assertTrue(App.open(App.nextStarted(1000)) instanceof OrdersList);
	}

	@Test
	public void whatsNewShowsOnceUntilOk() throws Exception {
		openMenu();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		openMenu();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void flagSwitchesLanguageForEveryScreenAndBack() throws Exception {
		MainList menu = openMenu();
		// Options menu item 2 is the language flag. The menu finishes itself and restarts in the
		// other language.
		shadowOf(menu).clickMenuItem(2);
		assertTrue(menu.isFinishing());
		MainList spanish = App.openNext();
		ListView list = (ListView) spanish.findViewById(android.R.id.list);
		// The Spanish menu has one row fewer than the English one.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("Estudio", ((IconMenuItem) list.getAdapter().getItem(0)).getText());
		// Row 2 is study materials in Spanish, as the verse lookup is left out.
		assertEquals("file:///android_asset/es/study_materials.html", tap(spanish, 2).getStringExtra("URL"));
		assertEquals("com.priralor.intent.action.ORDER", tap(spanish, 6).getAction());

		// The choice holds for a new start and for the other screens.
		TopicalDirectory topics = App.open(tap(openMenu(), 1));
		assertEquals("La Palabra de Dios", ((ListView) topics.findViewById(android.R.id.list)).getAdapter().getItem(0));

		// Pressing the flag again switches back to English.
		shadowOf(openMenu()).clickMenuItem(2);
		MainList english = App.openNext();
		assertEquals(11, ((ListView) english.findViewById(android.R.id.list)).getAdapter().getCount());
		// English strings are served again once the language is switched back.
		assertEquals("Study", english.getString(R.string.category_study));
	}
}
