/*
 * Builds a two-button dialog over the main screen from a server notice. OK hands the notice's
 * action name and parameter to ConfirmClickListener together with the dialog itself, and cancel
 * only dismisses the dialog.
 */
package com.soldavex.core;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quadalor.KC2011;
import com.yifutonggl.R;

/**
 * 主界面显示服务器通知的对话框，确定后执行通知带的动作
 */
public class ActionDialog extends Dialog {
	public ActionDialog(KC2011 hostActivity, String title, String message, String actionName, String actionParam) {
		super(hostActivity);
		setContentView(R.layout.kc_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_body)).setText(message);
		findViewById(R.id.dialog_ok).setOnClickListener(new ConfirmClickListener(hostActivity, actionName, actionParam, this));
		findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
}
