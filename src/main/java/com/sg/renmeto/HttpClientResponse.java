/*
 * Captures an HTTP connection's body stream and status code when constructed; callers then read
 * the code with getCode and the body once with getResultAsString.
 */
package com.sg.renmeto;

import com.sg.netEngine.request.ResponseState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class HttpClientResponse {
	private HttpURLConnection connection;
	private InputStream inputStream;
	private int code;

	public HttpClientResponse(HttpURLConnection connection) throws IOException {
		this.connection = connection;
		try {
			inputStream = connection.getInputStream();
		} catch (IOException e) {
			// getInputStream throws for error statuses, so the error body is used instead; that
			// can be null, which getResultAsString returns as an empty string.
			inputStream = connection.getErrorStream();
		}
		try {
			code = connection.getResponseCode();
		} catch (IOException e) {
			// A failure reading the status gives the ResponseState unknown-error code instead of
			// an exception.
			code = ResponseState.UNKNOWN_ERROR.getCode();
		}
	}

	public String getResultAsString() {
		String resultString;
		BufferedReader reader = null;
		try {
			if (inputStream == null) {
				return "";
			}
			reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			int length = connection.getContentLength();
			StringBuilder builder;
			if (length > 0) {
				builder = new StringBuilder(length);
			} else {
				builder = new StringBuilder();
			}
			String line;
			// readLine drops line breaks, so a multi-line body comes back joined into one line.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			resultString = builder.toString();
		} catch (IOException e) {
			return "";
		} finally {
			// Closing the reader also closes the captured stream, so the body can be read only
			// once.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return resultString;
	}

	public int getCode() {
		return code;
	}
}
