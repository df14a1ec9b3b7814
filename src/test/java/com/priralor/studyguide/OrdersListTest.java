/*
 * Drives the kept-orders screen under Robolectric. keep saves orders straight through Order,
 * openList opens the screen on the orders URI, and row reads each row back from the adapter as a
 * "name / date" string. The tests cover the empty message and newest-first order, deleting from
 * the long-press menu, and the submit item. Sending removes delivered orders and keeps refused
 * ones, also when the screen turns while it sends.
 */
package com.priralor.studyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priralor.studyguide.activity.OrdersList;
import com.priralor.studyguide.objects.Order;
import com.priralor.studyguide.provider.OrdersCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OrdersListTest {

	/**
	 * Every order shares the last name and the Austin, Texas, 73301 fields, so only the first name
	 * and address vary. The 5 ms pause after each save lets consecutive orders differ in time,
	 * which the newest-first checks rely on.
	 */
	static void keep(String first, String address) throws InterruptedException {
		new Order(first, "Diaz", "", "", address, "", "Austin", "Texas", "73301", "", "en", "true", "false")
				.postDataToDb(RuntimeEnvironment.getApplication());
		Thread.sleep(5);
	}

	static OrdersList openList() throws Exception {
		return App.open(new Intent(Intent.ACTION_VIEW, OrdersCollection.Orders.CONTENT_URI));
	}

	static String row(ListView list, int position) {
		// A null convert view makes the adapter build a fresh row. Its name and date texts are
		// joined, e.g. "Ben Diaz / " then the date, so one string can be matched.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(android.R.id.text1)).getText() + " / "
				+ ((TextView) row.findViewById(R.id.date)).getText();
	}

	@Test
	public void keptOrdersShowNewestFirstAndNoneSaysSo() throws Exception {
		// This screen is opened before anything is kept, so its list has no rows and shows the
		// empty view.
		ListView empty = (ListView) openList().findViewById(android.R.id.list);
		assertEquals(View.VISIBLE, empty.getEmptyView().getVisibility());
		assertEquals("No orders are kept.", ((TextView) empty.getEmptyView()).getText().toString());

		keep("Ana", "1 Elm St");
		keep("Ben", "2 Elm St");
		ListView list = (ListView) openList().findViewById(android.R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// Ben was kept last, so newest first puts him at 0. The pattern also demands a digit in
		// the date part, and the row text doubles as the failure message.
		assertTrue(row(list, 0), row(list, 0).matches("Ben Diaz / .*\\d.*"));
		assertTrue(row(list, 1).startsWith("Ana Diaz / "));
	}

	@Test
	public void longPressDeletesTheOrder() throws Exception {
		keep("Ana", "1 Elm St");
		keep("Ben", "2 Elm St");
		OrdersList orders = openList();
		ListView list = (ListView) orders.findViewById(android.R.id.list);
		// Child 1 is Ana's row, below Ben's newer order. The long-press menu is titled with her
		// first name.
		list.getChildAt(1).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Ana", shadowOf(menu).getTitle().toString());
		shadowOf(menu).clickOnItem(0);
		// waitFor's result is not asserted here; the assertEquals after it fails if the count
		// never drops to 1.
		App.waitFor(2000, () -> list.getAdapter().getCount() == 1);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0).startsWith("Ben Diaz"));
	}

	@Test
	public void submitAllSendsTheOrdersAndKeepsTheRefusedOne() throws Exception {
		keep("Ana", "1 Elm St");
		// Only Ben's address has no leading house number, which OrderService answers with
		// address_not_valid, so his order is the one left.
		keep("Ben", "Elm St");
		keep("Cid", "3 Elm St");
		OrdersList orders = openList();
		Menu menu = new RoboMenu(orders);
		// The activity only fills a RoboMenu it is handed, so the test creates and prepares one to
		// read the submit item's state.
		orders.onCreateOptionsMenu(menu);
		orders.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(OrdersList.MENU_ITEM_SUBMIT).isEnabled());

		shadowOf(orders).clickMenuItem(OrdersList.MENU_ITEM_SUBMIT);
		assertTrue(App.waitFor(10000, () -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("2 orders sent.", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) orders.findViewById(android.R.id.list);
		App.waitFor(2000, () -> list.getAdapter().getCount() == 1);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(row(list, 0).startsWith("Ben Diaz"));

		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		orders.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(OrdersList.MENU_ITEM_SUBMIT).isEnabled());

		// Turned while the first order is deleted, the list still sends the one after it.
		keep("Dan", "4 Elm St");
		keep("Eve", "5 Elm St");
		CountDownLatch deleting = new CountDownLatch(1), turned = new CountDownLatch(1);
		// With a null handler, onChange runs on the thread reporting the change. The first change
		// after the click opens deleting and holds that thread until the screen has turned; later
		// changes find turned at zero and pass at once.
		app.getContentResolver().registerContentObserver(OrdersCollection.Orders.CONTENT_URI, true, new ContentObserver(null) {
			@Override
			public void onChange(boolean self) {
				deleting.countDown();
				try {
					turned.await();
				} catch (InterruptedException e) {
				}
			}
		});
		shadowOf(orders).clickMenuItem(OrdersList.MENU_ITEM_SUBMIT);
		assertTrue(deleting.await(10, TimeUnit.SECONDS));
		ListView turnedList = (ListView) App.rotate(orders).findViewById(android.R.id.list);
		// Android closes a destroyed screen's managed cursors; Robolectric leaves that to the test.
		shadowOf(orders).getManagedCursors().forEach(Cursor::close);
		turned.countDown();
		// Ben alone must remain on the rotated screen, so both Dan and Eve were sent although the
		// screen that began sending was destroyed.
		App.waitFor(10000, () -> turnedList.getAdapter().getCount() == 1);
		assertEquals(1, turnedList.getAdapter().getCount());
		assertTrue(row(turnedList, 0).startsWith("Ben Diaz"));
	}
}
