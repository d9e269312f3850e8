/*
 * Handler that, for message code 4096, calls setSubsIcon on its LabelLayout with arg1; other codes
 * reach only the base Handler.
 */
package com.renritor.android.ui;

import android.os.Handler;
import android.os.Message;

class SubsIconHandler extends Handler
{

	final LabelLayout layout;
	
	SubsIconHandler(LabelLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {       
		case 4096:
			layout.setSubsIcon(msg.arg1);
			break;
		}
		super.handleMessage(msg);
	}
	
}
