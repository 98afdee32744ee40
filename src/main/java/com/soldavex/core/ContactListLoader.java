/*
 * Rebuilds the service's shared contact list from the cursor returned by getallContacts. Each row
 * becomes a contact item with pinyin search keys, and adjacent rows with the same contact id are
 * folded into one item that holds all of that contact's numbers. The shared id map and the list
 * are cleared first, and the map is cleared again at the end. After loading, phone location data
 * is loaded, a refresh broadcast is sent and isloadContact is reset to false. If no cursor is
 * returned, run ends before any of these steps.
 */
package com.soldavex.core;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import com.quadalor.base.ConverToPingying;
import com.quadalor.base.CustomLog;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.yifutonggl.R;

public class ContactListLoader implements Runnable {
    private final Context context;
    /**
     * Only the value 0 triggers the broadcast that announces loading has started.
     */
    private final int loadMode;

    public ContactListLoader(Context context, int loadMode) {
        this.context = context;
        this.loadMode = loadMode;
    }

    @Override
    public void run() {
    	KcCoreService._id_map.clear();
    	KcCoreService.CONTACTLIST.clear();
        CustomLog.i("CONTACTLIST", "-------CONTACTLIST1-------");
        String pns = "";
        Cursor cur = null;
        try {
            cur = KcCoreService.getallContacts(context);
            if (cur == null) {
                return;
            }

            if (cur.getCount() > 0 && loadMode == 0) {
                KcCoreService.sendSpecialBroadcast(context,
                        context.getResources().getString(R.string.CURRENT_LOGD_CONTACTLISTACTION));
            }
            // On platform level 8 and up the contact id is read from column 4, and on older levels
            // from column 3. In both cases the name is column 1 and the number is column 2.
            if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
                for (int i = 0; i < cur.getCount(); i++) {
                    try {
                        cur.moveToPosition(i);
                        String id = cur.getString(4);
                        String name = ConverToPingying.replaceString(cur.getString(1));
                        // A null or unreadable number column becomes an empty string, so the row
                        // still produces an item.
                        try {
                            pns = cur.getString(2).trim();
                        } catch (Exception e) {
                            e.printStackTrace();
                            pns = "";
                        }
                        // After removePrefix, dashes and spaces are removed; for example "138-0000
                        // 1111" ends as "13800001111" when no prefix is stripped.
                        String pn = KcCoreService.removePrefix(pns).replaceAll("-", "").replaceAll(" ", "");
                        // A blank name is replaced by the number, while a null name is left as it
                        // is.
                        if (name != null && name.length() == 0) {
                            name = pn;
                        }
                        // Rows whose id already has an entry in the shared id map are skipped.
                        if (KcCoreService._id_map.get(id) == null) {
                            KcContactItem ci = new KcContactItem();
                            // Going by the fields they fill, indexes 0 and 1 hold the short pinyin
                            // key and its digit form, and indexes 2 and 3 hold the full ones.
                            // Index 2 also yields the alpha sort key.
                            String[] pyStr = ConverToPingying.getInstance().converToPingYingAndNumber(name);
                            ci.contactName = name;
                            ci.contactId = id;
                            ci.phoneNumber = pn;
                            ci.fullPinyin = pyStr[2];
                            ci.fullPinyinNumber = pyStr[3];
                            ci.pinyin = pyStr[0];
                            ci.pinyinNumber = pyStr[1];
                            ci.phoneNumbers.add(pn);
                            ci.alpha = ConverToPingying.getInstance().getAlpha(pyStr[2]);
                            // Consecutive rows of the same contact are merged into one item
                            if (KcCoreService.CONTACTLIST != null && KcCoreService.CONTACTLIST.size() > 0
                                    && ((KcContactItem) KcCoreService.CONTACTLIST.get(KcCoreService.CONTACTLIST.size() - 1)).contactId.equals(ci.contactId)) {
                                ((KcContactItem) KcCoreService.CONTACTLIST.get(KcCoreService.CONTACTLIST.size() - 1)).phoneNumbers.add(ci.phoneNumber);
                            } else {
                                // Merging only compares against the last item, so a contact's rows
                                // must come out of the cursor next to each other. An id that
                                // reappears after a different contact gets a second item.
                                KcCoreService.CONTACTLIST.add(ci);
                            }
                        }
                    } catch (Exception e) {
                        // A failing row is logged and skipped, and the loop goes on to the next
                        // row.
                        e.printStackTrace();
                    }
                }
            } else {
                // This loop has no per-row catch, so one failing row ends the whole pass at the
                // outer catch and leaves the list partly built. Dashes and spaces are also not
                // removed from numbers here.
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);
                    String id = cur.getString(3);
                    String name = ConverToPingying.replaceString(cur.getString(1));
                    String pn = KcCoreService.removePrefix(cur.getString(2).trim());
                    if (name != null && name.length() == 0) {
                        name = pn;
                    }
                    if (KcCoreService._id_map.get(id) == null) {
                        KcContactItem ci = new KcContactItem();
                        String[] pyStr = ConverToPingying.getInstance().converToPingYingAndNumber(name);
                        ci.contactName = name;
                        ci.contactId = id;
                        ci.phoneNumber = pn;
                        ci.fullPinyin = pyStr[2];
                        ci.fullPinyinNumber = pyStr[3];
                        ci.pinyin = pyStr[0];
                        ci.pinyinNumber = pyStr[1];
                        ci.phoneNumbers.add(pn);
                        ci.alpha = ConverToPingying.getInstance().getAlpha(pyStr[2]);
                        if (KcCoreService.CONTACTLIST != null && KcCoreService.CONTACTLIST.size() > 0
                                && ((KcContactItem) KcCoreService.CONTACTLIST.get(KcCoreService.CONTACTLIST.size() - 1)).contactId.equals(ci.contactId)) {
                            ((KcContactItem) KcCoreService.CONTACTLIST.get(KcCoreService.CONTACTLIST.size() - 1)).phoneNumbers.add(ci.phoneNumber);
                        } else {
                            KcCoreService.CONTACTLIST.add(ci);
                        }
                        CustomLog.i("KcCoreService", "+++++++++++++++++++++" + ci.contactName + ci.phoneNumbers.toString());
                    }
                }
            }
            if (cur != null) {
                cur.close();
            }
            // On old platforms the list is sorted here by its alpha key
            if (ServerApi.sdkVersion <= 8) {
                for (int i = 0; i < KcCoreService.CONTACTLIST.size(); i++) {
                    for (int j = 0; j < KcCoreService.CONTACTLIST.size() - i - 1; j++) {
                        if (((KcContactItem) KcCoreService.CONTACTLIST.get(j)).alpha.compareToIgnoreCase(((KcContactItem) KcCoreService.CONTACTLIST.get(j + 1)).alpha) > 0) {
                            KcContactItem tmp = (KcContactItem) KcCoreService.CONTACTLIST.get(j + 1);
                            KcCoreService.CONTACTLIST.set(j + 1, (KcContactItem) KcCoreService.CONTACTLIST.get(j));
                            KcCoreService.CONTACTLIST.set(j, tmp);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cur != null) {
                cur.close();
            }
        }
        // This runs after the catch, so location data and the refresh broadcast still follow a
        // read that failed partway through.
        KcCoreService.loadPhoneLocal(context);

        KcCoreService.sendSpecialBroadcast(context, context.getResources().getString(R.string.REFERSHLISTACTION));
        KcCoreService._id_map.clear();
        // isloadContact is set false only here, after the refresh broadcast has been sent.
        KcCoreService.isloadContact = false;
        ConverToPingying.getInstance().clearProperties();
    }
}
