/*
 * Singleton that holds the server base address and performs JSON GET requests. The address comes
 * from setUrl_and_port when set, otherwise from the saved jkey_url_port, otherwise from the
 * uri_and_port resource. KcCoreService.requestServer builds its URLs from this address and sends
 * them through doGetMethod.
 */
package com.quadalor.base;

import android.content.Context;

import com.quadalor.json.me.JSONObject;
import com.yifutonggl.R;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 访问服务器接口的工具，保存当前使用的服务器地址
 */
public class KcHttpTools {
	private static KcHttpTools instance;
	private final Context context;
	private String url_and_port;

	private KcHttpTools(Context context) {
		// Keeps the application context so the singleton does not hold on to the activity that
		// first asked for it.
		this.context = context.getApplicationContext();
	}

	public static synchronized KcHttpTools getInstance(Context context) {
		if (instance == null) {
			// Only the context from the first call is used. Later contexts are ignored.
			instance = new KcHttpTools(context);
		}
		return instance;
	}

	/**
	 * 未设置时使用保存的服务器地址 jkey_url_port，默认 R.string.uri_and_port
	 */
	public String getUrl_and_port() {
		// The saved value is not cached. While the address is unset, each call reads preferences
		// again, so a newly saved jkey_url_port takes effect at once.
		if (url_and_port == null) {
			return KcUserConfig.getDataString(context, "jkey_url_port", context.getString(R.string.uri_and_port));
		}
		return url_and_port;
	}

	public void setUrl_and_port(String url_and_port) {
		this.url_and_port = url_and_port;
	}

	/**
	 * GET 请求，返回服务器回复的 JSON；无网络、请求失败或回复不是 JSON 时返回 null
	 */
	public JSONObject doGetMethod(String url, boolean networkAvailable) {
		// The caller decides whether the network is available. false returns null without any
		// connection attempt.
		if (!networkAvailable) {
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(15000);
			return new JSONObject(KcHttpClient.readAll(conn.getInputStream()));
		} catch (Exception e) {
			CustomLog.i("KcHttpTools", "doGetMethod failed:" + url + " " + e);
			return null;
		}
	}
}
