/*
 * Settings screen for the keypad tone switch. initViews reads the stored boolean into keypadToneOn
 * and posts message 0, and handleBaseMessage draws the label and icon from that flag. The static
 * accessors expose the flag, the handler and the context to code outside the class, such as the
 * click listener built with this activity. After the flag changes through setKeypadToneOn, sending
 * message 0 to the handler redraws the row.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavex.core.BaseHandler;
import com.soldavex.core.KeypadToneOnClickListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.yifutonggl.R;

public class KcSetKeypadToneActivity extends KcBaseActivity {
	// 按键音状态
	private boolean keypadToneOn = false;
	private TextView tv_keypad_Tone;
	private ImageView iv_keypad_Tone;
	private LinearLayout keypad_tone_layout;

	private void initViews() {
		tv_keypad_Tone = (TextView) findViewById(R.id.set_keypad_tone_state);
		iv_keypad_Tone = (ImageView) findViewById(R.id.keypad_tone_switch);
		keypad_tone_layout = (LinearLayout) findViewById(R.id.keypad_tone_layout);
		// 初始化按键音界面显示
		keypadToneOn = KcUserConfig
				.getDataBoolean(
						mContext,
						KcUserConfig.JKEY_SETTING_KEYPAD_TONE,
						false);
		// The initial draw goes through handler message 0, the same path used to refresh after a
		// change.
		mBaseHandler.sendEmptyMessage(0);
		// 给外层布局设置监听
		keypad_tone_layout.setOnClickListener(new KeypadToneOnClickListener(this));
	}
	
	/**
	 * 处理Handler消息
	 */
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 0:
			// On shows the "have open" text with choose_yes; off shows "have close" with
			// choose_no.
			if (keypadToneOn) {
				tv_keypad_Tone.setText(getResources().getString(R.string.display_haveopen));
				iv_keypad_Tone.setImageDrawable(getResources().getDrawable(R.drawable.choose_yes));
			} else {
				tv_keypad_Tone.setText(getResources().getString(R.string.display_haveclose));
				iv_keypad_Tone.setImageDrawable(getResources().getDrawable(R.drawable.choose_no));
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_set_keypad_tone);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.keypad_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		initViews();

		KcApplication.getInstance().addActivity(this);

	}
	public static Context getActivityContext(KcSetKeypadToneActivity kcSetKeypadToneActivity) {
		return kcSetKeypadToneActivity.mContext;
	}

	/**
	 * Changes only the in-memory flag; nothing is saved or redrawn until message 0 is sent.
	 */
	public static void setKeypadToneOn(KcSetKeypadToneActivity kcSetKeypadToneActivity, boolean on) {
		kcSetKeypadToneActivity.keypadToneOn = on;
	}

	public static BaseHandler getHandler(KcSetKeypadToneActivity kcSetKeypadToneActivity) {
		return kcSetKeypadToneActivity.mBaseHandler;
	}

	public static boolean isKeypadToneOn(KcSetKeypadToneActivity kcSetKeypadToneActivity) {
		return kcSetKeypadToneActivity.keypadToneOn;
	}
}
