/*
 * Toggles the keypad tone on each click. It flips the activity's in-memory flag, saves the new
 * value under the keypad tone key, and then posts message 0 to the activity's handler so the
 * screen can refresh.
 */
package com.soldavex.core;

import android.view.View;

import com.quadalor.activity.service.KcSetKeypadToneActivity;
import com.quadalor.base.KcUserConfig;

/**
 * 点击切换按键音开关，保存设置后通知界面刷新
 */
public class KeypadToneOnClickListener implements View.OnClickListener {
	final KcSetKeypadToneActivity activity;

	public KeypadToneOnClickListener(KcSetKeypadToneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		boolean on = !KcSetKeypadToneActivity.isKeypadToneOn(activity);
		KcSetKeypadToneActivity.setKeypadToneOn(activity, on);
		KcUserConfig.setData(KcSetKeypadToneActivity.getActivityContext(activity), KcUserConfig.JKEY_SETTING_KEYPAD_TONE, on);
		KcSetKeypadToneActivity.getHandler(activity).sendEmptyMessage(0);
	}
}
