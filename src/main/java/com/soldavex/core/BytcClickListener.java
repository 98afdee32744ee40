/*
 * On click, shows a list dialog of item titles; choosing one opens a second dialog with that
 * item's description and an OK button.
 */
package com.soldavex.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.quadalor.activity.service.KcSearchBalanceActivity;

import java.util.ArrayList;

/**
 * 列出包月套餐或优惠券，点击一项显示其详情
 */
public class BytcClickListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;
	private final String title;
	/**
	 * titles and infos are parallel lists: the tapped position indexes both, so infos needs at
	 * least as many entries as titles.
	 */
	private final ArrayList<String> titles;
	private final ArrayList<String> infos;

	public BytcClickListener(KcSearchBalanceActivity activity, String title, ArrayList<String> titles, ArrayList<String> infos) {
		this.activity = activity;
		this.title = title;
		this.titles = titles;
		this.infos = infos;
	}

	@Override
	public void onClick(View view) {
		// The list is copied into an array at each click, so later changes to titles show on the
		// next click.
		new AlertDialog.Builder(activity).setTitle(title)
				.setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new AlertDialog.Builder(activity).setTitle(titles.get(which)).setMessage(infos.get(which))
								.setPositiveButton("确定", null).show();
					}
				}).show();
	}
}
