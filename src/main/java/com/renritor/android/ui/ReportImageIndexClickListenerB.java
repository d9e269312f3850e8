/*
 * Behaves exactly like ReportImageIndexClickListener: each click posts code 0 with the
 * construction-time position in arg1 to the injected Handler, so the two cannot be told apart by
 * the receiver.
 */
package com.renritor.android.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ReportImageIndexClickListenerB implements View.OnClickListener {

	final ReoprtImageLayout layout;
	final int position;
	final Handler handler;

	ReportImageIndexClickListenerB(ReoprtImageLayout layout, int position,
			Handler handler) {
		this.layout = layout;
		this.position = position;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = position;
		handler.sendMessage(msg);
	}
}
