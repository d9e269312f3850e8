/*
 * Loads pages of goods in several request modes and tracks the newest goods creation time across
 * days in SettingsManager. Modes 0 and 5 send page, status, sort and limit values that a subclass
 * may replace through getRequstParams; mode 1 sends only page and limit; other modes send an empty
 * map. Mode 5 issues a GET with the parameters also appended to the URL as /key/value segments,
 * and every other mode issues a POST. handleResult advances defaultPage, empties a page that
 * repeats the first goods seen, sets model 1 on each goods and stores any larger creation time as
 * baokuan_time_next before calling onReceiveData.
 */
package com.renritor.android.app;

import com.android.volley.Request;
import com.renritor.android.data.Goods;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class DataLoader_ExplosionGoods {
	/**
	 * 从服务器读取
	 */
	public static final int REQUEST_NETWORKING = 1;
	/**
	 * 从本地读取
	 */
	public static final int REQUEST_LOCALLY = 2;
	/**
	 * defaultPage is the next page to append and is advanced by handleResult. fallbackPage
	 * replaces it when lastGoods is set and expireTime has passed. resumePage is used on refresh
	 * when firstLoad is false.
	 */
	private int defaultPage = 1;
	private int fallbackPage = 1;
	private int resumePage = 1;
	private int page = 1;
	private int sortType = 1;
	private int sortRule = 1;
	private int defaultSortRule = 2;
	private int alternateSortRule = 1;
	/**
	 * status and sortRule switch between these default and alternate values depending on refresh,
	 * append and expiry.
	 */
	private int defaultStatus = 1;
	private int alternateStatus = 2;
	private int status = defaultStatus;

	private int limit = 40;
	private Networking networking;
	boolean loading = false;
	private boolean haveNewData = true;
	private long firstGoodsId = 0;
	private boolean firstLoad = true;
	private Goods lastGoods = null;
	private boolean used = false;
	private int requestType = 0;
	private int refreshCount;
	private long expireTime = 0;
	private List goodsList = null;
	private long usedTime = 0;
	int paramMode = 0;
	/**
	 * Set only through the four-argument loadData. It prefixes the stored start_time key, and the
	 * value 76 adds baokuan_time to the request.
	 */
	private int sourceId = 0;

	private long startTime = 0;
	private long nextBaokuanTime = 0;
	private long todayBaokuanTime = 0;

	public DataLoader_ExplosionGoods() {
		networking = Networking.get();
		initBaokuanTimes();
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	protected abstract void onError(boolean refresh, QError error);

	protected abstract void onReceiveData(boolean refresh, boolean chachedData, List list);

	/**
	 * When the subclass returns a non-null map, it replaces the whole built map; null keeps the
	 * built one. Example in mode 0: page 3, status 1, sort_type 1, sort_rule 1, limit 40.
	 */
	private Map buildParams(int mode, boolean refresh) {
		paramMode = mode;
		Map map = new HashMap();
		switch (mode) {
		case 0:
		case 5:
			map.put("page", page + "");
			map.put("status", status + "");
			map.put("sort_type", sortType + "");
			map.put("sort_rule", sortRule + "");
			map.put("limit", limit + "");
			Map params = new HashMap();
			params = getRequstParams(map);
			if (params != null) {
				map = params;
			}
			break;
		case 1:
			map.put("page", page + "");
			map.put("limit", limit + "");
			break;
		case 2:

			break;
		case 3:

			break;
		default:
			break;
		}

		return map;
	}

	protected abstract Map getRequstParams(Map map);

	protected abstract String getRequstUrl();

	public int getRefreshCount() {
		return refreshCount;
	}

	protected void onNoNewData() {

	}

	protected void onNewData() {

	}

	protected void onNoMoreData() {

	}

	protected void onMoreGoods(int count) {

	}

	/**
	 * resumePage, sortType, sortRule, limit, sourceId, startTime and both baokuan times are not
	 * reset.
	 */
	public void reset() {
		QLog.LOGD("重置列表");
		page = 1;
		defaultPage = 1;
		fallbackPage = 1;
		firstLoad = true;
		lastGoods = null;
		status = defaultStatus;
		firstGoodsId = 0;
		requestType = 0;
		expireTime = 0;
		goodsList = null;
		paramMode = 0;
		used = false;
	}

	/**
	 * The key is sourceId followed by start_time, so source 12 reads "12start_time".
	 */
	private void loadStartTime() {
		startTime = SettingsManager.getLong(QApplication.getApp(), sourceId
				+ "start_time");
	}

	private void initBaokuanTimes() {

		// A stored day of 0 is replaced with today, but the check below still compares the value
		// read before that write.
		long baokuan_today_day = SettingsManager.getLong(QApplication.getApp(),
				"baokuan_today_time_day");
		if (baokuan_today_day == 0) {
			SettingsManager.setLongValue(QApplication.getApp(),
					"baokuan_today_time_day", Utils.getTodayTime());
		}
		if (baokuan_today_day == Utils.getTodayTime()) {
			todayBaokuanTime = SettingsManager.getLong(QApplication.getApp(),
					"baokuan_time_today");
			nextBaokuanTime = SettingsManager.getLong(QApplication.getApp(),
					"baokuan_time_next");
		} else {
			// On a new day the stored next time becomes today's time and both are saved.
			// nextBaokuanTime restarts at 0 in memory only.
			todayBaokuanTime = SettingsManager.getLong(QApplication.getApp(),
					"baokuan_time_next");
			SettingsManager.setLongValue(QApplication.getApp(),
					"baokuan_time_today", todayBaokuanTime);
			SettingsManager.setLongValue(QApplication.getApp(),
					"baokuan_today_time_day", Utils.getTodayTime());
			nextBaokuanTime = 0;
		}
	}

	public void loadData(int mode, boolean refresh, boolean fromResume) {
		if (!isLoading()) {
			getDataFromNetwork(mode, refresh, fromResume);
		}
	}

	public void loadData(int mode, boolean refresh, boolean fromResume,
			int sourceId) {
		if (!isLoading()) {
			this.sourceId = sourceId;
			getDataFromNetwork(mode, refresh, fromResume);
		}
	}

	public boolean isLoading() {
		return loading;
	}

	public void getDataFromNetwork(final int mode, final boolean refresh,
			final boolean fromResume) {
		QLog.LOGD("dataloader:" + refresh);
		loading = true;
		requestType = mode;
		String url = getRequstUrl();
		if (mode == 0 || mode == 5) {
			if (refresh) {
				if (!firstLoad) {
					// 重新回来
					page = resumePage;
					// A refresh after the first load asks for only 5 items.
					limit = 5;
					status = defaultStatus;
					sortRule = defaultSortRule;
				}
			} else {
				page = defaultPage;
				limit = 40;
				sortRule = alternateSortRule;
				if (lastGoods != null) {
					if (expireTime < System.currentTimeMillis()) {
						// 此页已经过期
						page = fallbackPage;
						status = alternateStatus;
						QLog.LOGD("uneffectpage:" + fallbackPage);
					} else {
						// 移位
						page = defaultPage;
						status = defaultStatus;
					}
				}

			}

		} else if (mode == 1) {
			if (refresh) {
				page = 1;
			} else {
				page = defaultPage;
			}
		}
		Map params = buildParams(mode, refresh);
		int method = Request.Method.GET;
		if (mode == 5) {
			// 参数以 /key/value 形式拼接到地址
			Object[] keys = params.keySet().toArray();
			for (int i = 0; i < keys.length; i++) {
				url += "/" + keys[i] + "/" + (String) params.get(keys[i]);
			}
		} else {
			method = Request.Method.POST;
		}

		// These overrides run after the URL is built, so in mode 5 they reach the params map but
		// not the URL segments. start_time is integer-divided by 1000, so 1500999 becomes "1500".
		if (refresh && !firstLoad) {
			if (startTime == 0) {
				loadStartTime();
			}

			params.put("page", "1");
			params.put("sort_type", "4");
			params.put("start_time", (startTime / 1000) + "");
		}
		if (sourceId == 76) {
			params.put("baokuan_time", todayBaokuanTime + "");
		}

		networking.makeRequst(method, url,
				new ExplosionGoodsLoadListener(this, refresh, fromResume),
				params);

	}

	/**
	 * On refresh, the first non-empty result records firstGoodsId, and a later one whose first id
	 * matches it calls onNoNewData and is emptied; both advance defaultPage. On append, a
	 * non-empty page advances only when its first id differs from firstGoodsId; otherwise it is
	 * emptied and the page stays.
	 */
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
				if (firstGoodsId == 0) {
					firstGoodsId = ((Goods) newData.get(0)).id;
					page = ++defaultPage;
				} else {
					if (firstGoodsId == ((Goods) newData.get(0)).id) {
						onNoNewData();
						newData.clear();
					}
					page = ++defaultPage;
				}

			}
		} else {
			if (size == 0) {
				onNoMoreData();

			} else {
				if (firstGoodsId != ((Goods) newData.get(0)).id) {
					page = ++defaultPage;
				} else {
					newData.clear();
				}

			}
		}
		Goods goods;
		for (Iterator iterator = newData.iterator(); iterator.hasNext();) {
			goods = (Goods) iterator.next();
			goods.model = 1;
			// A create_time of 7500 gives 7. If nextBaokuanTime is 5, it becomes 7 and is saved,
			// so the value only grows while this loader lives.
			long goodsCreateTime=goods.create_time/1000;
			if (goodsCreateTime > nextBaokuanTime) {
				nextBaokuanTime = goodsCreateTime;
				SettingsManager.setLongValue(QApplication.getApp(),
						"baokuan_time_next", nextBaokuanTime);
			}

		}
		onReceiveData(refresh, fromResume, newData);
	}

}
