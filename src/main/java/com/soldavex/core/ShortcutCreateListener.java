/*
 * When any dialog button is pressed, sends the launcher an INSTALL_SHORTCUT broadcast. The
 * shortcut opens SplashActivity and carries the contact's name, location text and number as
 * extras.
 */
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
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // A false value asks the launcher not to add a second shortcut with the same name.
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
        shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", 
                Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), R.drawable.default_avatar));
        Intent launchIntent = new Intent(context.getApplicationContext(), SplashActivity.class);
        // MAIN with the LAUNCHER category makes the shortcut start SplashActivity as an entry
        // point.
        launchIntent.setAction("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        // SplashActivity has to read these exact extra keys, so renaming them here breaks the
        // shortcut.
        launchIntent.putExtra("SHORTCUTCALLNAME", shortcutName);
        launchIntent.putExtra("SHORTCUTCALLLOCAL", localName);
        launchIntent.putExtra("SHORTCUTCALLNUMBER", phoneNumber);
        shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
        // Launchers accept this broadcast only if the app holds the
        // com.android.launcher.permission.INSTALL_SHORTCUT permission.
        context.sendBroadcast(shortcutIntent);
	}
}
