/*
 * Opens the web share page for a caption and an optional link in whatever app handles web
 * addresses. The message and link are passed as encoded query parameters.
 */
package com.priralor.studyguide.objects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Shares on Facebook through its web share page in the browser: no sign-in and no key. */
public class FacebookHelper {
	private static final String SHARE_PAGE = "https://www.facebook.com/sharer/sharer.php";
	private Activity mActivity;

	public FacebookHelper(Activity activity) {
		mActivity = activity;
	}

	public void publishToWall(String message) {
		// With no link, only the quote parameter is sent.
		publishVerseRefToWall(message, null);
	}

	public void publishVerseRefToWall(String caption, String url) {
		// appendQueryParameter percent-encodes the caption, so spaces and ampersands in it are
		// safe.
		Uri.Builder share = Uri.parse(SHARE_PAGE).buildUpon().appendQueryParameter("quote", caption);
		if (url != null)
			share.appendQueryParameter("u", url);
		// Needs an Activity context, because a plain startActivity from another context would need
		// a new-task flag.
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, share.build()));
	}
}
