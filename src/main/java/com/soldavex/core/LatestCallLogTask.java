/*
 * Reads the single newest row of the system call log, strips its number to digits, and hands it to
 * the service as a call log entry unless it equals the last number the service has stored. The
 * stored last number is updated before the entry is added, so running again while the same call is
 * still newest adds nothing.
 */
package com.soldavex.core;

import android.database.Cursor;
import android.provider.CallLog;

import com.quadalor.service.KcCoreService;

public class LatestCallLogTask implements Runnable {
    final KcCoreService service;

    public LatestCallLogTask(KcCoreService service) {
    	this.service = service;
    }
    public void run() {
        Cursor cursor_latest = null;
        CallLogEntry latestEntry = new CallLogEntry();
        try {
            // The sort order string also carries "limit 1", so the provider returns only the
            // newest call by date.
            cursor_latest = this.service.mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " desc limit 1");
            if (cursor_latest != null) {
                if (cursor_latest.moveToFirst()) {
                    String p_name = cursor_latest.getString(cursor_latest.getColumnIndex(CallLog.Calls.CACHED_NAME));
                    String p_number = cursor_latest.getString(cursor_latest.getColumnIndex(CallLog.Calls.NUMBER));
                    String p_date = cursor_latest.getString(cursor_latest.getColumnIndex(CallLog.Calls.DATE));
                    String p_type = cursor_latest.getString(cursor_latest.getColumnIndex(CallLog.Calls.TYPE));
                    if (p_number != null && p_number.length() > 0) {
                        // Every non-digit is removed; for example "+86 138-0000" becomes
                        // "861380000".
                        p_number = p_number.replaceAll("[^0-9]", "");
                    }
                    // A missing number, or one shorter than three digits after stripping, ends the
                    // task without recording anything.
                    if (p_number == null || p_number.length() < 3) {
                        cursor_latest.close();
                        return;
                    }
                    latestEntry.number = p_number;
                    // An empty cached name falls back to the number, so the entry always has a
                    // display name.
                    if(p_name == null || p_name.equals("")|| p_name.length() == 0) {
                        p_name = p_number;
                    }
                    latestEntry.name = p_name;
                    try {
                        // A date that cannot be parsed is logged, the entry's date keeps its
                        // default, and the entry is still recorded.
                        latestEntry.date = Long.valueOf(p_date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    latestEntry.code = "222";
                    latestEntry.type = p_type;
                    // Only add the entry if it differs from the last number already recorded
                    if (latestEntry.number != null && !"".equals(latestEntry.number) && !KcCoreService.getLastCallLogNumber(this.service).equals(latestEntry.number)) {
                    	KcCoreService.setLastCallLogNumber(this.service, latestEntry.number);
                        KcCoreService.addCallLog(this.service.mContext, latestEntry);
                    }
                }
                if (cursor_latest != null) {
                    cursor_latest.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
