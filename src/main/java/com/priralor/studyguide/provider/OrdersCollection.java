/*
 * Shared constants that tie Order, OrdersProvider and the tests to one content URI and its MIME
 * types. The class cannot be instantiated.
 */
package com.priralor.studyguide.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/** The contract of the orders kept on the phone, served by OrdersProvider. */
public final class OrdersCollection {
	/**
	 * OrdersProvider registers its URI matcher under this authority, so the two must always agree.
	 */
	public static final String AUTHORITY = "com.priralor.studyguide.provider.OrdersCollection";

	private OrdersCollection() {
	}

	public static final class Orders implements BaseColumns {
		/**
		 * The collection URI. Appending a numeric id gives a single order, which the provider
		 * matches as orders/#.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/orders");
		/**
		 * Returned by getType for the collection URI; the next constant is returned for a
		 * single-order URI.
		 */
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.priralor.order";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.priralor.order";

		private Orders() {
		}
	}
}
