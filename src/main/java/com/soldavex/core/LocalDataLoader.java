/*
 * Chooses where downloads are saved: the service's external path when external storage is ready,
 * otherwise the app's internal files directory. It then requests the phone-number data file, whose
 * URL comes from user config with a built-in default. Finally it loads system call logs and then
 * contacts, and logs the elapsed milliseconds.
 */
package com.soldavex.core;

import android.content.Context;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

import java.io.File;

public class LocalDataLoader implements Runnable {
    private final Context context;

    public LocalDataLoader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        long startT = System.currentTimeMillis();
        if (NetworkState.isExternalReady()) {
            KcCoreService.SavePath = KcCoreService.mWldhFilePath;
        } else {
            KcCoreService.SavePath = context.getFilesDir().getPath() + File.separator;
        }
        KcCoreService.getDownLoadFile(KcUserConfig.getDataString(context, "DfinePhoneNumberUrl", DefaultConfig.phoneNumberUrl), KcCoreService
                .isWifi(context), context);

        KcCoreService.loadSysCallLogLocal(context);
        KcCoreService.loadContactLocal(context);
        CustomLog.i("KcCoreService", "--LoadLocalDate--" + (System.currentTimeMillis() - startT));
    }
}
