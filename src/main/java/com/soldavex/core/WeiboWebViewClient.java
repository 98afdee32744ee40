/*
 * Drives the share web view. It counts finished page loads to update the activity's loading state
 * and routes every link: "tel:" links open a choice dialog, links starting with the image_head
 * string go to CommonUtils.openInnerLink, and all others load in the same WebView.
 */
package com.soldavex.core;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.weibo.WeiboShareWebViewActivity;
import com.yifutonggl.R;

public class WeiboWebViewClient extends WebViewClient{
	final WeiboShareWebViewActivity activity;
	
	public WeiboWebViewClient(WeiboShareWebViewActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onPageFinished(WebView kcWebView, String oriUrl) {
    	CustomLog.v("WeiboShareWebViewActivity", "webview_onPageFinished,URL:" + oriUrl);
    	// The count lives on the activity. The first two finished pages leave the state alone, and
    	// from the third on updateLoadingState is called with 0.
    	activity.pageFinishedCount += 1;
    	if (activity.pageFinishedCount > 2) {
    		WeiboShareWebViewActivity.updateLoadingState(activity, 0);
    	}
    	
		super.onPageFinished(kcWebView, oriUrl);
    }
    
    /**
     * 重载此方法后，页面上的链接、图片点击事件不会直接由外部浏览器来打开，而是交给当前窗体的webview来处理。
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView kcWebView, String oriUrl) {
        //拦截拨打电话请求，进行可选交互处理
        if (oriUrl.startsWith("tel:")) {
        	activity.webView.stopLoading();
            Intent intent = new Intent(activity.context, KcDialogActivity.class);
            intent.putExtra("messagetitle", "温馨提示");
            intent.putExtra("messagebody", "您可以选择"+activity.context.getResources().getString(R.string.product)+"网络电话或本地手机拨打");
            intent.putExtra("webtel", true);
            // replace removes every "tel:", so "tel:12345" is sent as "12345".
            intent.putExtra("telphone", oriUrl.replace("tel:", ""));
            intent.putExtra("messagebuttontext", activity.context.getResources().getString(R.string.product)+"拨打");
            intent.putExtra("negativeButtontext", "手机拨打");
            activity.startActivity(intent);
        } else if(oriUrl.startsWith(activity.context.getResources().getString(R.string.image_head))){
        	try {
				CommonUtils.openInnerLink(oriUrl, activity.context, 0, null);
				// Loading stops only if openInnerLink returns without throwing.
				activity.webView.stopLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
        } else {
            // The loadUrl call is needed because the method returns true, which stops the WebView
            // from loading the URL by itself.
            kcWebView.loadUrl(oriUrl);
        }

        return true;
    }
}
