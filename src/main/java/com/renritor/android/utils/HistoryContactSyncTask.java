/*
 * Adds to the phone each history contact from ContactHelper whose name matches no contact returned
 * by getContacts("_qiang"). It then sends message 2 to the handler, or 3 if any exception breaks
 * off the loop, leaving earlier writes in place.
 */
package com.renritor.android.utils;

import android.os.Handler;

import com.renritor.android.data.Contact;
import com.renritor.android.data.ContactHelper;

import java.util.Iterator;
import java.util.List;

class HistoryContactSyncTask implements Runnable {

    final PhoneUtils phoneUtils;
    final Handler handler;

    HistoryContactSyncTask(PhoneUtils utils, Handler handler) {
        this.phoneUtils = utils;
        this.handler = handler;
    }

    public void run() {
        final List historyContacts = ContactHelper.get(phoneUtils.context).getHistoryContacts();
        final List phoneContacts = phoneUtils.getContacts("_qiang");
        try {
            for (Contact hc : (List<Contact>) historyContacts) {
                boolean flag = false;
                int index = 0;
                // The inner scan never stops early and prints every phone contact with a running
                // index, so the work is history size times phone list size.
                for (Iterator it = phoneContacts.iterator(); it.hasNext();) {
                    Contact pc = (Contact) it.next();
                    System.out.println((index++)+"联系人："+pc.getName());
                    // Matching is by exact name only; a history contact with a null name throws
                    // here and ends with message 3.
                    if (hc.getName().equals(pc.getName())) {
                        flag = true;
                    }
                }
                if (!flag) {
                    // The write result is ignored, unlike ContactsSyncTask, which stops on -1.
                    phoneUtils.writeToContact(hc);
                }
            }
            handler.sendEmptyMessage(2);
        } catch (Exception e){
            handler.sendEmptyMessage(3);
        }
    }
}
