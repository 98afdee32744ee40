/*
 * Base screen that adds a title bar, an optional back button and a tips strip filled from stored
 * config. A receiver registered in onCreate and unregistered in onDestroy listens for
 * ACTION_TIPS_REFRESH, which KcCoreService sends after saving server config. Subclasses call
 * initTitleNavBar after setContentView so the views can be found.
 */
package com.quadalor.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.base.KcUserConfig;
import com.soldavex.core.LeftNavClickListener;
import com.soldavex.core.TipsRefreshReceiver;
import com.yifutonggl.R;

/**
 * 带标题栏和提示条的界面基类
 */
public class KcBaseActivity extends KcBaseLibActivity {
	// 服务器下发的提示更新后发送的广播
	public static final String ACTION_TIPS_REFRESH = "com.quadalor.action.tips_refresh";
	protected TextView mTitleTextView;
	protected Button mLeftNavBtn;
	private TipsRefreshReceiver tipsRefreshReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tipsRefreshReceiver = new TipsRefreshReceiver(this);
		registerReceiver(tipsRefreshReceiver, new IntentFilter(ACTION_TIPS_REFRESH));
	}

	/**
	 * Must run after setContentView. Before that, findViewById returns null and mTitleTextView and
	 * mLeftNavBtn stay null.
	 */
	protected void initTitleNavBar() {
		mTitleTextView = (TextView) findViewById(R.id.title_text);
		mLeftNavBtn = (Button) findViewById(R.id.btn_nav_left);
		initTipsLayout();
	}

	protected void showLeftNavaBtn(int resId) {
		mLeftNavBtn.setBackgroundResource(resId);
		mLeftNavBtn.setVisibility(View.VISIBLE);
		mLeftNavBtn.setOnClickListener(new LeftNavClickListener(this));
	}

	/**
	 * Finishes the screen by default. It is public and can be overridden by a subclass that needs
	 * a different back action.
	 */
	public void HandleLeftNavBtn() {
		finish();
	}

	/**
	 * 显示服务器下发的提示，没有提示时隐藏
	 */
	public void initTipsLayout() {
		TextView tips = (TextView) findViewById(R.id.tips);
		// Layouts without a tips view skip this method silently.
		if (tips == null) {
			return;
		}
		// A missing key gives the empty string, which hides the strip. Any non-empty text shows
		// it.
		String text = KcUserConfig.getDataString(mContext, "tips");
		tips.setText(text);
		tips.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * 已保存账号时返回 true，否则提示用户先登录
	 */
	protected boolean isLogin(int requestCode) {
		// Only the stored account id decides the result. When it is absent, the please_login toast
		// is shown and false is returned.
		if (KcUserConfig.checkHasAccount(mContext)) {
			return true;
		}
		mToast.show(getResources().getString(R.string.please_login), Toast.LENGTH_SHORT);
		return false;
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate. It runs before super.onDestroy, which also
		// unregisters kcBroadcastReceiver and dismisses the progress dialog.
		unregisterReceiver(tipsRefreshReceiver);
		super.onDestroy();
	}
}
