/*
 * Opens a connection to the URL given at construction and reads the whole body into memory. It
 * decodes the body as UTF-8 and keeps it for getResponse. The connection is disconnected whether
 * the read succeeds or throws.
 */
package com.king.world.game.musical.ringtone.exit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one URL over HTTP; getResponse() gives the body text of the last execute.
 */
public class RestClient {

	private final String url;
	/**
	 * Null until an execute succeeds; a failed execute leaves the previous value in place.
	 */
	private String response;

	public RestClient(String url) {
		this.url = url;
	}

	/**
	 * method 0 is GET, the only request the app makes.
	 */
	public void execute(int method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// HttpURLConnection throws IOException here for error statuses such as 404, so such a
			// body is never stored and the caller sees the exception.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read blocks until data arrives and gives -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// Always decoded as UTF-8, whatever charset the server declares.
			response = body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	public String getResponse() {
		return response;
	}
}
