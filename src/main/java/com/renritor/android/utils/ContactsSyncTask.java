/*
 * Writes each contact in the list to the phone through PhoneUtils.writeToContact on whatever
 * thread runs it, then reports by local broadcast. A result of -1 from any write stops the loop
 * and sends the permission action instead of the completion action with the count.
 */
package com.renritor.android.utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.data.Contact;

import java.util.List;

class ContactsSyncTask implements Runnable {
    final PhoneUtils phoneUtils;
    final List contacts;

    ContactsSyncTask(PhoneUtils utils, List contacts) {
        this.phoneUtils = utils;
        this.contacts = contacts;
    }

    public void run() {
        for (Contact contact : (List<Contact>) contacts) {
            int result = phoneUtils.writeToContact(contact);
            // Contacts before the failing one stay written, the rest are skipped, and no count is
            // sent.
            if (result == -1) {
                Intent intent = new Intent();
                intent.setAction("not_have_contact_permission");
                LocalBroadcastManager.getInstance(phoneUtils.context).sendBroadcast(intent);
                return;
            }
        }

        Intent intent = new Intent();
        // Any result other than -1 counts as success, so the count is the full list size.
        intent.putExtra("count", contacts.size());
        intent.setAction("weishang_update_contacts");
        LocalBroadcastManager.getInstance(phoneUtils.context).sendBroadcast(intent);
    }
}
