/*
 * Wraps org.json.JSONObject behind a small API. Parse and lookup failures are rethrown as this
 * package's JSONException, keeping only the message. The package-private constructor lets
 * JSONArray and getJSONObject wrap nested objects without reparsing them.
 */
package com.quadalor.json.me;

import java.util.Iterator;

/**
 * JSON 对象，由 Android 的 org.json 解析
 */
public class JSONObject {
	final org.json.JSONObject json;

	JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public JSONObject(String source) throws JSONException {
		try {
			json = new org.json.JSONObject(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public String getString(String key) throws JSONException {
		try {
			// org.json turns non-string values into strings here. For example, a numeric result 0
			// reads back as "0", which KcJsonTool then parses.
			return json.getString(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public String optString(String key) {
		// A missing key gives the empty string rather than null or an exception.
		return json.optString(key);
	}

	public JSONObject getJSONObject(String key) throws JSONException {
		try {
			return new JSONObject(json.getJSONObject(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		try {
			return new JSONArray(json.getJSONArray(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public Iterator<String> keys() {
		return json.keys();
	}

	public String toString() {
		return json.toString();
	}
}
