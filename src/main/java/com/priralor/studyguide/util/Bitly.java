/*
 * Implements Shortener over one JSON POST. The long address goes out as long_url, and the short
 * address is read from the answer's link field. Network failures and answers without a link both
 * surface as ApiException, so callers handle only one checked exception.
 */
package com.priralor.studyguide.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Shortens addresses with a Bitly-style service: it posts {"long_url": …} and reads "link" from
 * the answer. The service address is the system property studyguide.shortener_url; by default it
 * is the stand-in of stubs/ on this machine.
 */
public class Bitly implements Shortener {
	/**
	 * Read once, when the class loads.
	 */
	public static final String API_URL = System.getProperty("studyguide.shortener_url",
			"http://localhost:8766/v4/shorten");

	@Override
	public String shorten(String url) throws ApiException {
		try {
			JSONObject request = new JSONObject();
			request.put("long_url", url);
			// JSONObject.toString escapes the address, so quotes or slashes in it stay valid JSON.
			JSONObject answer = new JSONObject(Http.post(API_URL, "application/json", request.toString()));
			// getString throws JSONException when link is absent, which the second catch turns
			// into ApiException.
			return answer.getString("link");
		} catch (IOException e) {
			// Also covers a non-2xx answer, which Http reports as IOException.
			throw new ApiException("shortener not reached", e);
		} catch (JSONException e) {
			throw new ApiException("shortener gave no link", e);
		}
	}
}
