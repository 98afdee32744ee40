/*
 * Launch screen that starts the core service, runs SplashInitTask on a worker thread and then
 * hands off to the main screen. The askingShortcut flag ties the two paths together. If
 * addShortcut runs during the task, the worker skips goMain and the shortcut dialog's dismiss
 * listener calls it instead. This makes the main screen wait for the dialog.
 */
package com.quadalor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.service.KcCoreService;
import com.soldavex.core.ShortcutCreateListener;
import com.soldavex.core.SplashInitTask;
import com.yifutonggl.R;

/**
 * 启动界面：启动核心服务，在后台执行 SplashInitTask，然后进入主界面
 */
public class SplashActivity extends Activity {
	private Context mContext;
	// 询问创建快捷方式时，对话框关闭后才进入主界面
	private boolean askingShortcut = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		startService(new Intent(this, KcCoreService.class));
		new Thread() {
			@Override
			public void run() {
				new SplashInitTask(SplashActivity.this).run();
				// Read only after the task finishes. A call to addShortcut made while the task ran
				// therefore stops this thread from opening the main screen.
				if (!askingShortcut) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							goMain();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Static accessor for the context field, which onCreate sets to the activity itself.
	 */
	public static Context accessContext(SplashActivity splashActivity) {
		return splashActivity.mContext;
	}

	public void addShortcut() {
		askingShortcut = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(mContext).setTitle(R.string.app_name).setMessage("是否在桌面创建快捷方式？")
						.setPositiveButton("创建", new ShortcutCreateListener(getString(R.string.app_name), mContext, "", ""))
						.setNegativeButton("取消", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// Runs on Create, on Cancel and on any other dismissal, so the
								// main screen opens whichever way the dialog closes.
								goMain();
							}
						}).show();
			}
		});
	}

	/** 进入主界面，快捷方式带来的 extras 一并交给主界面 */
	private void goMain() {
		Intent intent = new Intent(this, KC2011.class);
		// getExtras is null when the launch intent carried none. Copying the extras passes
		// shortcut fields such as SHORTCUTCALLNUMBER and index on to KC2011.
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		// Finishing takes the splash screen off the back stack, so Back from the main screen does
		// not return to it.
		finish();
	}
}
