/*
 * Runs contact-screen updates on the activity's looper, keyed by msg.what. Codes 0 and 1 refresh
 * the hint view, and 1 also loads data when phone permission is held. Codes 2 and 3 end a restore
 * with a toast and reload contacts, and 4 refreshes the list and counters.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renritor.android.data.ContactHelper;
import com.renritor.android.utils.PhoneUtils;
import com.renritor.android.utils.Qoast;

class ContactsHandler extends Handler {
	final ContactsActivity activity;
	
	ContactsHandler(ContactsActivity activity) { this.activity = activity; }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.initHintView();
			break;
		case 1:
			activity.initHintView();
			if (PhoneUtils.get(activity.context).isHavePermission()) {
				ContactHelper.get(activity.context).loadData("1");
			}
			break;
		case 2:
			activity.hideLoading();
			Qoast.showToast(activity.context, "恢复通讯录完成", Toast.LENGTH_SHORT);
			activity.loadContactsInBackground();
			break;
		case 3:
			activity.hideLoading();
			Qoast.showToast(activity.context, "恢复通讯录异常", Toast.LENGTH_SHORT);
			activity.loadContactsInBackground();
			break;
		case 4:
			// Sent by LoadContactsTask after it replaces activity.contacts. subHint shows
			// ContactHelper's number, and openTelHint shows the size of the loaded list.
			activity.adapter.notifyDataSetChanged();
			activity.subHint.setText(""+ContactHelper.get(activity.context).getNumber());
			activity.openTelHint.setText(""+activity.contacts.size());
			break;
		}
		super.handleMessage(msg);
	}
}
