/*
 * Hosts a JavaScript-enabled WebView that opens the url extra, with a loading view that the
 * WebView client can show or hide through updateLoadingState.
 */
package com.quadalor.weibo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.quadalor.activity.KcBaseActivity;
import com.soldavex.core.WeiboWebViewClient;
import com.yifutonggl.R;

/**
 * 分享页面：在 WebView 中打开 extra url，页面加载完成前显示加载进度
 */
public class WeiboShareWebViewActivity extends KcBaseActivity {
	public WebView webView;
	public Context context;
	public int pageFinishedCount = 0;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.kc_weibo_share);
		initTitleNavBar();
		mTitleTextView.setText("分享");
		showLeftNavaBtn(R.drawable.title_back_jt);
		loadingView = findViewById(R.id.weibo_loading);
		webView = (WebView) findViewById(R.id.weibo_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// The client is set before loadUrl, so the first page load already reports to it.
		webView.setWebViewClient(new WeiboWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/** state 为 0 时隐藏加载进度 */
	public static void updateLoadingState(WeiboShareWebViewActivity activity, int state) {
		// Any state other than 0 makes the loading view visible again.
		activity.loadingView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
	}
}
