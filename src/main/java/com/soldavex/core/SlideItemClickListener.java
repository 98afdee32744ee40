/*
 * Opens the ad at the slide layout's current index according to its link type. "wap" opens it in
 * KcHtmlActivity, "in" passes it to CommonUtils.openInnerLink, and "web" opens it in an external
 * app through ACTION_VIEW. Any other type does nothing.
 */
package com.soldavex.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.util.SlideImageLayout;

public class SlideItemClickListener implements View.OnClickListener{
	final SlideImageLayout slideLayout;
	
	public SlideItemClickListener(SlideImageLayout slideImageLayout){
		this.slideLayout = slideImageLayout;
	}

	@Override
	public void onClick(View view) {
		// With no ad list, the click is ignored.
		if (SlideImageLayout.accessAdList(slideLayout) != null) {
            // The current index must be within the list, and getLinkType must not return null.
            SlideAdItem adData = (SlideAdItem) SlideImageLayout.accessAdList(slideLayout).get(SlideImageLayout.accessCurrentIndex(slideLayout));
            if (adData.getLinkType().equals("wap")) {//打开应用内嵌wap页面
                Intent wapIntent = new Intent();
                wapIntent.putExtra("url", adData.getLink());
                wapIntent.putExtra("title", adData.getTitle());
                wapIntent.setClass(SlideImageLayout.accessContext(slideLayout), KcHtmlActivity.class);
                // Started through the layout's own startActivity.
                slideLayout.startActivity(wapIntent);
            }else if (adData.getLinkType().equals("in")) {
                CommonUtils.openInnerLink(adData.getLink(), SlideImageLayout.accessContext(slideLayout), adData.getInnerIndex(), adData.getInnerParam());
            } else if (adData.getLinkType().equals("web")) {//打开外部浏览器
                Intent webIntent = new Intent();
                // ACTION_VIEW lets the system pick the app that handles the link's scheme.
                webIntent.setAction("android.intent.action.VIEW");
                webIntent.setData(Uri.parse(adData.getLink()));
                slideLayout.startActivity(webIntent);
            }
		}
	}
}
