/*
 * Reacts to two contact broadcasts. An update reloads the contacts and ends loading; when count is
 * positive it shows dialog 4 to keep adding if ContactHelper still reports remaining numbers, or
 * dialog 5 otherwise. A to-phone request writes ContactHelper's network contacts into the phone
 * contacts.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.data.ContactHelper;
import com.renritor.android.utils.PhoneUtils;

class ContactsUpdateReceiver extends BroadcastReceiver {
	final ContactsActivity activity;
	
	ContactsUpdateReceiver(ContactsActivity activity) { this.activity = activity; }
	
	@Override
	public void onReceive(Context context, Intent data) {
		String action = data.getAction();

		if ("weishang_update_contacts".equals(action)) {
			activity.loadContactsInBackground();
			activity.hideLoading();
			// A broadcast without count reads as 0 and shows no dialog.
			int count = data.getIntExtra("count", 0);
			if (count > 0) {
				if (ContactHelper.get(activity.context).getNumber() > 0) {
					activity.dialog(4, "添加成功", "恭喜你，已成功添加" + count + "个朋友到通讯录，剩余"
							+ ContactHelper.get(activity.context).getNumber() + "个，是否继续添加？", "继续添加", "取消");
				} else {
					activity.dialog(5, "添加成功", "恭喜你，已成功添加" + count + "个朋友到通讯录，是否打开微信从手机联系人添加朋友？", "立即打开微信", "取消");
				}
			}
		} else if ("weishang_update_contacts_to_phone".equals(action)) {
			PhoneUtils.get(activity.context).writeToContacts(ContactHelper.get(activity.context).getNetContacts());
		}
	}
}
