/*
 * On a retry tap, shows the empty view's spinner only when a connection exists but calls
 * loadData(true, false) either way, so the offline hint comes from the loader's error path.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.renritor.android.network.NetWorkHelper;

/**
 * 重试被点击时的监听器
 */
class ExplosionRetryClickListener implements OnClickListener {

	final BaseGoodsListExplosionFragment outer;

	ExplosionRetryClickListener(BaseGoodsListExplosionFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetWorkHelper.IsHaveInternet(outer.mActivity)){
			outer.mEmptyView.setLoading(true);
		}
		outer.loadData(true, false);
	}

}
