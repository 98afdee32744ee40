package com.soldavex.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.SplashActivity;
import com.yifutonggl.R;

public class ShortcutCreateListener implements DialogInterface.OnClickListener{
	private final String shortcutName;
	private final Context context;
    private final String localName;
    private final String phoneNumber;

	public ShortcutCreateListener(String shortcutName, Context context, String localName, String phoneNumber){
		this.shortcutName = shortcutName;
		this.context = context;
        this.localName = localName;
        this.phoneNumber = phoneNumber;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Intent localIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        localIntent.putExtra("duplicate", false);
        localIntent.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
        localIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", 
                Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), R.drawable.default_avatar));
        Intent localIntent2 = new Intent(context.getApplicationContext(), SplashActivity.class);
        localIntent2.setAction("android.intent.action.MAIN");
        localIntent2.addCategory("android.intent.category.LAUNCHER");
        localIntent2.putExtra("SHORTCUTCALLNAME", shortcutName);
        localIntent2.putExtra("SHORTCUTCALLLOCAL", localName);
        localIntent2.putExtra("SHORTCUTCALLNUMBER", phoneNumber);
        localIntent.putExtra("android.intent.extra.shortcut.INTENT", localIntent2);
        context.sendBroadcast(localIntent);
	}
}
