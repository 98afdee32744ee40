/*
 * Forwards a click on the top-left navigation button to the activity's HandleLeftNavBtn. The
 * clicked view is not used.
 */
package com.soldavex.core;

import android.view.View;

import com.quadalor.activity.KcBaseActivity;

/**
 * 用户点击顶部左导航按钮的监听器
 *
 */
public class LeftNavClickListener implements View.OnClickListener{
	final KcBaseActivity activity;
	
	public LeftNavClickListener(KcBaseActivity kcBaseActivity){
		activity = kcBaseActivity;
	}
	
	@Override
	public void onClick(View view) {
		activity.HandleLeftNavBtn();
	}
}
