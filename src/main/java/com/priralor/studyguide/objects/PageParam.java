/*
 * Picks the asset folder for the app's local HTML pages from the language AppLocale reports.
 */
package com.priralor.studyguide.objects;

import android.content.Context;

import com.priralor.studyguide.util.AppLocale;

public class PageParam {
	/** The app's local pages ship as assets, one folder per language: es, or en for any other. */
	public static String getBaseUrl(Context context) {
		String folder = AppLocale.getLanguage(context).contentEquals("es") ? "es" : "en";
		return "file:///android_asset/" + folder + "/";
	}
}
