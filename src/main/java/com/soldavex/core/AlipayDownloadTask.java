/*
 * Downloads the file whose URL is stored under the DfineAlipayDownUrl config key, passing whether
 * the device is on wifi. It uses the context given at construction, not the service's own context.
 */
package com.soldavex.core;

import android.content.Context;

import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

public class AlipayDownloadTask implements Runnable {
    final KcCoreService service;

    private final Context context;

    public AlipayDownloadTask(KcCoreService service, Context context) {
    	this.service = service;
        this.context = context;
    }

    public void run() {
        KcCoreService.getDownLoadFile(KcUserConfig.getDataString(context, "DfineAlipayDownUrl"), KcCoreService.isWifi(context), context);
    }
}
