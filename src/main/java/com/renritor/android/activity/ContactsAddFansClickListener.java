/*
 * Handles the add-fans dialog. For type 3 it posts message 0 to the activity handler and loads
 * contact data on a worker thread through ContactDataLoadRunnable, and for every type it dismisses
 * the dialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ContactsAddFansClickListener implements DialogInterface.OnClickListener{
	final ContactsActivity activity;
	final int type;
	
	ContactsAddFansClickListener(ContactsActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(type){
		/**我的加粉记录添加粉丝**/
		case 3:
			activity.handler.sendEmptyMessage(0);
			new Thread(new ContactDataLoadRunnable(this)).start();
			break;
		}
		dialog.dismiss();
	}
	
	
}
