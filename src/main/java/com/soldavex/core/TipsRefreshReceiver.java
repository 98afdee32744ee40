/*
 * Rebuilds the activity's tips layout on every broadcast it receives and ignores what the intent
 * carries. Which broadcasts arrive depends on the filter used when the receiver is registered.
 */
package com.soldavex.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.KcBaseActivity;

public class TipsRefreshReceiver extends BroadcastReceiver{
	final KcBaseActivity activity;
	
	public TipsRefreshReceiver(KcBaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.initTipsLayout();
	}
}
