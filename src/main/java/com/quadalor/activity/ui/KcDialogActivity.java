/*
 * Dialog-style screen with a title, a body and two buttons, configured entirely from intent
 * extras. In network-error mode the texts are fixed and the ok button opens wireless settings.
 * Otherwise the extras supply the texts, and with webtel the cancel button opens the phone dialer
 * on the telphone number. Every button press finishes the screen after its action.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yifutonggl.R;

/**
 * 提示框界面。NetworkError 为网络错误提示；否则显示 messagetitle、messagebody，
 * webtel 时另一个按钮(negativeButtontext)用手机拨号盘拨打 telphone
 */
public class KcDialogActivity extends Activity implements View.OnClickListener {
	private boolean networkError;
	private boolean webTel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dialog);
		Intent intent = getIntent();
		networkError = intent.getBooleanExtra("NetworkError", false);
		webTel = intent.getBooleanExtra("webtel", false);
		TextView title = (TextView) findViewById(R.id.dialog_title);
		TextView body = (TextView) findViewById(R.id.dialog_body);
		Button ok = (Button) findViewById(R.id.dialog_ok);
		Button cancel = (Button) findViewById(R.id.dialog_cancel);
		// NetworkError takes precedence. When it is set, messagetitle, messagebody and both
		// button-text extras are ignored.
		if (networkError) {
			title.setText("网络错误");
			body.setText("网络连接失败，请检查网络设置");
			ok.setText("设置网络");
		} else {
			title.setText(intent.getStringExtra("messagetitle"));
			body.setText(intent.getStringExtra("messagebody"));
			// A null button text keeps the default text from the layout.
			if (intent.getStringExtra("messagebuttontext") != null) {
				ok.setText(intent.getStringExtra("messagebuttontext"));
			}
			if (intent.getStringExtra("negativeButtontext") != null) {
				cancel.setText(intent.getStringExtra("negativeButtontext"));
			}
		}
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Clicks that match neither case, such as ok without NetworkError, only close the screen.
		if (view.getId() == R.id.dialog_ok && networkError) {
			startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		} else if (view.getId() == R.id.dialog_cancel && webTel) {
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			// For example, telphone 13800000000 gives the URI tel:13800000000.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getIntent().getStringExtra("telphone"))));
		}
		finish();
	}
}
