/*
 * Robolectric tests of the order form end to end. fillIn completes the required fields, and submit
 * waits until the progress dialog is gone. Outcomes are read from toasts, dialogs, field errors,
 * the orders provider and posted notifications. The tests depend on the order service Order posts
 * to, answering success for a full address and address_not_valid for a first line without a
 * number. Other tests rely on the form sending nothing when validation fails and keeping the order
 * when offline.
 */
package com.priralor.studyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.priralor.studyguide.activity.OrderForm;
import com.priralor.studyguide.activity.OrdersList;
import com.priralor.studyguide.objects.Order;
import com.priralor.studyguide.objects.OrderResult;
import com.priralor.studyguide.provider.OrdersCollection;
import com.priralor.studyguide.util.AppLocale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderFormTest {

	/** Opens the order form and fills it in with the given first address line. */
	static OrderForm fillIn(String address) throws Exception {
		OrderForm form = App.open(new Intent("com.priralor.intent.action.ORDER"));
		// The fields filled in are the ones the tests expect to be required or checked; the others
		// stay empty.
		int[] fields = { R.id.first_name, R.id.last_name, R.id.email, R.id.address1, R.id.city, R.id.zipcode };
		String[] values = { "Ana", "Lopez", "ana@example.org", address, "Anaheim", "92801" };
		for (int i = 0; i < fields.length; i++)
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		((Spinner) form.findViewById(R.id.state)).setSelection(4);
		return form;
	}

	/** Submits and waits for the answer, shown once the progress dialog is gone. */
	static void submit(OrderForm form) throws Exception {
		form.findViewById(R.id.submitButton).performClick();
		// True when the newest dialog is not a progress dialog, or has been dismissed. Up to ten
		// seconds is allowed for the service round trip.
		App.waitFor(10000, () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				|| !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Counts every row in the orders provider by querying the collection URI.
	 */
	static int keptOrders() {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
				.query(OrdersCollection.Orders.CONTENT_URI, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void goodOrderIsAnsweredWithItsNumberAndTheFormStartsAgain() throws Exception {
		OrderForm form = fillIn("12 Harbor Blvd");
		submit(form);
		// The message is passed as the assertion text, so a failure shows what the toast actually
		// said.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("Thank you! Your order number is \\d+\\."));
		// After success, the form starts a new order form and finishes itself.
		assertEquals("com.priralor.intent.action.ORDER", App.nextStarted(1000).getAction());
		assertTrue(form.isFinishing());
		// A sent order is not kept on the phone.
		assertEquals(0, keptOrders());
	}

	@Test
	public void refusedAddressShowsItsDialogAndKeepsTheForm() throws Exception {
		// Same fields, but the first address line has no house number, which the service is
		// expected to refuse.
		OrderForm form = fillIn("Harbor Blvd");
		submit(form);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(form.getString(R.string.address_not_valid), shadowOf((AlertDialog) dialog).getMessage());
		assertFalse(form.isFinishing());
		assertEquals("Harbor Blvd", ((EditText) form.findViewById(R.id.address1)).getText().toString());
		assertEquals(0, keptOrders());
	}

	@Test
	public void missingOrBadFieldsOpenTheValidationDialogAndSendNothing() throws Exception {
		// Pairs of field id name and bad value: missing, whitespace only, a four-digit postal
		// code, and an e-mail with no domain.
		String[][] cases = { { "first_name", "" }, { "city", " " }, { "zipcode", "9280" }, { "email", "ana@" } };
		for (String[] c : cases) {
			OrderForm form = fillIn("12 Harbor Blvd");
			// Reflection on R.id turns the case's name into the view id.
			EditText field = (EditText) form.findViewById(R.id.class.getField(c[0]).getInt(null));
			field.setText(c[1]);
			form.findViewById(R.id.submitButton).performClick();
			// The validation dialog reuses the field_required text.
			assertEquals(form.getString(R.string.field_required), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
			assertNotNull(c[0], field.getError());
			// A valid field stays unmarked, so only the failing field carries an error.
			assertNull(((EditText) form.findViewById(R.id.last_name)).getError());
		}
		// The e-mail is optional, and a ZIP+4 code is a postal code.
		OrderForm form = fillIn("12 Harbor Blvd");
		((EditText) form.findViewById(R.id.email)).setText("");
		((EditText) form.findViewById(R.id.zipcode)).setText("92801-1234");
		submit(form);
		// Reaching a toast means the form passed validation and was sent.
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, keptOrders());
	}

	@Test
	public void offlineOrderIsKeptInSpanishAndItsNotificationOpensSavedOrders() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Stores Spanish before the form opens, so the form builds in Spanish.
		AppLocale.updateLanguage(app, "es");
		// No active network makes Util.haveInternet report offline, so the form keeps the order
		// instead of sending it.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		OrderForm form = fillIn("12 Harbor Blvd");
		// The Spanish form has no Bible study field.
		assertNull(form.findViewById(R.id.bibleStudy));
		// The language spinner starts on Spanish, at position 1.
		assertEquals(1, ((Spinner) form.findViewById(R.id.language)).getSelectedItemPosition());
		submit(form);

		Cursor cursor = app.getContentResolver().query(OrdersCollection.Orders.CONTENT_URI,
				new String[] { "first_name", "state", "language", "bible_study", "created" }, null, null, null);
		assertTrue(cursor.moveToFirst());
		// With no Bible study field, false is stored for it, and the language is stored as its
		// code.
		assertEquals("Ana California es false", cursor.getString(0) + " " + cursor.getString(1) + " "
				+ cursor.getString(2) + " " + cursor.getString(3));
		// created was written within the last minute.
		assertTrue(System.currentTimeMillis() - cursor.getLong(4) < 60000);
		cursor.close();

		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		// The saved-order notification is titled in Spanish, following the stored language.
		assertEquals("Pedido guardado", shadowOf(notification).getContentTitle());
		// The notification's PendingIntent wraps an intent that must resolve to the kept-orders
		// list.
		assertTrue(App.open(shadowOf(notification.contentIntent).getSavedIntent()) instanceof OrdersList);
	}

	@Test
	public void orderTheServiceDoesNotTakeFails() {
		// Several values are empty, including the city. The service's answer is expected to be
		// neither known status, or not 2xx, and either leaves postData's preset FAILED.
		Order order = new Order("Ana", "Lopez", "", "", "12 Harbor Blvd", "", "", "California", "92801", "", "en",
				"false", "false");
		assertEquals(OrderResult.Status.FAILED, order.postData().getStatus());
	}
}
