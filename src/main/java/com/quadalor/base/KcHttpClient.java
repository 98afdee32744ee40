/*
 * Sends a byte body by HTTP POST to a fixed URL, either directly or through an HTTP proxy, and
 * returns the reply body decoded as UTF-8. readAll is shared with KcHttpTools for reading
 * responses, and all failures propagate to the caller as exceptions.
 */
package com.quadalor.base;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * 向服务器提交数据的 HTTP 客户端，可经代理发送
 */
public class KcHttpClient {
	private final String url;
	private String proxyHost;
	/**
	 * -1 means unset. The proxy is used only when a host is set and the port is above zero.
	 */
	private int proxyPort = -1;

	public KcHttpClient(String url) {
		this.url = url;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	/**
	 * POST 数据并返回服务器的回复
	 */
	public String excutePost(byte[] data) throws Exception {
		HttpURLConnection conn;
		if (proxyHost != null && proxyPort > 0) {
			conn = (HttpURLConnection) new URL(url).openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP,
					new InetSocketAddress(proxyHost, proxyPort)));
		} else {
			conn = (HttpURLConnection) new URL(url).openConnection();
		}
		// Timeouts are in milliseconds: 10 s to connect and 15 s for each read.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.close();
		// getInputStream throws for HTTP error statuses, so the caller gets an exception rather
		// than an error body.
		return readAll(conn.getInputStream());
	}

	public static String readAll(InputStream in) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// Reads in 4 KB chunks until read returns -1 at end of stream.
		while ((n = in.read(b)) != -1) {
			buffer.write(b, 0, n);
		}
		in.close();
		// The bytes are decoded together at the end, so a multi-byte UTF-8 character split across
		// two chunks stays intact.
		return buffer.toString("utf-8");
	}
}
