/*
 * Click handler for an announce button. A logged-out user gets the login dialog. A logged-in user
 * either has a once-notify set at once, when goods.notify is 0, or is shown the notify dialog
 * first.
 */
package com.renritor.android.ui;

import android.view.View;

import com.renritor.android.data.Account;
import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.data.Goods;

class AnnounceClickListener implements View.OnClickListener {

	AnnounceClickListener(AnnounceButton v, Goods g) {
		button = v;
		goods = g;
	}

	@Override
	public void onClick(View v) {
		if (Account.get().isLogined()) {
			if (goods.notify == 0) {
				AnnouncesHelper.get().setOnceNotifyByGoods(goods, false);
				// setData redraws the button from the same Goods after the notify state changes.
				button.setData(goods);
			} else {
				button.showNotifyDialog(goods);
			}
		} else {
			button.showLoginDialog();
		}
	}

	final AnnounceButton button;
	final Goods goods;

}
