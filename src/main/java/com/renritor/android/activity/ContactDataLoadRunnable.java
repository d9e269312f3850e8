/*
 * Runs on the worker thread that ContactsAddFansClickListener starts, and asks the ContactHelper
 * for the activity's context to load data with the argument "1".
 */
package com.renritor.android.activity;

import com.renritor.android.data.ContactHelper;

class ContactDataLoadRunnable implements Runnable{
	final ContactsAddFansClickListener parent;

	ContactDataLoadRunnable(ContactsAddFansClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		ContactHelper.get(parent.activity.context).loadData("1");
	}

}
