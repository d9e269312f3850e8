/*
 * Loads a paged list of watched goods. getDataFromNetwork merges the subclass parameters into page
 * and limit, appends each one to the URL as /key/value, and sends the request with a
 * StareAtGoodsResponseListener that also gets the map. handleResult compares the first item's
 * goods id with lastGoodsId, empties repeated lists, and advances page otherwise. Unlike the other
 * loaders it never compares result sizes with pageLimit.
 */
package com.renritor.android.app;

import com.renritor.android.data.AttentionGoods;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DataLoader_StareAtGoods {

	public int up_price_count, down_price_count, check_goods_count,
			total_count;
	public String desp_words_1, desp_words_2, desp_words_3;
	private int firstPage = 1; // 记录第一页的页数

	/**
	 * Lets callers set the page the next request will ask for.
	 */
	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	/**
	 * Returns refreshCount, which reset sets back to 0.
	 */
	public int getRefreshCount() {
		return refreshCount;
	}

	int page = 1;
	private int pageLimit = 40;
	private int refreshCount; // 下拉次数

	private long lastGoodsId = 0;
	boolean loading = false;

	public static final int REQUEST_NETWORKING = 1;
	public static final int REQUEST_LOCALLY = 2; // 本地

	private Networking networking = Networking.get();

	protected abstract String getRequstUrl();

	protected abstract Map getRequstParams(Map params);

	protected void onNoNewData() {
	}

	protected void onNewData() {
	}

	protected void onNoMoreData() {
	}

	protected void onMoreGoods(int moreNum) {
	}

	/**
	 * Entries returned by getRequstParams are merged last, so they replace page or limit if they
	 * use those keys. The subclass also receives this same map and can change it in place.
	 */
	private Map buildParams(int index, boolean ishead) {
		Map map = new HashMap();
		map.put("page", "" + page);
		map.put("limit", "" + pageLimit);

		Map paramsIn = new HashMap();

		Map params = getRequstParams(map);
		if (params != null)
			map.putAll(params);

		return map;
	}

	/**
	 * 重置列表参数
	 */
	public void reset() {
		QLog.LOGD("\u91cd\u7f6e\u5217\u8868");

		// Puts page, lastGoodsId and refreshCount back to their starting values.
		page = 1;
		lastGoodsId = 0;
		refreshCount = 0;
	}

	/**
	 * 加载数据，正在加载时忽略
	 */
	public void loadData(int index, boolean ishead, boolean isSilence) {
		if (isLoading())
			return;

		// index is passed through to buildParams.
		getDataFromNetwork(index, ishead, isSilence);
	}

	/**
	 * 是否正在加载数据
	 */
	public boolean isLoading() {
		return this.loading;
	}

	/**
	 * 从网络获取数据，参数以 /键/值 的形式拼接到地址后
	 */
	public void getDataFromNetwork(int index, boolean ishead, boolean silence) {
		loading = true;

		String url = getRequstUrl();

		Map map = buildParams(index, ishead);

		// The URL segment order follows HashMap iteration, not the order in which the entries were
		// added.
		Object[] keys = map.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			url += "/" + keys[i] + "/" + (String) map.get(keys[i]);
		}
		networking.makeRequst(0, url,
				new StareAtGoodsResponseListener(this, map, ishead, silence),
				map);
	}

	/**
	 * Example: after reset, a head load whose first item has id 7 stores 7 and advances page to 2.
	 * A later up load that starts with id 7 is emptied and page stays at 2.
	 */
	final void handleResult(boolean ishead, boolean isSilence,
			List data) {
		int resultCount = data != null ? data.size() : 0;
		if (data == null) {
			data = new ArrayList<AttentionGoods>();
		}

		// A head load does not reset page, so it continues from the current page.
		if (ishead) {
			if (resultCount == 0) {
				if (!isSilence) {
					onNoNewData();
				}
			} else {
				if (lastGoodsId == 0) {
					lastGoodsId = ((AttentionGoods) data.get(0)).goods.id;
				} else {
					// A head result that starts with the remembered id counts as no new data and
					// is emptied, yet page still advances.
					if (lastGoodsId == ((AttentionGoods) data.get(0)).goods.id) {
						if (!isSilence) {
							onNoNewData();
						}
						data.clear();
					}
				}
				++page;
			}
		} else {
			if (resultCount == 0) {
				if (!isSilence) {
					onNoMoreData();
				}
			} else if (lastGoodsId == ((AttentionGoods) data.get(0)).goods.id) {
				data.clear();
			} else {
				++page;
			}
		}

		onReceiveData(ishead, isSilence, data);
	}

	/**
	 * 接受到访问结果后的回调
	 */
	protected abstract void onReceiveData(boolean ishead, boolean isSilence,
			List data);

	/**
	 * 网络请求解析出错时的回调
	 */
	protected abstract void onError(boolean ishead, QError error);
}
