/*
 * Pages through a server list of group-buy goods in the same way as the article loader. The page
 * is 1 on refresh or loadedPage on append, the parameters go into the URL as /key/value segments,
 * and a GET is sent with a GroupBuyLoadListener. handleResult advances the page counters and
 * delivers the list to onReceiveData. Unlike the article loader, a non-empty refresh always sets
 * haveNewData true whatever its size, and an empty result leaves haveNewData unchanged.
 */
package com.renritor.android.app;

import com.renritor.android.data.GroupBuyGoods;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DataLoader_Article_TuanGou {
	/**
	 * 从服务器读取
	 */
	public static final int REQUEST_NETWORKING = 1;
	/**
	 * 从本地读取
	 */
	public static final int REQUEST_LOCALLY = 2;
	private int requestPage = 1;
	private int loadedPage = 1;
	private int sortType = 1;

	protected abstract String getChannel_id();

	private int pageSize = 40;
	private int attrId;
	/**
	 * Long id of the first goods of the first non-empty refresh; later refreshes do not replace
	 * it.
	 */
	private long firstGoodsId = 0;
	private Networking networking;
	boolean loading = false;

	private boolean haveNewData = true;

	public DataLoader_Article_TuanGou() {
		networking = Networking.get();
	}

	protected abstract void onError(boolean refresh, QError error);

	protected abstract void onReceiveData(boolean refresh, boolean chachedData, List list);

	/**
	 * channel_id is added only when the subclass returns a non-null value.
	 */
	private Map buildParams(int mode, boolean refresh) {
		Map map = new HashMap();
		map.put("page", requestPage + "");
		map.put("sort_type", sortType + "");
		map.put("attr_id", attrId + "");
		map.put("limit", pageSize + "");
		map.put("device_id", Utils.getDeviceUniqueID());
		map.put("qid", "4");
		if (getChannel_id() != null) {
			map.put("channel_id", getChannel_id());
		}

		return map;
	}

	protected abstract Map getRequstParams(Map map);

	protected abstract String getRequstUrl();

	protected void onNoNewData() {

	}

	protected void onNewData() {

	}

	protected void onNoMoreData() {

	}

	public void reset() {
		QLog.LOGD("重置列表");
		requestPage = 1;
	}

	public void loadData(int mode, boolean refresh, boolean fromResume) {
		if (!isLoading()) {
			getDataFromNetwork(mode, refresh, fromResume);
		}
	}

	public boolean isLoading() {
		return loading;
	}

	public void getDataFromNetwork(final int mode, final boolean refresh,
			final boolean fromResume) {
		loading = true;
		String url = getRequstUrl();
		if (refresh) {
			requestPage = 1;
		} else {
			requestPage = loadedPage;
		}
		Map params = buildParams(mode, refresh);
		// 参数以 /key/value 形式拼接到地址
		Object[] keys = params.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			url += "/" + keys[i] + "/" + (String) params.get(keys[i]);
		}
		networking.makeRequst(
				com.android.volley.Request.Method.GET,
				url,
				new GroupBuyLoadListener(this, refresh, fromResume),
				params);

	}

	final void handleResult(boolean refresh, boolean fromResume, List newData) {
		int size = 0;
		if (newData != null) {
			size = newData.size();
		}
		if (newData == null) {
			newData = new ArrayList();
		}
		if (refresh) {
			if (size == 0) {
				onNoNewData();
			} else {

				// Setting 1 and then pre-incrementing makes the next append ask for page 2, so
				// after several appends loadedPage drops back, for example from 5 to 2.
				loadedPage = 1;
				requestPage = ++loadedPage;
				haveNewData = true;
				if (firstGoodsId == 0) {
					firstGoodsId = ((GroupBuyGoods) newData.get(0)).id;
				} else if (firstGoodsId == ((GroupBuyGoods) newData.get(0)).id) {
				}

			}
		} else {
			if (size == 0) {
				onNoMoreData();
			} else {
				// Only a full page of pageSize (40) moves on to the next page. A short page keeps
				// loadedPage, so the next append repeats it.
				if (size == pageSize) {
					// 一页
					requestPage = ++loadedPage;
				} else {
					// 可能是最后一页
					// 可能请求页码过高
					haveNewData = false;
					// A short page starting with the remembered first goods is treated as a repeat
					// of the first page and emptied.
					if (firstGoodsId == ((GroupBuyGoods) newData.get(0)).id) {
						newData.clear();
					}

				}
			}
		}

		onReceiveData(refresh, fromResume, newData);
	}

	public boolean getHaveNewData() {
		return haveNewData;
	}
}
