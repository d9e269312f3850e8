/*
 * Handler for MyCouponActivity that calls onFinishLoadData on message what 1 and ignores all other
 * messages.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class MyCouponHandler extends Handler {
	final MyCouponActivity activity;

	MyCouponHandler( final MyCouponActivity activity ){
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {
		switch( msg.what ){
		case 1:
			activity.onFinishLoadData();
			break;
		}
	}
}
