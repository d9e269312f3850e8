/*
 * Processes the contacts list response for ContactHelper. It stores the count and the parsed
 * contacts, adds them to history, sets a preference flag and tells receivers through a local
 * broadcast. Each path shown, network errors included, sends one broadcast:
 * weishang_update_contacts_to_phone when contacts were parsed, weishang_update_contacts otherwise.
 */
package com.renritor.android.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

class ContactsUpdateListener implements OnResponseListener {

	final ContactHelper contactHelper;

	ContactsUpdateListener(ContactHelper contactHelper) {
		this.contactHelper = contactHelper;
	}

	public void handleContactsResponse(JSONObject json) {
		final int errno = json.optInt("errno");
		if (errno == 0) {
			// The count is stored before the data array is checked, so it is updated even when no
			// contacts come back.
			contactHelper.number = json.optInt("count");
			JSONArray arr = json.optJSONArray("data");
			if (null == arr || arr.length() == 0) {
				Intent intent = new Intent();
				intent.setAction("weishang_update_contacts");
				LocalBroadcastManager.getInstance(contactHelper.context).sendBroadcast(intent);
				return;
			}
			contactHelper.netContacts = Contact.fromJSONArray(arr);
			// The parsed list is checked again; a null or empty result falls back to the plain
			// update broadcast instead of touching history.
			if (null != contactHelper.netContacts && contactHelper.netContacts.size() > 0) {

				contactHelper.addContactsToHistory(contactHelper.netContacts);
				// The is_added_contact flag is set only when at least one contact was parsed.
				SettingsManager.setBooleanValue(contactHelper.context, "is_added_contact", true);
				Intent intent = new Intent();
				intent.setAction("weishang_update_contacts_to_phone");
				LocalBroadcastManager.getInstance(contactHelper.context).sendBroadcast(intent);
			} else {
				Intent intent = new Intent();
				intent.setAction("weishang_update_contacts");
				LocalBroadcastManager.getInstance(contactHelper.context).sendBroadcast(intent);
			}
		} else {
			Intent intent = new Intent();
			intent.setAction("weishang_update_contacts");
			LocalBroadcastManager.getInstance(contactHelper.context).sendBroadcast(intent);
			// The server error shows as errno and errmsg joined by a comma; for example, errno 3
			// with errmsg X shows "3,X".
			Toast.makeText(contactHelper.context, errno + "," + json.optString("errmsg"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSucceed(Object result) {
		handleContactsResponse((JSONObject) result);
	}

	@Override
	public void onError(QError error) {
		// Network failures also send the plain update broadcast, so receivers are notified on
		// failure as well, then a short toast is shown.
		Intent intent = new Intent();
		intent.setAction("weishang_update_contacts");
		LocalBroadcastManager.getInstance(contactHelper.context).sendBroadcast(intent);
		Toast.makeText(contactHelper.context, "网络不好", Toast.LENGTH_SHORT).show();
	}

}
