package com.priralor.studyguide;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's screens the way Android does: each intent is resolved through the manifest. */
public class App {

	/** Opens the screen the manifest registers for the intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		// As startActivity does, a content address is resolved to its type first.
		Intent typed = new Intent(intent).setDataAndType(intent.getData(),
				intent.resolveType(RuntimeEnvironment.getApplication()));
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(typed, 0);
		assertNotNull("no screen for " + intent, info);
		Class<T> screen = (Class<T>) Class.forName(info.activityInfo.name);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T launch() throws ClassNotFoundException {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		return open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
	}

	/** The next intent the app started, waiting for background threads for up to the given time. */
	public static Intent nextStarted(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return intent;
	}

	/** Opens the screen the app starts next. */
	public static <T extends Activity> T openNext() throws Exception {
		Intent intent = nextStarted(5000);
		assertNotNull("nothing was started", intent);
		return open(intent);
	}
}
