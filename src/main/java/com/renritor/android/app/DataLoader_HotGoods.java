/*
 * Pages through a hot-goods list: each request appends /page/N to the subclass URL and is sent
 * with method 0, and processList moves the page cursor and the haveNewData flag before handing the
 * list to onReceiveData. A refresh always fetches page 1 and then points the cursor at page 2;
 * further loads advance one page per full page of 40. loadData skips calls while loading is set,
 * and getHaveNewData exposes whether the last response suggested more pages.
 */
package com.renritor.android.app;

import com.renritor.android.data.Goods;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热卖商品加载器
 */
public abstract class DataLoader_HotGoods
{
	private int refreshCount;//刷新次数
	public static final int REQUEST_NETWORKING = 1;//从网络请求
	public static final int REQUEST_LOCALLY = 2;//从本地请求
	private int goodsId;//商品id
	private int firstPage = 1;
	private int expiredPage = 1;
	private int refreshPage = 1;
	private int page = firstPage;//默认加载第1页
	private int sortType = 1, sortRule = 1;
	private int defaultKind = 2, defaultMode = 1;
	private int defaultStatus = 1;
	private int expiredStatus = 2;
	private int status = defaultStatus;;
	private int limit = 40;
	private Networking networking;
	boolean loading = false;
	/**
	 * False after an empty or short response, true after a full refresh page; read through
	 * getHaveNewData.
	 */
	private boolean haveNewData = true;
	private boolean firstLoad = true;
	private Goods lastGoods = null;
	private boolean unusedFlag = false;
	/**
	 * Id of the first item of the first non-empty refresh; a later short page starting with it is
	 * cleared.
	 */
	private long lastGoodsId = 0 ;
	private int requestType = 0;//请求数据的类型
	private long expireTime = 0;
	private long lastEndTime = 0;
	private List cachedList = null;
	
	private int paramType = 0;
	
	private int filterType = 0;
	private String filterKey = "";
	private String filterArg = "";
	private long  startTime = 0;
	
	private long recommendTimeNext = 1;
	private long recommendTimeToday = 1;
	
