/*
 * Sends one blocking HTTP POST with a UTF-8 body and reads the whole answer into a UTF-8 string.
 * Order and Bitly both go through it. It must run off the main thread, because it waits on the
 * network for up to the timeouts.
 */
package com.priralor.studyguide.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts a body to a service and returns its answer; an answer other than 2xx is an IOException. */
public class Http {
	/**
	 * 15 seconds each for connecting and for waiting on data, so a stalled service fails with an
	 * IOException instead of hanging.
	 */
	private static final int TIMEOUT = 15000;

	public static String post(String address, String contentType, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Turning on output makes HttpURLConnection send a POST instead of a GET.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// For an error status, HttpURLConnection throws IOException here, so only 2xx answers
			// are read.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop; every chunk before it
			// is copied.
			for (int n; (n = in.read(buffer)) > 0; )
				answer.write(buffer, 0, n);
			in.close();
			return answer.toString("UTF-8");
		} finally {
			// Runs on every path, including when an exception is thrown, so the connection is
			// always released.
			connection.disconnect();
		}
	}
}
