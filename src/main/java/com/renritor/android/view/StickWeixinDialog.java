/*
 * Explains how to get an account pinned to the top of a list and offers two buttons. The positive
 * button calls Utils.joinQQGroup with the key from Account.get(), and both buttons then dismiss.
 */
package com.renritor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;

/**
 * 微信号置顶说明：置顶需联系客服，可一键加群
 */
public class StickWeixinDialog extends Dialog implements View.OnClickListener {

	private final Context context;
	private final TextView positiveButton;

	public StickWeixinDialog(Context context) {
		super(context);
		// Kept so joinQQGroup can be called with the dialog's context.
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_alert_dialog);
		((TextView) findViewById(R.id.view_alert_title)).setText("微信号置顶");
		((TextView) findViewById(R.id.view_alert_message))
				.setText("置顶后你的微信号将显示在微商列表的最前面，让更多人看到你。如需置顶，请加入抢抢微商QQ群联系客服。");
		positiveButton = (TextView) findViewById(R.id.view_alert_positive);
		positiveButton.setText("加群咨询");
		positiveButton.setOnClickListener(this);
		TextView negative = (TextView) findViewById(R.id.view_alert_negative);
		negative.setText("取消");
		negative.setVisibility(View.VISIBLE);
		negative.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == positiveButton) {
			// Runs before dismiss, while the dialog is still showing.
			Utils.joinQQGroup(context, Account.get().get_qq_qun_key());
		}
		dismiss();
	}
}
