/*
 * When the ad's close control is clicked, shows the slide layout's title view, hides its slide
 * title, and stores the close date under JKEY_AD_CLOSE_TIME joined with "_" and the ad id, so each
 * ad has its own key.
 */
package com.soldavex.core;

import android.text.format.Time;
import android.view.View;

import com.quadalor.base.KcUserConfig;
import com.quadalor.util.SlideImageLayout;
import com.yifutonggl.R;

public class AdCloseListener implements View.OnClickListener{
	final SlideImageLayout slideLayout;
	private final String adId;
	
	public AdCloseListener(SlideImageLayout slideImageLayout, String adId){
		this.slideLayout = slideImageLayout;
		this.adId = adId;
	}
	
	@Override
	public void onClick(View view) {
		slideLayout.findViewById(R.id.title).setVisibility(View.VISIBLE);
        slideLayout.findViewById(R.id.slid_title).setVisibility(View.GONE);
        //记录用户关闭广告的时间
        Time time = new Time("GMT+8");
        // Time.month counts from zero and nothing is zero-padded. A close on March 5 is stored as
        // year-2-5 in the GMT+8 zone.
        time.setToNow();
        KcUserConfig.setData(SlideImageLayout.accessContext(slideLayout), KcUserConfig.JKEY_AD_CLOSE_TIME + "_" + adId, time.year + "-" + time.month + "-" + time.monthDay);
	}
}
