/*
 * Dialog that shows a code in large text with copy and close buttons. setCodeText fills the text.
 * Copy passes the shown text to Utils.copy and shows a toast, and either button dismisses.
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
 * 显示微商的抢抢码，可复制
 */
public class WeiShangQiangqiangCodeDialog extends Dialog implements View.OnClickListener {

	private final TextView codeText;
	private final TextView copyButton;

	public WeiShangQiangqiangCodeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_alert_dialog);
		((TextView) findViewById(R.id.view_alert_title)).setText("我的抢抢码");
		codeText = (TextView) findViewById(R.id.view_alert_message);
		// 22 scaled pixels, since setTextSize(float) uses sp.
		codeText.setTextSize(22);
		copyButton = (TextView) findViewById(R.id.view_alert_positive);
		copyButton.setText("复制抢抢码");
		copyButton.setOnClickListener(this);
		TextView close = (TextView) findViewById(R.id.view_alert_negative);
		close.setText("关闭");
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(this);
	}

	public void setCodeText(String code) {
		codeText.setText(code);
	}

	@Override
	public void onClick(View v) {
		if (v == copyButton) {
			// Copies exactly what is displayed.
			Utils.copy(codeText.getText().toString());
			Qoast.showToast("已复制到剪贴板");
		}
		// Both buttons end here.
		dismiss();
	}
}
