/*
 * Root activity that gives every screen a context, a BaseHandler, a toast helper, an optional
 * broadcast receiver and a single progress dialog. Messages and broadcasts reach subclasses
 * through the empty hooks handleBaseMessage and handleKcBroadcast, which subclasses override. The
 * static accessHandleBaseMessage and the KcBroadcastReceiver class forward into these protected
 * hooks. onDestroy unregisters the receiver and dismisses the dialog.
 */
package com.quadalor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.quadalor.base.CustomToast;
import com.soldavex.core.BaseHandler;

/**
 * 所有界面的基类：Handler 消息、自定义广播、提示和等待框
 */
public class KcBaseLibActivity extends Activity {
	protected Context mContext;
	protected BaseHandler mBaseHandler;
	protected CustomToast mToast;
	/**
	 * Subclasses assign and register this receiver. unregisterKcBroadcast sets it back to null, so
	 * a second call does nothing.
	 */
	protected BroadcastReceiver kcBroadcastReceiver;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mBaseHandler = new BaseHandler(this);
		mToast = new CustomToast(this);
	}

	protected void handleBaseMessage(Message msg) {
	}

	protected void handleKcBroadcast(Context context, Intent intent) {
	}

	/**
	 * Static bridge to the protected hook, so code outside the subclass hierarchy can deliver a
	 * message to the screen.
	 */
	public static void accessHandleBaseMessage(KcBaseLibActivity activity, Message msg) {
		activity.handleBaseMessage(msg);
	}

	protected void unregisterKcBroadcast() {
		if (kcBroadcastReceiver != null) {
			unregisterReceiver(kcBroadcastReceiver);
			kcBroadcastReceiver = null;
		}
	}

	protected void loadProgressDialog(String message) {
		// Any dialog still showing is dismissed first, so at most one of these dialogs is open and
		// the field then refers to the new one.
		dismissProgressDialog();
		mProgressDialog = ProgressDialog.show(this, null, message);
	}

	protected void dismissProgressDialog() {
		// The null check covers calls made before any dialog was loaded. isShowing skips a dialog
		// that is already closed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterKcBroadcast();
		dismissProgressDialog();
		super.onDestroy();
	}

	/**
	 * 把收到的广播交给界面的 handleKcBroadcast
	 */
	public static class KcBroadcastReceiver extends BroadcastReceiver {
		/**
		 * Holds the activity so that each broadcast is handed to that screen's handleKcBroadcast.
		 */
		final KcBaseLibActivity activity;

		public KcBroadcastReceiver(KcBaseLibActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.handleKcBroadcast(context, intent);
		}
	}
}
