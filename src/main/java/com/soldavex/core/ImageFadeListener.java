/*
 * Fades an image in over 500 ms the first time its URI finishes loading. Later loads of the same
 * URI are shown without the animation.
 */
package com.soldavex.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageFadeListener extends SimpleImageLoadingListener{
	/**
	 * Static and synchronized, so it is shared by every instance and thread. Entries are never
	 * removed here, so the list lasts for the whole process.
	 */
	static final List<String> shownUrls = Collections.synchronizedList(new LinkedList<String>());
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A null bitmap leaves the view untouched. The cast below requires the view to be an
		// ImageView.
		if (bitmap != null){
			ImageView imageView = (ImageView) view;
			boolean needFade = !shownUrls.contains(imageUri);
			if (needFade){
				FadeInBitmapDisplayer.animate(imageView, 500);
				shownUrls.add(imageUri);
			}
		}
	}
}
