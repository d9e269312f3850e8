/*
 * Dialog that shows one or two promotion texts with a copy button and a close button. setMessage
 * fills the texts. Copy joins the visible texts, passes them to Utils.copy and shows a toast, and
 * every click dismisses the dialog.
 */
package com.renritor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.utils.Qoast;

/**
 * 微商推广语：显示两段推广文字，可复制
 */
public class PromotionLinkDialog extends Dialog implements View.OnClickListener {

	private final TextView messageText;
	private final TextView message2Text;
	private final TextView copyButton;

	public PromotionLinkDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_alert_dialog);
		((TextView) findViewById(R.id.view_alert_title)).setText("推广链接");
		messageText = (TextView) findViewById(R.id.view_alert_message);
		message2Text = (TextView) findViewById(R.id.view_alert_message2);
		copyButton = (TextView) findViewById(R.id.view_alert_positive);
		copyButton.setText("复制推广语");
		copyButton.setOnClickListener(this);
		TextView close = (TextView) findViewById(R.id.view_alert_negative);
		close.setText("关闭");
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(this);
	}

	public void setMessage(String word1, String word2) {
		messageText.setText(word1);
		message2Text.setText(word2);
		// A null or empty second text hides its view, which also keeps it out of the copied text.
		message2Text.setVisibility(word2 == null || word2.length() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == copyButton) {
			String text = messageText.getText().toString();
			if (message2Text.getVisibility() == View.VISIBLE) {
				// The second text is joined after a line break only while it is shown.
				text += "\n" + message2Text.getText();
			}
			Utils.copy(text);
			Qoast.showToast("已复制到剪贴板");
		}
		// Reached for both buttons, so close only dismisses.
		dismiss();
	}
}
