/*
 * Holds one order's thirteen values in a fixed order. The same values can be sent or kept.
 * postData form-encodes them, posts them through Http and maps the JSON answer's status onto
 * OrderResult. postDataToDb writes them into the orders provider instead, keyed by the same field
 * names plus a creation time. mOrderId is a plain slot the caller sets and reads; neither path
 * here fills it.
 */
package com.priralor.studyguide.objects;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.priralor.studyguide.provider.OrdersCollection;
import com.priralor.studyguide.util.Http;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * An order for a free study Bible. postData() sends it to the order service, whose address is the
 * system property studyguide.order_url (by default the stand-in of stubs/ on this machine); the
 * service answers {"status": "success" or "address_not_valid", "data": …}.
 */
public class Order {
	/**
	 * Read once, when the class loads, so the property must be set before Order is first used.
	 */
	public static final String ORDER_URL = System.getProperty("studyguide.order_url",
			"http://localhost:8765/order");

	/**
	 * The positions must match the constructor's parameter order. Each name is both the form key
	 * sent to the service and the column written by postDataToDb.
	 */
	private static final String[] FIELDS = { "first_name", "last_name", "email", "phone", "address1",
			"address2", "city", "state", "zipcode", "college", "language", "contact_requested",
			"bible_study" };

	private final String[] mValues;
	private long mOrderId;

	public Order(String firstName, String lastName, String email, String phone, String address1,
			String address2, String city, String state, String zipcode, String college,
			String language, String contactRequested, String bibleStudy) {
		// Values may be null. formData sends null as an empty value, and postDataToDb stores it as
		// SQL NULL.
		mValues = new String[] { firstName, lastName, email, phone, address1, address2, city, state,
				zipcode, college, language, contactRequested, bibleStudy };
	}

	public long getOrderId() {
		return mOrderId;
	}

	public void setOrderId(long orderId) {
		mOrderId = orderId;
	}

	/** Posts the order; any answer other than success or a refused address, or an I/O error, is FAILED. */
	public OrderResult postData() {
		OrderResult result = new OrderResult();
		// Preset so that an exception, or a status that is neither known value, leaves FAILED.
		result.setStatus(OrderResult.Status.FAILED);
		try {
			JSONObject answer = new JSONObject(Http.post(ORDER_URL,
					"application/x-www-form-urlencoded", formData()));
			// optString returns an empty string when status is missing, so the comparisons below
			// cannot throw.
			String status = answer.optString("status");
			if (status.equals("success"))
				result.setStatus(OrderResult.Status.SUCCESSFUL);
			else if (status.equals("address_not_valid"))
				result.setStatus(OrderResult.Status.ADDRESS_NOT_VALID);
			// The answer is kept whatever its status, so a caller can read data even from an
			// address refusal.
			result.setResult(answer);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** Keeps the order on the phone with the time it was kept. */
	public Uri postDataToDb(Context context) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < FIELDS.length; i++)
			values.put(FIELDS[i], mValues[i]);
		// Milliseconds since the epoch, stored in the created INTEGER column.
		values.put("created", System.currentTimeMillis());
		// Returns the new row's URI, ending in its _id.
		return context.getContentResolver().insert(OrdersCollection.Orders.CONTENT_URI, values);
	}

	/**
	 * Builds an application/x-www-form-urlencoded body, for example first_name=Jo&city=New+York&…,
	 * since URLEncoder turns a space into '+'.
	 */
	private String formData() throws UnsupportedEncodingException {
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < FIELDS.length; i++) {
			// An ampersand goes only between pairs, never before the first one.
			if (i > 0)
				data.append('&');
			data.append(FIELDS[i]).append('=')
					.append(URLEncoder.encode(mValues[i] == null ? "" : mValues[i], "UTF-8"));
		}
		return data.toString();
	}
}
