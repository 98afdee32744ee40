/*
 * Reads an integer JSON field leniently, trimming whitespace and turning every failure into -1.
 */
package com.quadalor.base;

import com.quadalor.json.me.JSONObject;

public class KcJsonTool {
	/**
	 * 读取整数字段，字段不存在或不是整数时返回 -1
	 */
	public static int GetIntegerFromJSON(JSONObject json, String key) {
		try {
			// For example, " 0 " gives 0. A null json throws NullPointerException, which is caught
			// here, so a null object also gives -1.
			return Integer.parseInt(json.getString(key).trim());
		} catch (Exception e) {
			return -1;
		}
	}
}
