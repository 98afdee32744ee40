package com.soldavex.core;

import android.view.View;

/** 再次点击当前选中的 Tab 时回调 */
public interface OnTabReselectListener {
	void onTabReselect(View view);
}
