/*
 * Shows one advertising banner at the top of an activity, built from a JSON array of ads. The
 * slid_title area is hidden when the ad was already closed today or when the array cannot be
 * parsed. getAdInfo fills adList, loads the image at currentIndex, and wires the image and the
 * close button to listeners. The static access methods give those listeners the context, the list
 * and the index, which are private here.
 */
package com.quadalor.util;

import android.content.Context;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.soldavex.core.AdCloseListener;
import com.soldavex.core.ImageFadeListener;
import com.soldavex.core.SlideAdItem;
import com.soldavex.core.SlideItemClickListener;
import com.yifutonggl.R;

import java.util.ArrayList;

/**
 * 带广告栏(slid_title)的界面
 */
public class SlideImageLayout extends KcBaseActivity {
	/**
	 * Raw list of SlideAdItem, rebuilt on every getAdInfo call that gets past the closed-today
	 * check.
	 */
	private ArrayList adList;
	/**
	 * Never changed here, so the first ad in the array is the one displayed.
	 */
	private int currentIndex = 0;

	/**
	 * data 是 JKEY_AD_CONFIG_&lt;adId&gt; 中保存的广告数组
	 * [{"img","title","link","linktype","innerindex","innerparam"}]；cacheOnDisk 决定图片是否缓存到磁盘。
	 * 当天已关闭过的广告不再显示。
	 */
	protected void getAdInfo(String data, String adId, boolean cacheOnDisk) {
		// The day is taken in the GMT+8 zone, and Time counts months from zero. The stored close
		// value must match this exact year-month-day text, since the check is plain string
		// equality.
		Time time = new Time("GMT+8");
		time.setToNow();
		String today = time.year + "-" + time.month + "-" + time.monthDay;
		if (today.equals(KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_AD_CLOSE_TIME + "_" + adId))) {
			findViewById(R.id.slid_title).setVisibility(View.GONE);
			return;
		}
		try {
			JSONArray ads = new JSONArray(data);
			adList = new ArrayList();
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = (JSONObject) ads.get(i);
				// img, link and linktype are read with getString, so an ad lacking any of them
				// throws and hides the whole banner. title and innerparam fall back to empty text
				// through optString.
				adList.add(new SlideAdItem(ad.getString("img"), ad.optString("title"), ad.getString("link"), ad.getString("linktype"),
						KcJsonTool.GetIntegerFromJSON(ad, "innerindex"), ad.optString("innerparam")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			findViewById(R.id.slid_title).setVisibility(View.GONE);
			return;
		}
		ImageView image = (ImageView) findViewById(R.id.slid_image);
		// Memory caching is always on; only disk caching follows the caller's flag.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(cacheOnDisk).build();
		ImageLoader.getInstance().displayImage(((SlideAdItem) adList.get(currentIndex)).getImage(), image, options, new ImageFadeListener());
		image.setOnClickListener(new SlideItemClickListener(this));
		findViewById(R.id.slid_close).setOnClickListener(new AdCloseListener(this, adId));
	}

	public static Context accessContext(SlideImageLayout slideImageLayout) {
		return slideImageLayout.mContext;
	}

	public static ArrayList accessAdList(SlideImageLayout slideImageLayout) {
		return slideImageLayout.adList;
	}

	public static int accessCurrentIndex(SlideImageLayout slideImageLayout) {
		return slideImageLayout.currentIndex;
	}
}
