/*
 * Reacts to the contacts screen tabs. Tabs 0 and 1 hide the list and bottom bar and load a web
 * page instead. Tabs 2 to 4 show the list and, when both the account's contact switch and the
 * system permission allow it, open a dialog whose type code picks what a confirm click does. With
 * the account switch off, those tabs offer the permission dialog instead, and tab 5 does nothing.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.R;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.data.ContactHelper;
import com.renritor.android.ui.ContactsView.OnTabClickListener;
import com.renritor.android.utils.PhoneUtils;
import com.renritor.android.utils.Qoast;

class ContactsTabClickListener implements OnTabClickListener{
	final ContactsActivity activity;
	
	ContactsTabClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTab0Click(View view) {
		activity.recordTitle.setText("使用步骤");
		activity.bottomBar.setVisibility(View.GONE);
		activity.listFooter.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		// The page address comes from activity.menuData, which must already be set when this tab
		// is clicked.
		activity.webView.loadUrl(activity.menuData.sybz_url);
	}

	@Override
	public void onTab1Click(View view) {
		activity.recordTitle.setText("注意事项");
		activity.bottomBar.setVisibility(View.GONE);
		activity.listFooter.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		activity.webView.loadUrl(activity.menuData.zysx_url);
	}

	@Override
	public void onTab2Click(View view) {
		activity.recordTitle.setText("我的加粉记录");
		activity.listFooter.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
		activity.bottomBar.setVisibility(View.VISIBLE);
		// Redraws the list in case activity.contacts changed while a web page was showing.
		activity.adapter.notifyDataSetChanged();
		// There are two gates: first the per-account switch, then the runtime permission check.
		// Failing the permission check shows a reminder and stops.
		if(Account.get().getIsOpenTel()){
			boolean flag = PhoneUtils.get(activity.context).isHavePermission();
			if(!flag){
				activity.dialog("温馨提示", "请开启访问通讯录权限，否则会导致无法添加新的好友哟！", "确定", "取消", "");
				return;
			}
			
			// A count above zero means new numbers are waiting. The is_first_add_fans flag then
			// chooses between dialog 4, which offers to add them now, and dialog 3, which points
			// to the usage steps first.
			if(ContactHelper.get(activity.context).getNumber() > 0){
				if(SettingsManager.getBoolean(activity, "is_first_add_fans"))
					activity.dialog(4, "刚刚发现" + ContactHelper.get(activity.context).getNumber() + "个新朋友", "是否添加至通讯录中？\n添加成功后，可以打开微信，从手机联系人添加成为微信好友~", "立即添加", "取消");
				else
					activity.dialog(3, "快速加粉", "第一次加粉，请先查看使用步骤了解加粉具体步骤\n注：添加粉丝会访问你的通讯录", "查看使用步骤", "开始");
			}else{
				// A count of zero or less ends here with dialog 6.
				activity.dialog(6, "还没有新的好友", "今天已经添加过好友咯，明天打开“抢抢”才可以添加新的好友哟！", "确定", "取消");
			}
		}else{
			activity.permissionDialog("是否开启通讯录功能？", activity.getResources().getString(R.string.error_open_contact_permisson), "确定开启", "暂不开启");
		}
		
	}

	@Override
	public void onTab3Click(View view) {
		activity.bottomBar.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
		activity.listFooter.setVisibility(View.VISIBLE);
		if(Account.get().getIsOpenTel()){
			boolean flag = PhoneUtils.get(activity.context).isHavePermission();
			if(!flag){
				activity.dialog("温馨提示", "请开启访问通讯录权限，否则会导致无法添加新的好友哟！", "确定", "取消", "");
				return;
			}
			// Dialog 0 is offered only when there is history to download; otherwise a toast says
			// there is none.
			int historySize = ContactHelper.get(activity.context).getHistoryCount();
			if(historySize>0){
				activity.dialog(0, "下载加粉历史记录", "操作完成前，请耐心等待最多可以下载最新的100个历史记录！", "开始", "取消");
			}else{
				Qoast.showToast(activity.context, "暂无历史记录", 0);
			}
		}else{
			activity.permissionDialog("是否开启通讯录功能？", activity.getResources().getString(R.string.error_open_contact_permisson), "确定开启", "暂不开启");
		}
		
	}

	@Override
	public void onTab4Click(View view) {
		activity.bottomBar.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
		activity.listFooter.setVisibility(View.VISIBLE);
		if(Account.get().getIsOpenTel()){
			boolean flag = PhoneUtils.get(activity.context).isHavePermission();
			if(!flag){
				activity.dialog("温馨提示", "请开启访问通讯录权限，否则会导致无法添加新的好友哟！", "确定", "取消", "");
				return;
			}
			// Dialog 1 clears all imported contacts, so it is offered only when the list has
			// entries; activity.contacts must be non-null here.
			if(activity.contacts.size()>0){
				activity.dialog(1, "清空记录", "清空后无法恢复，是否确认清空记录？部分手机清空后，通讯录中会有空记录，请进入通讯录手动删除空记录", "确定清空", "取消");
			}else{
				Qoast.showToast(activity.context, "未导入任何通讯录", 0);
			}
		}else{
			activity.permissionDialog("是否开启通讯录功能？", activity.getResources().getString(R.string.error_open_contact_permisson), "确定开启", "暂不开启");
		}
		
	}

	@Override
	public void onTab5Click(View view) {
	}
}
