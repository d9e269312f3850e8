/*
 * Deletes the single contact at the listener's position from the phone through PhoneUtils, using
 * that contact's id, then sends the local broadcast weishang_update_contacts. Position -1 skips
 * both the delete and the broadcast. If an exception is thrown, the broadcast is still sent and
 * the stack trace is printed.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.utils.PhoneUtils;

class DeleteContactRunnable implements Runnable {
	final ContactsActionClickListener parent;

	DeleteContactRunnable(ContactsActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			if (parent.position != -1) {
				PhoneUtils.get(parent.activity.context).deleteContact(
						parent.activity.contacts.get(parent.position).getId());
				Intent intent = new Intent();
				intent.setAction("weishang_update_contacts");
				LocalBroadcastManager.getInstance(parent.activity.context)
						.sendBroadcast(intent);
			}
		} catch (Exception e) {
			Intent intent = new Intent();
			intent.setAction("weishang_update_contacts");
			LocalBroadcastManager.getInstance(parent.activity.context)
					.sendBroadcast(intent);
			e.printStackTrace();
		}
	}

}
