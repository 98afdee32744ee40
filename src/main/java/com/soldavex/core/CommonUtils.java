/*
 * Static helpers for account requests to the server, stored settings and opening screens. Each
 * account helper sends one request through KcCoreService. The link helpers build an Intent and
 * start one of three screens: the share page, the main tabbed screen, or the HTML page for a wap
 * address built from the server base and the stored account id.
 */
package com.soldavex.core;

import android.content.Context;
import android.content.Intent;

import com.quadalor.KC2011;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.weibo.WeiboShareWebViewActivity;
import com.yifutonggl.R;

import java.util.Hashtable;

public class CommonUtils {
	public static String getDefineVersion(Context context) {
		try {
			// Falls back to empty text when the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** 记录安装来源(安装此应用的商店包名)，未知时为 local */
	public static void refreshInstallSource(Context context) {
		// The installer is null when no store installed the package, and that case is stored as
		// local.
		String source = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		KcUserConfig.setData(context, "InstallSource", source == null ? "local" : source);
	}

	/** 用保存的账号登录服务器 */
	public static void initAccountSession(Context context) {
		JSONObject login = KcCoreService.requestServer(context, "user/login", null, "uid");
		// Only logs the result code; nothing is stored here.
		CustomLog.i("CommonUtils", "login result:" + KcJsonTool.GetIntegerFromJSON(login, "result"));
	}

	/** 取回账号在服务器上的设置 */
	public static void loadAccountSettings(Context context) {
		KcCoreService.requstConfigAppMethod(context, "user/settings", new Hashtable<String, String>(), "uid");
	}

	/** 同步账号余额 */
	public static void syncAccountInfo(Context context) {
		JSONObject wallet = KcCoreService.requestServer(context, "user/wallet", null, "uid");
		// The balance is kept only when the result code is 0. If balance is absent, optString
		// stores empty text.
		if (KcJsonTool.GetIntegerFromJSON(wallet, "result") == 0) {
			KcUserConfig.setData(context, "total_balance", wallet.optString("balance"));
		}
	}

	public static void startAccessPointTest(Context context) {
		new AccessPointTester(context).start();
	}

	/**
	 * 打开应用内页面：链接(可带 R.string.image_head 前缀)为 share 时打开分享页，param 是其地址；
	 * 其余打开主界面的第 index 个 Tab
	 */
	public static void openInnerLink(String link, Context context, int index, String param) {
		String head = context.getResources().getString(R.string.image_head);
		// With head H, a link Hshare becomes share and opens the share page. A link without the
		// prefix is tested as it is.
		String name = link.startsWith(head) ? link.substring(head.length()) : link;
		Intent intent = new Intent();
		if (name.startsWith("share")) {
			intent.setClass(context, WeiboShareWebViewActivity.class);
			intent.putExtra("url", param);
		} else {
			intent.setClass(context, KC2011.class);
			intent.putExtra("index", index);
		}
		// Needed because context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 在 KcHtmlActivity 中打开服务器上当前账号的 wap 页面 */
	public static void openWapPage(Context context, String page, String title) {
		Intent intent = new Intent(context, KcHtmlActivity.class);
		// A base B, page bill and id 7 give B/wap/bill?uid=7.
		intent.putExtra("url", KcHttpTools.getInstance(context).getUrl_and_port() + "/wap/" + page + "?uid="
				+ KcUserConfig.getDataString(context, KcUserConfig.JKEY_ID_OF_KC));
		intent.putExtra("title", title);
		// Unlike openInnerLink, this adds no NEW_TASK flag, so it relies on being given an
		// activity context.
		context.startActivity(intent);
	}
}
