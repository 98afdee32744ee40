/*
 * An immutable value for one parsed ad: image address, title, link, link kind, and an inner index
 * with its parameter, each exposed by a getter.
 */
package com.soldavex.core;

/** 一条广告：图片、标题和点击后的链接 */
public class SlideAdItem {
	private final String image;
	/**
	 * title and innerParam may be empty text, since the parser reads them with optString.
	 */
	private final String title;
	private final String link;
	private final String linkType;
	private final int innerIndex;
	private final String innerParam;

	public SlideAdItem(String image, String title, String link, String linkType, int innerIndex, String innerParam) {
		this.image = image;
		this.title = title;
		this.link = link;
		this.linkType = linkType;
		this.innerIndex = innerIndex;
		this.innerParam = innerParam;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getLinkType() {
		return linkType;
	}

	public int getInnerIndex() {
		return innerIndex;
	}

	public String getInnerParam() {
		return innerParam;
	}
}
