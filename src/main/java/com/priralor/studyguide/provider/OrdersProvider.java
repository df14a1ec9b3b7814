/*
 * ContentProvider over one SQLite table of orders. A UriMatcher sorts URIs into the whole
 * collection or one row by id. Query accepts both, insert only the collection, and delete only a
 * single row; update always throws. Each insert and delete notifies observers of the affected URI,
 * and query cursors register on the URI they were asked for, so lists watching the collection
 * refresh.
 */
package com.priralor.studyguide.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/** Keeps the orders that could not be sent in an SQLite table, at OrdersCollection.Orders.CONTENT_URI. */
public class OrdersProvider extends ContentProvider {
	private static final String DATABASE_NAME = "orders.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE = "orders";

	/**
	 * Match codes returned by sUriMatcher. Any other URI gives NO_MATCH, which is -1.
	 */
	private static final int ORDERS = 1;
	private static final int ORDER_ID = 2;
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sUriMatcher.addURI(OrdersCollection.AUTHORITY, "orders", ORDERS);
		// The # wildcard matches only a numeric segment, so orders/abc is rejected.
		sUriMatcher.addURI(OrdersCollection.AUTHORITY, "orders/#", ORDER_ID);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Order.postDataToDb writes the columns by name, so every key it puts must be a column
			// here. Their order in the table does not matter.
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " first_name TEXT, last_name TEXT, email TEXT, phone TEXT, address1 TEXT,"
					+ " address2 TEXT, city TEXT, state TEXT, zipcode TEXT, language TEXT,"
					+ " college TEXT, contact_requested TEXT, bible_study TEXT, created INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private DatabaseHelper mHelper;

	@Override
	public boolean onCreate() {
		// The database is opened lazily on first use, so provider creation does no disk work.
		mHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// For a single-row URI, any selection the caller passed is replaced by the row id from the
		// path.
		if (sUriMatcher.match(uri) == ORDER_ID) {
			selection = "_id = ?";
			selectionArgs = new String[] { uri.getLastPathSegment() };
		} else if (sUriMatcher.match(uri) != ORDERS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Runs on the readable database. Projection and sortOrder are passed through unchanged.
		Cursor cursor = mHelper.getReadableDatabase().query(TABLE, projection, selection,
				selectionArgs, null, null, sortOrder);
		// Lets the cursor's owner hear notifyChange calls for this URI or its descendants.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		switch (sUriMatcher.match(uri)) {
		case ORDERS:
			return OrdersCollection.Orders.CONTENT_TYPE;
		case ORDER_ID:
			return OrdersCollection.Orders.CONTENT_ITEM_TYPE;
		default:
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Inserting at a single-row URI is refused, because the id comes from AUTOINCREMENT.
		if (sUriMatcher.match(uri) != ORDERS)
			throw new IllegalArgumentException("Unknown URI " + uri);
		// SQLiteDatabase.insert returns the new rowid.
		long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
		Uri orderUri = ContentUris.withAppendedId(OrdersCollection.Orders.CONTENT_URI, id);
		// Notifying the row URI also reaches observers of the collection URI, because it is the
		// row's ancestor.
		getContext().getContentResolver().notifyChange(orderUri, null);
		return orderUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (sUriMatcher.match(uri) != ORDER_ID)
			throw new IllegalArgumentException("Unknown URI " + uri);
		// Only the id in the path is used; the caller's selection arguments are ignored.
		int count = mHelper.getWritableDatabase().delete(TABLE, "_id = ?",
				new String[] { uri.getLastPathSegment() });
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Orders are not changed once kept");
	}
}
