/*
 * Main screen with two tabs, balance and settings, each backed by its own activity. On creation it
 * picks the starting tab from the index extra. When launched with a shortcut number, it opens the
 * dialog screen preset to dial that number. It then shows any stored server notice once and
 * registers itself with the application so that exit can finish it. handleDialogAction is static
 * and takes the activity as a parameter, so it needs no KC2011 instance.
 */
package com.quadalor;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.activity.service.KcSetKeypadToneActivity;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.KcUserConfig;
import com.soldavex.core.ActionDialog;
import com.soldavex.core.CommonUtils;
import com.soldavex.core.TabReselectTouchListener;
import com.yifutonggl.R;

/**
 * 主界面：余额和设置两个 Tab
 */
public class KC2011 extends TabActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_main);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("balance").setIndicator("余额").setContent(new Intent(this, KcSearchBalanceActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("keypad").setIndicator("设置").setContent(new Intent(this, KcSetKeypadToneActivity.class)));
		TabWidget tabWidget = tabHost.getTabWidget();
		// Each tab indicator gets its own listener instance. The loop covers the indicators that
		// exist after both addTab calls, so a tab added later would have no listener.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			tabWidget.getChildAt(i).setOnTouchListener(new TabReselectTouchListener(this));
		}
		// The index extra defaults to 0, the balance tab. SplashActivity.goMain copies its launch
		// extras into this intent, so an index given to the splash screen arrives here.
		tabHost.setCurrentTab(getIntent().getIntExtra("index", 0));
		// 从快捷方式启动时带来的号码
		String number = getIntent().getStringExtra("SHORTCUTCALLNUMBER");
		// Null and empty numbers both skip the dialog. The same number fills messagebody and
		// telphone, and webtel=true makes the dialog's second button dial it.
		if (number != null && number.length() > 0) {
			Intent intent = new Intent(this, KcDialogActivity.class);
			intent.putExtra("messagetitle", getIntent().getStringExtra("SHORTCUTCALLNAME"));
			intent.putExtra("messagebody", number);
			intent.putExtra("webtel", true);
			intent.putExtra("telphone", number);
			intent.putExtra("negativeButtontext", "手机拨打");
			startActivity(intent);
		}
		showServerNotice();
		KcApplication.getInstance().addActivity(this);
	}

	/** 服务器下发的通知(config/app 的 notice_*)只显示一次 */
	private void showServerNotice() {
		String body = KcUserConfig.getDataString(this, "notice_body");
		// An empty body means there is no notice. The body is blanked before the dialog is shown,
		// so the notice appears at most once even if the dialog is never acted on. Title, action
		// and param stay stored.
		if (body.length() > 0) {
			KcUserConfig.setData(this, "notice_body", "");
			new ActionDialog(this, KcUserConfig.getDataString(this, "notice_title"), body,
					KcUserConfig.getDataString(this, "notice_action"), KcUserConfig.getDataString(this, "notice_param")).show();
		}
	}

	/**
	 * 执行对话框的动作：wap 应用内页面，in 应用内链接，web 外部浏览器
	 */
	public static void handleDialogAction(Activity activity, String actionName, String actionParam) {
		// Each action name is compared with equals on the literal. A null or unknown actionName
		// therefore matches nothing, and the call does nothing.
		if ("wap".equals(actionName)) {
			Intent intent = new Intent(activity, KcHtmlActivity.class);
			intent.putExtra("url", actionParam);
			intent.putExtra("title", activity.getResources().getString(R.string.app_name));
			activity.startActivity(intent);
		} else if ("in".equals(actionName)) {
			CommonUtils.openInnerLink(actionParam, activity, 0, null);
		} else if ("web".equals(actionName)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actionParam)));
		}
	}
}
