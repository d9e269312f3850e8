/*
 * Fixed success message built on the shared alert layout, with one button that only dismisses it.
 */
package com.renritor.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renritor.android.R;

/**
 * 分享解锁成功的提示
 */
public class ShareSucceedDialog extends Dialog implements View.OnClickListener {

	public ShareSucceedDialog(Context context) {
		super(context);
		// Must come before setContentView, since the platform rejects feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_alert_dialog);
		((TextView) findViewById(R.id.view_alert_title)).setText("分享成功");
		((TextView) findViewById(R.id.view_alert_message)).setText("五元专区已为你解锁，快去抢购吧！");
		TextView positive = (TextView) findViewById(R.id.view_alert_positive);
		positive.setText("知道了");
		positive.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
