/*
 * Loads the phone contacts into activity.contacts and sends message 4 so the handler refreshes the
 * list. It then seeds the local contact store from them, but only when the store has no history
 * and the list is non-empty.
 */
package com.renritor.android.activity;

import com.renritor.android.data.ContactHelper;
import com.renritor.android.utils.PhoneUtils;

class LoadContactsTask implements Runnable {
	final ContactsActivity activity;
	
	LoadContactsTask(ContactsActivity activity) { this.activity = activity; }
	
	@Override
	public void run() {
		activity.contacts = PhoneUtils.get(activity.context).getContacts("_qiang");
		// Sent after contacts is assigned, so the handler reads the new list, and the seeding
		// below does not delay the refresh.
		activity.handler.sendEmptyMessage(4);
		if (ContactHelper.get(activity.context).getHistoryCount() == 0 
				&& activity.contacts != null && activity.contacts.size() > 0) {
			ContactHelper.get(activity.context).addPhoneContactsToLocalContacts(activity.contacts);
		}
	}
}
