/*
 * Runs when an async load for AnnounceHomeFragment finishes, closing the fragment's shared
 * progress dialog and showing a short toast for the two failure codes.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

/**
 * 异步加载数据完成后的Handler.
 */
class AnnounceHomeHandler extends Handler {

	final AnnounceHomeFragment outer;

	AnnounceHomeHandler(AnnounceHomeFragment fragment) {
		outer = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The static dialog is dismissed before the switch, so every message code, unknown ones
		// included, ends the progress display.
		AnnounceHomeFragment.progressDialog.dismiss();
		switch (msg.what) {

			case 8192:
				// msg.obj must be a HashMap whose "type" value is a numeric string, or the cast or
				// parseInt throws.
				HashMap info = (HashMap) msg.obj;
				int type = Integer.parseInt((String)info.get("type"));
				String objectValue = (String) info.get("object");
				break;
			case 8193:
				Toast.makeText(outer.getActivity(), "哎呀，网络不给力，稍后试试吧", Toast.LENGTH_SHORT).show();
				break;
			case 8194:
				Toast.makeText(outer.getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}

}
