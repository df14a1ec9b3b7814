/*
 * Contract for URL shortening, with one checked exception type that wraps every failure the
 * implementation hits.
 */
package com.priralor.studyguide.util;

/** Turns a long address into a short one through a URL-shortening service. */
public interface Shortener {

	/**
	 * Returns the short form of url, or throws ApiException; it never returns null to signal
	 * failure.
	 */
	String shorten(String url) throws ApiException;

	/** The service could not be reached or gave no short address. */
	class ApiException extends Exception {
		public ApiException(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