	/**
	 * Takes the shared Networking instance and loads or rolls over the recommend times from
	 * settings.
	 */
	public DataLoader_HotGoods()
	{
		networking = Networking.get();
		initRecommendTime();
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public int getPage()
	{
		return page;
	}
	
	public String getFilterName()
	{
		if(sortType == 1)
			return "默认";
		else if(sortType == 2)
			return "价格";
		else if(sortType == 5)
			return "关注度";
		else
			return "排序错误";
	}

	
	/**
	 * 设置请求参数
	 */
	private Map buildParams(int type, boolean refresh)
	{
		// Only page is placed in the map, whatever the type and refresh values.
		Map map = new HashMap();
		map.put("page", "" + page);
		return map;
	}
	
	protected void onNoNewData()
	{
		
	}
	
	protected void onNewData()
	{
		
	}
	
	protected void onNoMoreData()
	{
		
	}	
	
	protected void onMoreGoods(int n)
	{}
	
	/**
	 * 重置列表 
	 */
	public void reset()
	{
		// Returns cursors and caches to their start so the next load begins at page 1, and zeroes
		// the saved start time for the current filterType.
		QLog.LOGD("重置列表");
		page = 1;
		this.firstPage = 1;
		expiredPage = 1;
		firstLoad = true;
		lastGoods = null;
		status = defaultStatus;
		lastGoodsId = 0;
		requestType = 0;
		expireTime = 0;
		cachedList = null;
		paramType = 0;
		saveStartTime(0);
		refreshCount = 0;
		refreshPage = 1;
	}
		

	public void setSortTypeAndRule(int typ, int rul)
	{
		sortType = typ;
		sortRule = rul;
	}
	
	private void saveStartTime(long st)
	{
		SettingsManager.setLongValue(QApplication.getApp(), filterType + "start_time", st);
		startTime = st;
	}

	/**
	 * Rolls over whenever the saved day differs from today, with no time-of-day check: today's
	 * value takes the saved next value, both are persisted and next restarts at 1. On a first run
	 * the saved day is 0, so today's day is written and the roll-over still runs.
	 */
	private void initRecommendTime()
	{
		long savedTimeDay = SettingsManager.getLong(QApplication.getApp(),"recommend_today_time_day");

		if(savedTimeDay == 0)
			SettingsManager.setLongValue(QApplication.getApp(), "recommend_today_time_day", Utils.getTodayTime());
		
		if (savedTimeDay == Utils.getTodayTime())
		{
			this.recommendTimeToday = SettingsManager.getLong(QApplication.getApp(),"recommend_time_today");
			this.recommendTimeNext = SettingsManager.getLong(QApplication.getApp(), "recommend_time_next");
		}else {
			long savedTime = SettingsManager.getLong(QApplication.getApp(), "recommend_time_next");
			this.recommendTimeToday = savedTime;
			SettingsManager.setLongValue(QApplication.getApp(), "recommend_time_today", savedTime);
			SettingsManager.setLongValue(QApplication.getApp(), "recommend_today_time_day", Utils.getTodayTime());
			this.recommendTimeNext = 1L;
		}

		
	}
	
	public void setGoods_Id(int goodsId)
	{
		this.goodsId = goodsId;
	}
	
	/**
	 * 加载数据
	 */
	public void loadData(int type, boolean refresh, boolean useCachedData) 
	{
		if (!isLoading())
			getDataFromNetwork(type, refresh, useCachedData);
	}
	
	/**
	 * Stores the filter fields; the request itself carries only the page.
	 */
	public void loadData(int type, boolean refresh, boolean useCachedData, int filterType, String filterKey, String filterArg) 
	{
		if (!isLoading())
		{
			this.filterType = filterType;
			this.filterKey = filterKey;
			this.filterArg = filterArg;
			getDataFromNetwork(type, refresh, useCachedData);
		}
	}
	
	public void loadData(int type, boolean refresh, boolean useCachedData, int filterType) 
	{
		if (!isLoading())
		{
			this.filterType = filterType;
			getDataFromNetwork(type, refresh, useCachedData);
		}
	}
	
	/**
	 * 是否正在加载
	 */	
	public boolean isLoading()
	{
		return loading;
	}
	

	/**
	 * A refresh always requests page 1 and any other load requests firstPage; the single page
	 * parameter becomes the path segment /page/N.
	 */
	public void getDataFromNetwork(int type, boolean refresh, final boolean cached) 
	{
		this.loading = true;
		requestType = type;
		String requstUrl = getRequstUrl();
		if(refresh)
		{
			page = 1;
		}
		else
		{
			page = firstPage;
		}
		Map requstParams = buildParams(type, refresh);
		
		Object[] keySet = requstParams.keySet().toArray();
		for(int i = 0 ;i < keySet.length ;i ++){
			Object key = keySet[i];
			requstUrl += "/" +key+"/"+ (String) requstParams.get(key);
		}
		networking.makeRequst(0, requstUrl, new HotGoodsResponseListener(this, refresh, cached), requstParams);
	}
	
	/**
	 * Example: a refresh returning 40 items sets haveNewData true and page and firstPage to 2; a
	 * load returning 40 moves them to 3; a load returning 12 sets haveNewData false and leaves the
	 * cursor at 3, clearing the list if its first id equals lastGoodsId.
	 */
	final void processList(boolean refresh, boolean cached, List gList)
	{
		int nums = 0;
		if(gList != null)
			nums = gList.size();
		if(gList == null)
			gList = new ArrayList();
		if(refresh)
		{
			if(nums == 0)
			{
				onNoNewData();
				haveNewData = false;
			}
			else
			{
				if(nums != limit)
				{
					haveNewData = false;
				}
				else
				{
					haveNewData = true;
				}
				// Page 1 was just loaded, so the next load continues from page 2.
				page = firstPage = 2;
				if(lastGoodsId == 0)
				{
					lastGoodsId = ((Goods)gList.get(0)).id;
				}
			}
		}
		else
		{
			if(nums == 0)
			{
				onNoMoreData();
				haveNewData = false;
			}
			else if(nums == limit)
			{
				page = firstPage + 1;
				firstPage = page;
			}
			else
			{
				haveNewData = false;
				if(lastGoodsId == ((Goods)gList.get(0)).id)
				{
					gList.clear();
				}
			}
		}
		onReceiveData(refresh, cached, gList);		
	}
	
	
	public boolean getHaveNewData()
	{
		return haveNewData;
	}

	/**
	 * Receives each list, possibly empty but not null.
	 */
	protected abstract void onReceiveData(boolean refresh, boolean cached, List gList);
	
	protected abstract String getRequstUrl();
	
	protected abstract void onError(boolean refresh, QError error);
	
	protected abstract Map getRequstParams(Map params);
}
