/*
 * Stores the chosen language code in private preferences and pushes it into a context's Resources
 * configuration and the JVM default Locale. The no-argument-language updateLanguage re-applies the
 * stored choice. Each screen must call it before inflating anything for its strings to follow the
 * choice. getLanguage reports the stored code, falling back to the current default locale's code.
 */
package com.priralor.studyguide.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Keeps the language the user chose and applies it to a screen's resources before it builds. */
public class AppLocale {
	private static final String PREFS_NAME = "app_locale";
	private static final String KEY_LANGUAGE = "language";

	/** Applies the stored language, if any, to the context's resources. */
	public static void updateLanguage(Context context) {
		// With nothing stored, the resources keep the device configuration.
		String language = getPreferences(context).getString(KEY_LANGUAGE, null);
		if (language != null)
			applyLanguage(context, language);
	}

	/** Stores a new language and applies it. */
	public static void updateLanguage(Context context, String language) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(KEY_LANGUAGE, language);
		// commit writes synchronously, so the choice is already stored when applyLanguage runs and
		// when another screen reads it.
		editor.commit();
		applyLanguage(context, language);
	}

	/** The stored language, or the device's when none is stored. */
	public static String getLanguage(Context context) {
		// The fallback follows Locale.getDefault, which applyLanguage replaces. Once a language
		// has been applied in this process, the fallback reflects that language too.
		return getPreferences(context).getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
	}

	private static SharedPreferences getPreferences(Context context) {
		// Going through the application context gives every caller the same preferences file,
		// whatever context is passed.
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static void applyLanguage(Context context, String language) {
		Locale locale = new Locale(language);
		// Changing the default locale also affects code that formats with the default, not only
		// resource lookup.
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		// Copied so that the Resources' own configuration object is not edited in place.
		Configuration config = new Configuration(resources.getConfiguration());
		config.locale = locale;
		// Only this context's Resources are updated. Other live screens keep their strings until
		// they call updateLanguage themselves.
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
}
