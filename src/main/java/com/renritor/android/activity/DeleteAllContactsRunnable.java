/*
 * Deletes, on a worker thread, the contacts in the activity's contacts list through PhoneUtils,
 * then sends the local broadcast weishang_update_contacts. The broadcast goes out whether the
 * deletion succeeds or throws, so receivers refresh in both cases. The exception itself is
 * dropped.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.utils.PhoneUtils;

class DeleteAllContactsRunnable implements Runnable {
	final ContactsActionClickListener parent;

	DeleteAllContactsRunnable(ContactsActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			PhoneUtils.get(parent.activity.context).deleteAllContacts(parent.activity.contacts);
			Intent intent = new Intent();
			intent.setAction("weishang_update_contacts");
			LocalBroadcastManager.getInstance(parent.activity.context).sendBroadcast(intent);
		} catch (Exception e) {
			Intent intent = new Intent();
			intent.setAction("weishang_update_contacts");
			LocalBroadcastManager.getInstance(parent.activity.context).sendBroadcast(intent);
		} 
	}

}
