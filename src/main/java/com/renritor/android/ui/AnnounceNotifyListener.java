/*
 * Dialog button handler that sets a once-notify for the goods through AnnouncesHelper, then calls
 * setData so the button shows the change. It repeats the notify == 0 branch of
 * AnnounceClickListener.
 */
package com.renritor.android.ui;

import android.content.DialogInterface;

import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.data.Goods;

class AnnounceNotifyListener implements DialogInterface.OnClickListener {

	AnnounceNotifyListener(AnnounceButton a, Goods g) {
		button = a;
		goods = g;
	}

	public void onClick(DialogInterface dialog, int which) {
		AnnouncesHelper.get().setOnceNotifyByGoods(goods, false);
		button.setData(goods);
	}

	final AnnounceButton button;
	final Goods goods;

}
