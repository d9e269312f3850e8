/*
 * Success notice with two buttons. The positive one calls the listener set by setPositiveButton
 * with BUTTON_POSITIVE, and the other only closes. Every click dismisses the dialog after any
 * listener runs.
 */
package com.renritor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renritor.android.R;

/**
 * 微商认证成功的提示
 */
public class WeiShangRenzhengDialog extends Dialog implements View.OnClickListener {

	private final TextView positiveButton;
	/**
	 * Optional; without it the positive button only dismisses.
	 */
	private DialogInterface.OnClickListener positiveListener;

	public WeiShangRenzhengDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_alert_dialog);
		((TextView) findViewById(R.id.view_alert_title)).setText("恭喜你，微商认证成功！");
		((TextView) findViewById(R.id.view_alert_message)).setText("你已拥有微商特权，快去微商助手发布你的微信号吧。");
		positiveButton = (TextView) findViewById(R.id.view_alert_positive);
		positiveButton.setText("去看看");
		positiveButton.setOnClickListener(this);
		TextView negative = (TextView) findViewById(R.id.view_alert_negative);
		negative.setText("知道了");
		negative.setVisibility(View.VISIBLE);
		negative.setOnClickListener(this);
	}

	public void setPositiveButton(DialogInterface.OnClickListener listener) {
		positiveListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == positiveButton && positiveListener != null) {
			// Passes this dialog so the listener can tell which dialog and button fired.
			positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
		}
		dismiss();
	}
}
