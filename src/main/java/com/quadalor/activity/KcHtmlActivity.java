/*
 * Shows a web page in a WebView under the standard title bar, with a back button that finishes the
 * screen.
 */
package com.quadalor.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yifutonggl.R;

/**
 * 在应用内显示 wap 页面：extra url 和 title
 */
public class KcHtmlActivity extends KcBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_html);
		initTitleNavBar();
		mTitleTextView.setText(getIntent().getStringExtra("title"));
		showLeftNavaBtn(R.drawable.title_back_jt);
		WebView webView = (WebView) findViewById(R.id.html_webview);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
