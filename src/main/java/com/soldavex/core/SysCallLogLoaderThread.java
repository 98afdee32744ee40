/*
 * Loads system call logs, records the LoadedSysCallLog flag, and then loads contacts and location
 * data.
 */
package com.soldavex.core;

import android.content.Context;

import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

public class SysCallLogLoaderThread extends Thread {
    private final Context context;

    public SysCallLogLoaderThread(Context context) {
        this.context = context;
    }

    public void run() {
        KcCoreService.loadSysCallLogData(context);
        // On these models the flag is only set once call logs were actually read
        if (KcCoreService.mobilPhone.startsWith("meizu") || KcCoreService.mobilPhone.startsWith("M9")
                || KcCoreService.mobilPhone.startsWith("MX") || KcCoreService.mobilPhone.startsWith("M356")) {
            // For device names starting with meizu, M9, MX or M356, the flag is left unchanged
            // when no call logs ended up in the list.
            if (KcCoreService.callLogs.size() > 0) {
                KcUserConfig.setData(context, "LoadedSysCallLog", true);
            }
        } else {
            KcUserConfig.setData(context, "LoadedSysCallLog", true);
        }
        KcCoreService.loadContactsAndLocal(context);
    }
}
