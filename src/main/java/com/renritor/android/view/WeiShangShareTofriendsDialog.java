/*
 * Two-button dialog whose message starts with two fixed steps. setTitleAndMessageText sets the
 * title, the extra message and the negative label. Each button may have a View listener or a
 * DialogInterface listener, and onClick calls at most one of them before dismissing.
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
 * 加粉攻略：先把链接分享到朋友圈，再在朋友圈里打开；另一个按钮打开攻略
 */
public class WeiShangShareTofriendsDialog extends Dialog implements View.OnClickListener {

	private final TextView titleText;
	private final TextView messageText;
	private final TextView positiveButton;
	private final TextView negativeButton;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;
	/**
	 * Used only when the View listener for the same button is null.
	 */
	private DialogInterface.OnClickListener positiveDialogListener;
	private DialogInterface.OnClickListener negativeDialogListener;

	public WeiShangShareTofriendsDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_alert_dialog);
		titleText = (TextView) findViewById(R.id.view_alert_title);
		messageText = (TextView) findViewById(R.id.view_alert_message);
		positiveButton = (TextView) findViewById(R.id.view_alert_positive);
		positiveButton.setText("分享到朋友圈");
		positiveButton.setOnClickListener(this);
		negativeButton = (TextView) findViewById(R.id.view_alert_negative);
		// Made visible here; its label comes only from setTitleAndMessageText.
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setOnClickListener(this);
	}

	public void setTitleAndMessageText(String title, String message, String negativeText) {
		titleText.setText(title);
		// The caller's message follows on the third line.
		messageText.setText("1. 点击“分享到朋友圈”，把链接分享到你的微信朋友圈。\n2. 在朋友圈中点开刚分享的链接。\n" + message);
		negativeButton.setText(negativeText);
	}

	public void setPositiveButton(View.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setPositiveButton(DialogInterface.OnClickListener listener) {
		positiveDialogListener = listener;
	}

	public void setNegativeButton(View.OnClickListener listener) {
		negativeListener = listener;
	}

	public void setNegativeButton(DialogInterface.OnClickListener listener) {
		negativeDialogListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == positiveButton) {
			// A View listener wins over a DialogInterface listener for the same button.
			if (positiveListener != null) {
				positiveListener.onClick(v);
			} else if (positiveDialogListener != null) {
				positiveDialogListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
			}
		} else if (v == negativeButton) {
			if (negativeListener != null) {
				negativeListener.onClick(v);
			} else if (negativeDialogListener != null) {
				negativeDialogListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
			}
		}
		// Every click closes the dialog, even when no listener is set.
		dismiss();
	}
}
