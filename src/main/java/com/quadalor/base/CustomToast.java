/*
 * Thin wrapper that shows a Toast on the stored context with the caller's text and duration.
 */
package com.quadalor.base;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
	private final Context context;

	public CustomToast(Context context) {
		this.context = context;
	}

	public void show(String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
