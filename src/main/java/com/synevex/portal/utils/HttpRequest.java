/*
 * Opens a new connection per call, reads the whole body into memory and disconnects in finally, on
 * success or failure.
 */
package com.synevex.portal.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * @ClassName: HttpRequest
 * @Description: 发送http请求
 */
public class HttpRequest {

	/** GET url?param，返回UTF-8文本 */
	public static String sendGet(String url, String param) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url + "?" + param).openConnection();
		// 10 s to connect, 30 s per read; timeouts and error statuses throw IOException from
		// getInputStream.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(30000);
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}
}
