/*
 * Click listener bound to one list slot: on click it reads the element at that index and posts it
 * to the layout's handler under code 1, the same code the single-image URL listener uses.
 */
package com.renritor.android.ui;

import android.os.Message;
import android.view.View;

import java.util.List;

class ReportImageListClickListener implements View.OnClickListener {
	final ReoprtImageLayout layout;

	final List list;

	final int index;

	ReportImageListClickListener(ReoprtImageLayout layout, List list, final int position) {
		this.layout = layout;
		this.list = list;
		index = position;
	}

	@Override
	public void onClick(View v) {// send the clicked image's url to the layout's handler
		final Message urlmsg = new Message();
		urlmsg.what = 1;
		// The element is read at click time, so later changes to the list are seen, and an index
		// past the end throws IndexOutOfBoundsException.
		urlmsg.obj = list.get(index);
		layout.handler.sendMessage(urlmsg);
	}
}
