/*
 * Calls the fragment's onFinishLoadData when a message with what 0 arrives; all other codes are
 * ignored.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 异步加载数据完成后的Handler.
 */
class ExplosionLoadHandler extends Handler {

	final BaseGoodsListExplosionFragment outer;

	ExplosionLoadHandler(BaseGoodsListExplosionFragment fragment) {
		outer = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0)
			outer.onFinishLoadData();
	}

}
