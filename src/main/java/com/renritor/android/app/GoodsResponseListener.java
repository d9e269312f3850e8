/*
 * Network callback that feeds one goods request back into DataLoader_Goods, using the url, refresh
 * and cached values captured when the request was made. Every path clears loader.loading first.
 * When errno is 0 the data array is parsed and passed to handleResult if paramType is 1, or to
 * processList otherwise. Failed replies and errors pass null to onReceiveData, and errors also
 * call onError.
 */
package com.renritor.android.app;

import com.renritor.android.data.Goods;
import com.renritor.android.network.OnResponseListener;

import java.util.List;

import org.json.JSONObject;

class GoodsResponseListener implements OnResponseListener {
	final DataLoader_Goods loader;
	final String url;
	final boolean refresh;
	final boolean cached;

	GoodsResponseListener(DataLoader_Goods loader, String url, boolean refresh, boolean cached) {
		this.loader = loader;
		this.url = url;
		this.refresh = refresh;
		this.cached = cached;
	}

	@Override
	public void onSucceed(Object data) {
		dispatchResponse((JSONObject) data);
	}

	public void dispatchResponse(JSONObject data) {
		loader.loading = false;
		// optInt without a default returns 0 for a missing errno, so such a reply takes the
		// success branch.
		if (data.optInt("errno") == 0) {
			List<Goods> goods = Goods.fromJsonArray(data.optJSONArray("data"));
			switch (loader.paramType) {
			case 1:
				loader.handleResult(refresh, cached, goods);
				break;
			default:
				loader.processList(refresh, cached, goods);
				break;
			}
		} else {
			QLog.LOGD("goods request failed: " + url);
			loader.onReceiveData(refresh, cached, null);
		}
	}

	@Override
	public void onError(QError error) {
		loader.loading = false;
		loader.onReceiveData(refresh, cached, null);
		loader.onError(refresh, new QError(error));
	}
}
