/*
 * On a long press it asks the activity to show confirmation dialog 2 for deleting the pressed
 * contact, and passes the row position along.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.data.Contact;

class ContactDeleteListener implements AdapterView.OnItemLongClickListener {
	final ContactsActivity activity;
	
	ContactDeleteListener(ContactsActivity activity) { this.activity = activity; }
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.dialog(2, "删除记录", "确定从通讯录中，删除好友“" + activity.contacts.get(position).getName() + "”的全部信息？", "确定删除", "取消", position);
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
