/*
 * Wraps one server statistics call and keeps the device SDK level, read once when the class loads.
 */
package com.soldavex.core;

import android.content.Context;
import android.os.Build;

import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;

import java.util.Hashtable;

public class ServerApi {
	public static int sdkVersion = Build.VERSION.SDK_INT;

	/** 上报客户端可正常使用 */
	public static JSONObject callOk(Context context, Hashtable<String, String> params) {
		return KcCoreService.requestServer(context, "statistic/callok", params, "auto");
	}
}
