/*
 * Handler that turns result codes from background work into feedback for a LabelLayout. It
 * dismisses the shared loading dialog on every message, then shows a network-error or data-failure
 * hint through the layout's context.
 */
package com.renritor.android.ui;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.R;
import com.renritor.android.app.IShowHint;

import java.util.HashMap;

class LabelHintHandler extends Handler
{
	final LabelLayout layout;
	
	LabelHintHandler(LabelLayout layout)
	{
		this.layout = layout;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Runs before the switch, so any message code, unknown ones included, closes the static
		// dialog shared by all LabelLayout instances.
		LabelLayout.loadingDialog.dismiss();
		switch (msg.what) {
		case 8192:
			// Expects msg.obj to be a String-to-String HashMap whose "type" entry parses as an
			// int; otherwise the cast or parseInt throws.
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			int type = Integer.parseInt(map.get("type"));
			String name = map.get("object");
			break;
		case 8193:
			// The context must implement IShowHint or the cast throws ClassCastException; with a
			// null context no hint is shown.
			if(layout.context != null)
				((IShowHint)layout.context).showHint(layout.context.getResources().getString(R.string.network_error));
			break;
		case 8194:
			if(layout.context != null)
				((IShowHint)layout.context).showHint("获取数据失败");
			break;
		}
		super.handleMessage(msg);
	}
}
