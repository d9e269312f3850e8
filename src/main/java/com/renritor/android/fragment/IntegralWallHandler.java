/*
 * Dispatches IntegralWallFragment messages. Message 1 loads the next page of ads, message 2
 * redraws the adapter when one exists, and all others are ignored.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class IntegralWallHandler extends Handler {
	final IntegralWallFragment fragment;

	IntegralWallHandler(IntegralWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The offset is the current offer count, so with 20 offers loaded, loading continues
			// from index 20.
			fragment.loadAdList(fragment.offers.size());
			break;

		case 2:
			if (fragment.adapter != null) {

				fragment.adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
}
