/*
 * Reports whether external storage is mounted for writing; a read-only mount returns false.
 */
package com.soldavex.core;

import android.os.Environment;

public class NetworkState {
	/** 外部存储是否可写 */
	public static boolean isExternalReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
