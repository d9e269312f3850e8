/*
 * Dialog on the shared alert layout that offers two share buttons for one goods item. Either
 * button starts a share of that goods through EditShareLockActivity.shareGoods and then closes the
 * dialog. activity, goods and fromWhere are kept only to pass to that call.
 */
package com.renritor.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.EditShareLockActivity;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Goods;

/**
 * 五元专区上锁的提示：分享商品到朋友圈或QQ空间即可解锁
 */
public class ClockDiag extends Dialog implements View.OnClickListener {

	private final Activity activity;
	private final Goods goods;
	private final String fromWhere;
	private final TextView timelineButton;
	private final TextView qzoneButton;

	public ClockDiag(Activity activity, Goods goods, String fromWhere) {
		super(activity);
		this.activity = activity;
		this.goods = goods;
		this.fromWhere = fromWhere;
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_alert_dialog);
		((TextView) findViewById(R.id.view_alert_title)).setText("五元专区已上锁");
		((TextView) findViewById(R.id.view_alert_message)).setText("分享这件商品给好友，即可解锁五元专区的全部商品！");
		timelineButton = (TextView) findViewById(R.id.view_alert_positive);
		timelineButton.setText("分享到朋友圈");
		timelineButton.setOnClickListener(this);
		qzoneButton = (TextView) findViewById(R.id.view_alert_negative);
		qzoneButton.setText("分享到QQ空间");
		// Made visible here so both share targets are offered.
		qzoneButton.setVisibility(View.VISIBLE);
		qzoneButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than timelineButton maps to SHARE_TYPE_QZONE, so only the two buttons
		// registered here should call onClick.
		int shareType = v == timelineButton ? Constant.SHARE_TYPE_WX_TIMELINE : Constant.SHARE_TYPE_QZONE;
		EditShareLockActivity.shareGoods(activity, goods, shareType, 0, fromWhere);
		dismiss();
	}
}
