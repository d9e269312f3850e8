/*
 * Paged goods-list loader. Every load goes through request, which does nothing while a request is
 * in flight, resets the counters when starting at 0, and sends a GoodsListRequest whose two
 * listeners get this loader and the refresh flag. Subclasses supply the URL and handle data,
 * errors and the no-new-data case.
 */
package com.renritor.android.app;

import com.renritor.android.data.Goods;
import com.renritor.android.network.GoodsListRequest;

import java.util.List;

/**
 * 旧版商品列表（{status, feedlist}）的分页加载器，每页 PAGE_SIZE 条；
 * 回调由 GoodsPageResponseListener / GoodsPageErrorListener 调用。
 */
public abstract class DataLoader {

	public static final int PAGE_SIZE = 100;

	final INetworkService service;
	/** 请求是否走 Volley 的磁盘缓存 */
	final boolean cached;
	/**
	 * This flag is set when a request goes out and is not cleared anywhere in this class; while it
	 * is true, further load calls are ignored.
	 */
	boolean loading = false;
	boolean hasMore = true;
	int loadedCount = 0;

	public DataLoader(INetworkService service, boolean cached) {
		this.service = service;
		this.cached = cached;
	}

	/** 从第 start 条起取 count 条的地址 */
	protected abstract String getRequstUrl(int start, int count);

	protected abstract void onReceiveData(boolean refresh, List<Goods> data);

	protected abstract void onError(boolean refresh, QError error);

	protected void onNoNewData() {
	}

	public void loadData(boolean refresh) {
		loadData(refresh, false);
	}

	/** append 时接着已加载的条数取下一页，否则从头取 */
	public void loadData(boolean refresh, boolean append) {
		// With 100 items loaded, append asks for start 100 and count 100; a plain load starts
		// again at 0.
		request(refresh, append ? loadedCount : 0, cached);
	}

	/** 先用本地（Volley 缓存）里的数据，没有时才访问网络 */
	public void getDataLocally(boolean refresh) {
		// This always starts at 0 and always allows the cache, whatever cached was set to.
		request(refresh, 0, true);
	}

	public boolean isLoading() {
		return loading;
	}

	public void reset() {
		loadedCount = 0;
		hasMore = true;
	}

	private void request(boolean refresh, int start, boolean useCache) {
		if (loading) {
			return;
		}
		loading = true;
		if (start == 0) {
			reset();
		}
		GoodsListRequest request = new GoodsListRequest(getRequstUrl(start, PAGE_SIZE),
				new GoodsPageResponseListener(this, refresh), new GoodsPageErrorListener(this, refresh));
		// useCache only controls whether Volley may cache this response.
		request.setShouldCache(useCache);
		service.makeRequst(request);
	}
}
