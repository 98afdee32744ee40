/*
 * Listens for clicks on a button of an ActionDialog on the main screen. It closes the dialog and
 * then passes the action name and parameter given at construction to KC2011.handleDialogAction.
 */
package com.soldavex.core;

import android.view.View;

import com.quadalor.KC2011;

/**
 * 主界面中对弹框对话框按钮点击的监听器
 */
public class ConfirmClickListener implements android.view.View.OnClickListener {
	final KC2011 hostActivity;
	private String actionParam = null;
	private String actionName = null;
	private ActionDialog dialog;
	
	public ConfirmClickListener(KC2011 hostActivity, String actionName, String actionParam, ActionDialog dialog){
		this.hostActivity = hostActivity;
		this.actionName = actionName;
		this.actionParam = actionParam;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// The dialog is dismissed before the action runs, in the same click.
		dialog.dismiss();
        KC2011.handleDialogAction(hostActivity, actionName, actionParam);
	}
}
