/*
 * Wraps org.json.JSONArray, turning its checked exceptions into this package's JSONException.
 */
package com.quadalor.json.me;

/**
 * JSON 数组；get 把其中的对象包装为 JSONObject，null 元素返回 null
 */
public class JSONArray {
	private final org.json.JSONArray array;

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public JSONArray(String source) throws JSONException {
		try {
			array = new org.json.JSONArray(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public int length() {
		return array.length();
	}

	public Object get(int index) throws JSONException {
		// opt returns null past the end, so an out-of-range index gives null instead of an
		// exception. JSON null also maps to null. Nested objects are wrapped, and other values are
		// returned as org.json gives them.
		Object value = array.opt(index);
		if (value == null || value == org.json.JSONObject.NULL) {
			return null;
		}
		if (value instanceof org.json.JSONObject) {
			return new JSONObject((org.json.JSONObject) value);
		}
		return value;
	}
}
