/*
 * Static checks for EditText form fields. Each check sets an error on the field when it fails and
 * clears it when it passes. It returns the outcome, so a form can run all its checks and see every
 * bad field marked at once. All failures show the same field_required message.
 */
package com.priralor.studyguide.util;

import android.widget.EditText;

import com.priralor.studyguide.R;

/** Checks a form field and marks it with an error when the check fails. */
public class ValidateField {

	public static boolean hasText(EditText field) {
		// Surrounding whitespace is trimmed first, so a field of spaces counts as empty.
		if (field.getText().toString().trim().length() == 0) {
			markError(field);
			return false;
		}
		// Clearing the error on success removes a mark left by an earlier failed check.
		field.setError(null);
		return true;
	}

	public static boolean isPostalCode(EditText field, boolean required) {
		return matches(field, R.string.regex_postal_code, required);
	}

	public static boolean isEmailAddress(EditText field, boolean required) {
		return matches(field, R.string.regex_email, required);
	}

	/** An empty field passes unless it is required; a filled one must match the regex. */
	private static boolean matches(EditText field, int regex, boolean required) {
		String text = field.getText().toString().trim();
		// An empty field fails only when required. A filled field fails when it does not fully
		// match the regex string resource, since String.matches tests the whole text. For example,
		// an empty optional e-mail passes, while ana@ fails.
		if (text.length() == 0 ? required : !text.matches(field.getContext().getString(regex))) {
			markError(field);
			return false;
		}
		field.setError(null);
		return true;
	}

	private static void markError(EditText field) {
		// The same message is shown whether the field is missing or malformed.
		field.setError(field.getContext().getString(R.string.field_required));
	}
}
