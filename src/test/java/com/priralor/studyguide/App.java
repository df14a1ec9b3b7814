/*
 * Test helper that drives activities through Robolectric as the system would. Intents are resolved
 * against the app's manifest and built with an ActivityController. A static map links each live
 * activity to its controller, so rotate can recreate it. waitFor and nextStarted poll the main
 * looper with a deadline, so work posted from background threads can finish before a test checks
 * what was started.
 */
package com.priralor.studyguide;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Starts the app's screens the way Android does: each intent is resolved through the manifest. */
public class App {
	/**
	 * Keyed by activity instance. Static, so entries last until rotate replaces them.
	 */
	private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

	/** Opens the screen the manifest registers for the intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		// As startActivity does, a content address is resolved to its type first.
		Intent typed = new Intent(intent).setDataAndType(intent.getData(),
				intent.resolveType(RuntimeEnvironment.getApplication()));
		// Resolves with the typed copy, so intent filters that name a MIME type match.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(typed, 0);
		// Fails the test when the manifest has no matching activity, instead of returning null.
		assertNotNull("no screen for " + intent, info);
		Class<T> screen = (Class<T>) Class.forName(info.activityInfo.name);
		// setup runs create, start, post-create, resume and visible, leaving the activity as if it
		// had just been shown.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.put(controller.get(), controller);
		return controller.get();
	}

	/** Turns the screen: as on rotation, the activity is destroyed and made again from its saved state. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T rotate(T screen) {
		// Removed first because recreate yields a new instance, which is stored under its own key
		// next.
		ActivityController<T> controller = (ActivityController<T>) screens.remove(screen);
		controller.recreate();
		screens.put(controller.get(), controller);
		return controller.get();
	}

	public static <T extends Activity> T launch() throws ClassNotFoundException {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// The intent the launcher would use, so the test starts at whatever activity the manifest
		// marks as the entry point.
		return open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
	}

	/** Runs the main thread's tasks until the condition holds or the time is up; returns the condition. */
	public static boolean waitFor(long millis, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// Runs queued main-thread tasks once before the first check, so a condition already met
		// after that returns without sleeping.
		shadowOf(Looper.getMainLooper()).idle();
		boolean holds;
		// Checks before the deadline test, so the condition is always evaluated at least once. The
		// result is the last evaluation, and false means it timed out.
		while (!(holds = condition.call()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return holds;
	}

	/** The next intent the app started, waiting for background threads for up to the given time. */
	public static Intent nextStarted(long millis) throws Exception {
		Intent[] next = new Intent[1];
		// A one-element array lets the lambda hand back the intent, since locals it captures must
		// be effectively final. Each call consumes one intent from the started queue.
		waitFor(millis, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Opens the screen the app starts next. */
	public static <T extends Activity> T openNext() throws Exception {
		// Up to five seconds, enough for delayed hand-offs such as the splash timer.
		Intent intent = nextStarted(5000);
		assertNotNull("nothing was started", intent);
		return open(intent);
	}
}
