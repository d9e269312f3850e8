/*
 * Shows a system notice dialog chosen by the response's level and stores it in
 * application.noticeDialog, which the click listeners later dismiss. Level "1" shows a dialog
 * whose only way out is exiting the app; level "2" forces an upgrade when the version is below
 * force_upgrade_value, or offers a skippable one when it is below upgrade_value; level "3" shows
 * an acknowledgeable notice. Skipped notices are remembered in boolean settings keyed by the
 * parsed upgrade_value.
 */
package com.renritor.android.app;

import android.app.Activity;
import android.content.DialogInterface;

import com.renritor.android.R;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class SystemNoticeResponseListener extends SimpleResponseListener {

	final QApplication application;
	final Activity activity;
	final int currentVersion;
	final boolean alwaysShow;

	SystemNoticeResponseListener(QApplication application, Activity activity, int currentVersion,
			boolean alwaysShow) {
		this.application = application;
		this.activity = activity;
		this.currentVersion = currentVersion;
		this.alwaysShow = alwaysShow;
	}

	@Override
	public void onSucceed(Object object) {
		onSucceed((JSONObject) object);
	}

	@Override
	public void onSucceed(JSONObject response) {
		QLog.LOGD("系统公告内容：" + response);
		int errno = response.optInt("errno");

		QLog.LOGD("msg = " + response);

		if (errno == 0) {
			JSONObject data = response.optJSONObject("data");

			// A missing data object returns before super.onSucceed is called.
			if (data == null) {
				QLog.LOGD("系统公告：data = null");
				return;
			}

			// 级别1：弹窗不可关闭，只能退出
			String level = data.optString("level", "0");

			if (level.equals("1")) {
				// stopNetworkingRequest is called only for level 1; the forced-upgrade dialog
				// below does not call it.
				QApplication.stopNetworkingRequest(true);
				application.noticeDialog = new NoticeAlertDialog(activity);
				// show() comes before the setters, so icon, title, message and buttons are applied
				// to an already visible dialog.
				application.noticeDialog.show();
				application.noticeDialog.setIcon(R.drawable.dialog_icon_notice);
				application.noticeDialog.setCustomTitle(data.optString(
						"title", "提示"));
				application.noticeDialog.setMessage(
						data.optString("content", "内容"), 0, 0);
				// Disabling both cancel paths leaves the exit button as the only way to close this
				// dialog.
				application.noticeDialog.setCanceledOnTouchOutside(false);
				application.noticeDialog.setCancelable(false);

				application.noticeDialog.setLastViewClickable(false);
				application.noticeDialog.setNegtiveButton("退出",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								QApplication.getApp().exitApp();

							}
						});

			}
			// 级别2：升级提示，低于强制升级版本时不可关闭
			else if (level.equals("2")) {

				// parseInt throws on non-integer text; a missing value becomes 0, which no
				// non-negative version is below, so the optional branch runs.
				int force_upgrade_value = Integer.parseInt(data.optString(
						"force_upgrade_value", "0"));

				if (currentVersion < force_upgrade_value) {

					application.noticeDialog = new NoticeAlertDialog(activity);
					application.noticeDialog.show();
					application.noticeDialog.setIcon(R.drawable.dialog_icon_notice);
					application.noticeDialog.setCustomTitle(data.optString(
							"title", "提示"));
					application.noticeDialog.setMessage(
							data.optString("content", "内容"), 0, 0);
					application.noticeDialog.setCanceledOnTouchOutside(false);
					application.noticeDialog.setCancelable(false);

					application.noticeDialog.setLastViewClickable(false);
					application.noticeDialog.setNegtiveButton("退出",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									QApplication.getApp().exitApp();

								}
							});
					// The forced dialog offers exit and an upgrade link, and the link button does
					// not dismiss it.
					application.noticeDialog
							.setPositiveButton(
									"去升级",
									new UpgradeUrlClickListener(this,data));

				} else {

					int upgrade_value = Integer.parseInt(data.optString(
							"upgrade_value", "0"));
					// Example: version 30 with force 25 and upgrade 32 reaches here and shows the
					// notice unless IS_NOTIFY_UPDATE32 is false and alwaysShow is off; version 32
					// or higher shows nothing.
					if (currentVersion < upgrade_value) {
						application.noticeDialog = new NoticeAlertDialog(activity);
						// shardPreferences中无记录为有可更新版本
						if (SettingsManager.getBoolean(QApplication.instance,
								"IS_NOTIFY_UPDATE"
										+ Integer.parseInt(data.optString(
												"upgrade_value", "0")), true)
								|| alwaysShow) {

							application.noticeDialog.show();
							
							application.noticeDialog.setCustomTitle(data.optString("title", "提示"));
							application.noticeDialog.setMessage(data.optString("content", "内容"), 0, 0);

							application.noticeDialog
									.setNegtiveButton(
											"以后再说",new SkipUpdateNoticeClickListener(this,data));

							application.noticeDialog
									.setPositiveButton(
											"去升级",new UpgradeUrlPositiveClickListener(this,data));
							
						} else {
							application.noticeDialog.dismiss();
						}

					}
				}
			} else if(level.equals("3")) {
				// Level 3 ignores the version and alwaysShow; only the IS_NOTIFY setting for the
				// parsed upgrade_value decides, and an unset key means the notice is shown.
				application.noticeDialog = new NoticeAlertDialog(activity);
				// shardPreferences中无记录为有可更新版本
				if (SettingsManager.getBoolean(QApplication.instance,
						"IS_NOTIFY"
								+ Integer.parseInt(data.optString(
										"upgrade_value", "0")), true)) {

					application.noticeDialog.show();
					
					application.noticeDialog.setCustomTitle(data.optString("title", "提示"));
					application.noticeDialog.setMessage(data.optString("content", "内容"), 0, 0);

					application.noticeDialog
							.setNegtiveButton(
									"知道了",new NotifyAcknowledgeClickListener(this,data));

				} else {
					application.noticeDialog.dismiss();
				}

			}

		}

		super.onSucceed(response);
	}

	@Override
	public void onError(QError error) {
		super.onError(error);
	}
}
