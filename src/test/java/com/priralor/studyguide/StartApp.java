/*
 * Runs one Robolectric test as a command line program. main hands the class to JUnitCore so that
 * the runner builds the Android environment, and turns the outcome into the exit status.
 */
package com.priralor.studyguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric: mvn -q test-compile exec:java. Launches the launcher screen as
 * the manifest declares it, lets the splash hand over to the main menu, closes the what's-new
 * dialog, saves target/main-menu.png and prints the visible menu rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// The exit status is 0 only for a successful run, after each failure's trace has been
		// printed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Activity splash = App.launch();
		System.out.println("started " + splash.getLocalClassName() + ", waiting for it to hand over");
		Activity menu = App.openNext();
		System.out.println("now showing " + menu.getLocalClassName());
		AlertDialog whatsNew = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog may not appear, so it is closed only when one is showing.
		if (whatsNew != null && whatsNew.isShowing()) {
			System.out.println("what's new: " + ((TextView) whatsNew.findViewById(R.id.text)).getText());
			whatsNew.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// Running the main looper lets the dismissal and layout finish before the screen is drawn.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		View screen = menu.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. Native graphics mode makes drawing
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/main-menu.png");
		ListView list = (ListView) menu.findViewById(android.R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A row that is itself a TextView is printed after "==" as a heading, and other rows
			// print their R.id.name text indented. Only laid-out children are walked, so rows off
			// screen are not printed.
			TextView text = (TextView) (row instanceof TextView ? row : row.findViewById(R.id.name));
			System.out.println((row instanceof TextView ? "== " : "   ") + text.getText());
		}
	}
}
