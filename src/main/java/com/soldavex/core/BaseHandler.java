/*
 * Forwards every message it receives to the activity's handleBaseMessage through a static
 * accessor, on the thread whose looper the handler was built on.
 */
package com.soldavex.core;

import android.os.Handler;
import android.os.Message;

import com.quadalor.activity.KcBaseLibActivity;

/**
 * 把每条消息交给界面的 handleBaseMessage
 */
public class BaseHandler extends Handler {
	final KcBaseLibActivity activity;

	public BaseHandler(KcBaseLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		KcBaseLibActivity.accessHandleBaseMessage(activity, msg);
	}
}
