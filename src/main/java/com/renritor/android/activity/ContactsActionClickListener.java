/*
 * Handles a dialog button click on the contacts screen according to the type code fixed when the
 * listener is built. Depending on that code it posts handler messages, starts a contact import or
 * deletion on a worker thread, switches to the usage-steps web page, or opens WeChat. The dialog
 * is dismissed after every type, including unknown ones.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;
import android.view.View;

import com.renritor.android.utils.PhoneUtils;
import com.renritor.android.utils.Qoast;

class ContactsActionClickListener implements DialogInterface.OnClickListener{
	final ContactsActivity activity;
	final int type;
	/**
	 * Index into activity.contacts that DeleteContactRunnable reads; -1 makes that runnable skip
	 * the delete.
	 */
	final int position;
	ContactsActionClickListener(ContactsActivity activity, int type, int position) {
		this.activity = activity;
		this.type = type;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Types 0, 1 and 2 first post message 0 to the activity handler and then start their work.
		switch(type){
		case 0:
			//执行自动添加索取的号码
			activity.handler.sendEmptyMessage(0);
			/**比对联系人并自动导入末添加的联系人**/
			PhoneUtils.get(activity.context).compareContactsAndInsert(activity.handler);
			break;
		case 3:
			activity.recordTitle.setText("使用步骤");
			activity.bottomBar.setVisibility(View.GONE);
			activity.listFooter.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
			activity.webView.loadUrl(activity.menuData.sybz_url);
			//切换到使用步骤标签
			activity.contactsView.setSelectView(0);
			break;
		case 4:
			activity.handler.sendEmptyMessage(1);
			break;
		case 5:
			// openWXApp returning false leads to a toast asking the user to install WeChat.
			if(!activity.wxApi.openWXApp()){
				Qoast.showToast(activity, "请先安装微信", 0);
			}
			break;
		// Deletion runs off the UI thread, and DeleteContactRunnable sends
		// weishang_update_contacts when it finishes or fails.
		case 2:
			activity.handler.sendEmptyMessage(0);
			new Thread(new DeleteContactRunnable(this)).start();
			break;
		case 1:
			activity.handler.sendEmptyMessage(0);
			new Thread(new DeleteAllContactsRunnable(this)).start();
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
	
	
}
