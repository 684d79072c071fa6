/*
 * Sends one form-encoded POST on the caller's thread and reports only whether the server answered
 * 200. Any IOException, including a timeout or a malformed URL, becomes false instead of an
 * exception.
 */
package org.cocos2dx.cpp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpSend {

	// POST 表单，服务器收下（200）返回 true，连不上或被拒返回 false
	public boolean post(String url, String params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Each timeout is 5000 ms, so an unreachable or silent server blocks the calling
			// thread for seconds, not indefinitely.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			// params must not be null: getBytes would throw a NullPointerException, which this
			// catch does not handle.
			out.write(params.getBytes("UTF-8"));
			out.close();
			// Reading the response code waits for the reply; any code other than 200, such as 201
			// or 400, gives false.
			int code = conn.getResponseCode();
			conn.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			return false;
		}
	}
}
