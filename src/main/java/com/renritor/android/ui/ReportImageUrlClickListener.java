/*
 * Posts the img_url of the ReportImageData it was built with to the layout's handler under code 1
 * whenever the view is clicked.
 */
package com.renritor.android.ui;

import android.os.Message;
import android.view.View;

import com.renritor.android.data.ReportImageData;

class ReportImageUrlClickListener implements View.OnClickListener {

	final ReoprtImageLayout layout;

	final ReportImageData data;

	ReportImageUrlClickListener(ReoprtImageLayout layout, ReportImageData data) {
		this.layout = layout;
		this.data = data;
	}

	@Override
	public void onClick(View v) {// send the clicked image's url to the layout's handler
		final Message urlmsg = new Message();
		urlmsg.what = 1;
		// Read at click time, so the current img_url is sent, and a null url is posted as a null
		// obj.
		urlmsg.obj = data.img_url;
		layout.handler.sendMessage(urlmsg);
	}
}
