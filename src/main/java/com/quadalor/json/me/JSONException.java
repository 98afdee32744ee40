/*
 * Checked exception that the json.me wrappers throw in place of org.json.JSONException. It carries
 * only the message.
 */
package com.quadalor.json.me;

public class JSONException extends Exception {
	public JSONException(String message) {
		super(message);
	}
}
