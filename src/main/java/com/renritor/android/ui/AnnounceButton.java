/*
 * Puts a button in one of two roles for an upcoming goods item. Once start_time has passed it
 * offers to go and buy; before that it sets or cancels a reminder according to goods.notify. Each
 * role gets its own click listener class, and the dialog helpers keep their dialog in a field that
 * those listeners can reach through this button.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.data.Goods;

/**
 * 预告商品的按钮：未开抢时 提醒我/取消提醒，开抢后 去抢购
 */
public class AnnounceButton extends Button {

	Context context;
	LoginAlertDialog loginDialog;
	LoginAlertDialog notifyDialog;

	public AnnounceButton(Context context) {
		super(context);
		this.context = context;
	}

	public AnnounceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setData(Goods goods) {
		// start_time is compared with System.currentTimeMillis, so it is taken as epoch
		// milliseconds; an equal time counts as started.
		if (goods.start_time <= System.currentTimeMillis()) {
			setText("去抢购");
			setSelected(false);
			setOnClickListener(new AnnounceDetailClickListener(this, goods));
		} else {
			setText(goods.notify == 0 ? "提醒我" : "取消提醒");
			// The selected state follows notify: a nonzero value means a reminder is set, so the
			// button shows the cancel text in its selected style.
			setSelected(goods.notify != 0);
			setOnClickListener(new AnnounceClickListener(this, goods));
		}
	}

	void showLoginDialog() {
		// show runs before the title, message and buttons are set, so those setters act on a
		// dialog that is already showing.
		loginDialog = new LoginAlertDialog(context);
		loginDialog.show();
		loginDialog.setCustomTitle("登录后才能设置开抢提醒");
		loginDialog.setMessage("登录后，商品开抢前7分钟提醒你", 0, 0);
		loginDialog.setNegtiveButton("取消", new AnnounceCancelListener(this));
		loginDialog.setPositiveButton("立即登录", new AnnounceLoginListener(this));
	}

	void showNotifyDialog(Goods goods) {
		notifyDialog = new LoginAlertDialog(context);
		notifyDialog.show();
		notifyDialog.setCustomTitle("取消提醒？");
		notifyDialog.setMessage("取消后，开抢时将不再提醒你", 0, 0);
		notifyDialog.setNegtiveButton("取消提醒", new AnnounceNotifyListener(this, goods));
		notifyDialog.setPositiveButton("继续提醒", new AnnounceDismissListener(this));
	}
}
