/*
 * Item-click listener for an adapter view that forwards each click to the layout's handler as code
 * 3, carrying the whole list in obj and the clicked row's index in arg1.
 */
package com.renritor.android.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ReportImageItemClickListener implements AdapterView.OnItemClickListener {
	final ReoprtImageLayout layout;

	final List list;

	ReportImageItemClickListener(ReoprtImageLayout layout, List list) {
		this.layout = layout;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
		// obtainMessage takes a pooled Message already targeted at layout.handler, which then
		// sends it to itself.
		Message msg = layout.handler.obtainMessage();
		msg.what = 3;
		msg.obj = list;
		msg.arg1 = index;
		layout.handler.sendMessage(msg);
	}
}
