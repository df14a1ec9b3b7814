/*
 * Posts a single app notification that opens a caller-supplied PendingIntent and dismisses itself
 * when tapped.
 */
package com.priralor.studyguide.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.priralor.studyguide.R;

public class Notify {
	/**
	 * A fixed id, so each new notification replaces the previous one instead of stacking.
	 */
	private static final int NOTIFICATION_ID = 1;

	/** Posts a notification that opens the given intent when tapped. */
	public static void Show(Context context, String title, String text, PendingIntent intent) {
		// The caller passes title and text already resolved, so they follow whatever language the
		// caller's resources use.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(intent)
				.setAutoCancel(true)
				.getNotification();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);
	}
}
