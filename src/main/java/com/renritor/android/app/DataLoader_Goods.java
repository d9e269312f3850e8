/*
 * Pages through a goods list from the network and hands each result to onReceiveData. Three page
 * cursors are kept: firstPage and expiredPage feed two status passes (status 1, then status 2 once
 * the first pass runs short or its last item's end time has passed), and refreshPage feeds refresh
 * requests. loadData skips the call while loading is set, stores any filter, and calls
 * getDataFromNetwork, which picks page and status, builds parameters and sends the request with a
 * listener holding this loader. handleResult and processList then advance the cursors and either
 * send a follow-up request or deliver the list; reset clears this state before a new list.
 */
package com.renritor.android.app;

import com.renritor.android.data.Goods;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DataLoader_Goods
{
	/**
	 * Counts refresh responses that came back as a full page of limit items; reset sets it back to
	 * zero.
	 */
	private int refreshCount;//刷新次数
	public static final int REQUEST_NETWORKING = 1;//从网络请求
	public static final int REQUEST_LOCALLY = 2;//从本地请求
	private int goodsId;//商品id
	/**
	 * Next page for the status 1 pass; moved on by one after each accepted page while status is 1.
	 */
	private int firstPage = 1;
	/**
	 * Next page for the status 2 pass, used once the status 1 pass is exhausted or expireTime has
	 * passed.
	 */
	private int expiredPage = 1;
	/**
	 * Next page for refresh requests of types 0 and 5, so repeated refreshes keep walking forward
	 * rather than restarting at page 1.
	 */
	private int refreshPage = 1;
	private int page = firstPage;//默认加载第1页
	/**
	 * Sent as sort_type and sort_rule for request types 0, 4 and 5; getFilterName maps sortType to
	 * a label.
	 */
	private int sortType = 1, sortRule = 1;
	private int defaultKind = 2, defaultMode = 1;
	private int defaultStatus = 1;
	private int expiredStatus = 2;
	/**
	 * Value sent as the status parameter; switches between defaultStatus and expiredStatus as
	 * passes run out.
	 */
	private int status = defaultStatus;;
	/**
	 * Page size sent as limit; a response with exactly this many items counts as a full page, and
	 * fewer ends the current pass.
	 */
	private int limit = 40;
	private Networking networking;
	/**
	 * Set true by each getDataFromNetwork call; every loadData overload does nothing while it is
	 * true.
	 */
	boolean loading = false;
	private boolean haveNewData = true;
	/**
	 * True until the first refresh returns items; handleResult treats that first refresh
	 * differently from later ones.
	 */
	private boolean firstLoad = true;
	/**
	 * Last item of the latest accepted page; once non-null, non-refresh loads of types 0 and 5
	 * choose their page by comparing expireTime with the clock.
	 */
	private Goods lastGoods = null;
	private boolean unusedFlag = false;
	/**
	 * Id of the first item of the first non-empty refresh; a later list starting with the same id
	 * is taken as a repeat.
	 */
	private long lastGoodsId = 0 ;
	private int requestType = 0;//请求数据的类型
	/**
	 * End time of the last accepted item, compared with System.currentTimeMillis(); zero makes the
	 * next non-refresh load use the status 2 pass whenever lastGoods is set.
	 */
	private long expireTime = 0;
	private long lastEndTime = 0;
	/**
	 * Holds a short page from one pass while the next pass is requested; the next non-refresh
	 * result is appended to it and the merged list is delivered.
	 */
	private List cachedList = null;

	int paramType = 0;

	/**
	 * filterType prefixes the settings key of the saved start time; filterKey decides which
	 * getDataFromNetwork overload handleResult uses for follow-up requests.
	 */
	private int filterType = 0;
	private String filterKey = "";
	private String filterArg = "";
	private long  startTime = 0;

	private long recommendTimeNext = 1;
	private long recommendTimeToday = 1;
	/**
	 * Used only by the filter 66 branch of handleResult: the first short response on page 8 with
	 * 20 items is kept, later ones are cleared.
	 */
	private boolean pendingFirst = true;
	/**
	 * Takes the shared Networking instance and loads the recommend times from settings, so
	 * building a loader reads and may write SettingsManager values.
	 */
	public DataLoader_Goods()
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
	
	/**
	 * Returns the label for sortType 1, 2 or 5, and an error label for any other value.
	 */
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
	
	public int getRefreshCount()
	{
		return refreshCount;
	}
	
	/**
	 * 设置请求参数
	 */
	private Map buildParams(int type, boolean refresh)
	{
		// Types 0, 4 and 5 send page, status, sort and limit fields plus the fixed shops value;
		// type 7 sends only page; type 1 sends page, limit and shops; any other type yields an
		// empty map. Each call also records the type in paramType.
		Map map = new HashMap();
		paramType = type;
		switch(type)
		{
		case 0:
		case 4:
		case 5:
			map.put("page", "" + page);
			map.put("status",status+"");
			map.put("sort_type",sortType+"");
			map.put("sort_rule",sortRule+"");
			map.put("limit",limit+"");
			// The subclass may return its own map, which then replaces these entries entirely;
			// null keeps this map. The shops entry is added to whichever map is used.
			Map requstParams = getRequstParams(map);
			if(requstParams == null)
				requstParams = map;
			requstParams.put("shops", "441981,337590");
			map = requstParams;
			break;

		case 7:
			map.put("page", "" + page);
			break;
        case 1:
            map.put("page", "" + page);
            map.put("limit",limit+"");
            map.put("shops", "441981,337590");
            break;
		default:break;

		}
		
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
		// Returns every cursor, status and cache to its starting value so the next load begins a
		// new list at page 1.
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
		// Also writes zero to the persisted start time under the current filterType's key.
		saveStartTime(0);
		refreshCount = 0;
		refreshPage = 1;
	}

	public void setSortTypeAndRule(int typ, int rul)
	{
		sortType = typ;
		sortRule = rul;
	}
	
	/**
	 * Persists st under the key made of filterType followed by start_time, e.g. filterType 3
	 * writes 3start_time, and keeps it in startTime.
	 */
	private void saveStartTime(long st)
	{
		SettingsManager.setLongValue(QApplication.getApp(), filterType + "start_time", st);
		startTime = st;
	}

	/**
	 * Rolls the stored recommend times over once per day: when the saved day is not today and the
	 * current time in seconds has reached Utils.getTodayTimeNine(), today's value takes the saved
	 * next value, both are persisted and next restarts at 1; otherwise both are read back from
	 * settings. On a first run the saved day is 0, so today's day is written and the roll-over
	 * branch can still run because the local copy is still 0.
	 */
	private void initRecommendTime()
	{
		long now = System.currentTimeMillis()/1000;
		long savedTimeDay = SettingsManager.getLong(QApplication.getApp(),"recommend_today_time_day");

		if(savedTimeDay == 0)
			SettingsManager.setLongValue(QApplication.getApp(), "recommend_today_time_day", Utils.getTodayTime());

        if (savedTimeDay != Utils.getTodayTime() && now >= Utils.getTodayTimeNine())
        {
            long savedTime = SettingsManager.getLong(QApplication.getApp(), "recommend_time_next");
            this.recommendTimeToday = savedTime;
            SettingsManager.setLongValue(QApplication.getApp(), "recommend_time_today", savedTime);
            SettingsManager.setLongValue(QApplication.getApp(), "recommend_today_time_day", Utils.getTodayTime());
            this.recommendTimeNext = 1L;
        }else {
            this.recommendTimeToday = SettingsManager.getLong(QApplication.getApp(), "recommend_time_today");
			this.recommendTimeNext = SettingsManager.getLong(QApplication.getApp(), "recommend_time_next");
        }


	}

	public void setGoods_Id(int goodsId)
	{
		this.goodsId = goodsId;
	}
	
	
	/**
	 * Does nothing while a request is in flight; the call is not queued.
	 */
	public void loadData(int type, boolean refresh, boolean useCachedData) {
		if (!isLoading())
			getDataFromNetwork(type, refresh, useCachedData);
	}
	
	/**
	 * 加载数据
	 */
	public void loadData(int type, boolean refresh, boolean useCachedData, int filterType, String filterKey, String filterArg) {
		// Stores the filter before the request so follow-up requests made from handleResult reuse
		// the same key and argument.
		if (!isLoading())
		{
			this.filterType = filterType;
			this.filterKey = filterKey;
			this.filterArg = filterArg;
			getDataFromNetwork(type, refresh, useCachedData, filterKey, filterArg);
		}
	}
	
	/**
	 * Changes only filterType; filterKey and filterArg keep their earlier values.
	 */
	public void loadData(int type, boolean refresh, boolean useCachedData, int filterType) {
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
	 * For types 0 and 5 a refresh uses refreshPage with status 1; a later load with lastGoods set
	 * and filterType not 66 uses expiredPage with status 2 if expireTime is past, else firstPage
	 * with status 1; with lastGoods null the page is left as is. Type 1 uses page 1 on refresh and
	 * firstPage otherwise. Types 1 and 5, filter 66 and type 7 are sent as non-POST requests
	 * (method 0); the rest use method 1.
	 */
	public void getDataFromNetwork(int type, boolean refresh, final boolean cached, String key, String arg)
	{
		this.loading = true;
		requestType = type;
		String requstUrl = getRequstUrl();
		switch(type)
		{
			case 0:
			case 5:
					if(refresh)
					{
						page = refreshPage;
						status = defaultStatus;
					}
					else
					{
						if(filterType != 66 && lastGoods != null)
						{
							if(expireTime < System.currentTimeMillis())
							{
								page = expiredPage;
								status = expiredStatus;
							}
							else
							{
								page = firstPage;
								status = defaultStatus;
							}
						}
					}
					break;
			case 1:
					if(refresh)
					{
						page = 1;
					}
					else
					{
						page = firstPage;
					}
					break;
			default:

		}
		Map requstParams = buildParams(type, refresh);
		boolean isPost = true;
		if(type == 5 || type == 1){
			// Each parameter becomes a /name/value path segment, e.g. page 2 and limit 40 give
			// /page/2/limit/40; HashMap iteration decides the segment order.
			Object[] keySet = requstParams.keySet().toArray();
			for(int i = 0 ;i < keySet.length ;i ++){
				Object name = keySet[i];
				requstUrl += "/" +name+"/"+ (String) requstParams.get(name);
			}
			isPost = false;
		}
		// Filter 66 discards every built parameter, including shops, and sends only page.
		if(filterType == 66)
		{
			requstParams.clear();
			requstParams.put("page", "" + page);
			requstUrl = Utils.splitParamsWithUrlToInterface(requstUrl, requstParams);
			isPost = false;
		}
		if(type == 7)
		{
			requstUrl = Utils.splitParamsWithUrlToInterface(requstUrl, requstParams);
			isPost = false;
		}
		// Method code 1 when isPost holds, else 0; the listener gets this loader with refresh and
		// cached for the response callbacks.
		networking.makeRequst(isPost?1:0, requstUrl, new GoodsLoadListener(this, refresh, cached), requstParams);
	}
	
	/**
	 * Same page choice as the five-argument form except that the filter 66 check is absent, plus
	 * one fixed endpoint handled separately; the listener also receives the final URL.
	 */
	public void getDataFromNetwork(int type, boolean refresh, final boolean cached) 
	{
		this.loading = true;
		boolean isPost = true;
		requestType = type;
		String requstUrl = getRequstUrl();
		Map requstParams;
		// For this exact endpoint paging is skipped: goods_id is appended to the path and sent as
		// the only parameter, without POST.
		if(requstUrl.equals("http://shop.example/index.php/Mobile/Goods/getRecommendGoods"))
		{
			requstUrl = requstUrl + "/goods_id/" + goodsId;
			// buildParams still runs, recording paramType, but its entries are cleared right away.
			requstParams = buildParams(type, refresh);
			requstParams.clear();
			requstParams.put("goods_id", ""+goodsId);
			isPost = false;
		}
		else
		{
			switch(type)
			{
			case 1:
				if(refresh)
				{
					page = 1;
				}
				else
				{
					page = firstPage;
				}
				break;
				
			case 0:
			case 5:
					if(refresh)
					{
						page = refreshPage;
						status = defaultStatus;
					}
					else
					{
						if(lastGoods != null)
						{
							if(expireTime < System.currentTimeMillis())
							{
								page = expiredPage;
								status = expiredStatus;
								QLog.LOGD("uneffectpage:" + expiredPage);
							}
							else
							{
								page = firstPage;
								status = defaultStatus;
							}
						}
					}
					break;
			default:
				
			}
			requstParams = buildParams(type, refresh);
			if(type == 5 || type == 1){
				Object[] keySet = requstParams.keySet().toArray();
				for(int i = 0 ;i < keySet.length ;i ++){
					Object key = keySet[i];
					requstUrl += "/" +key+"/"+ (String) requstParams.get(key);
				}
				isPost = false;
			}
			
		}
		if(type == 7)
		{
			requstUrl = Utils.splitParamsWithUrlToInterface(requstUrl, requstParams);
			isPost = false;
		}
		networking.makeRequst(isPost?1:0, requstUrl, new GoodsResponseListener(this, requstUrl, refresh, cached), requstParams);
	}
	
	/**
	 * Advances firstPage after each accepted list and drops repeats by comparing the first item's
	 * id with lastGoodsId, then always delivers a non-null list. Example: with firstPage 1 and
	 * lastGoodsId 0, a refresh whose first item has id 100 stores 100 and sets page and firstPage
	 * to 2. A later refresh starting with id 100 calls onNoNewData and delivers an empty list yet
	 * still advances the cursor; a later load starting with 100 is cleared without advancing.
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
			}
			else
			{
				if(lastGoodsId == 0)
				{
					lastGoodsId = ((Goods)gList.get(0)).id;
					page = firstPage + 1;
					firstPage = page;
				}
				else
				{
					if(lastGoodsId == ((Goods)gList.get(0)).id)
					{
						onNoNewData();
						gList.clear();
					}
					page = firstPage + 1;
					firstPage = page;
				}
			}
		}
		else
		{
			if(nums == 0)
			{
				onNoMoreData();
			}
			else
			{
				if(lastGoodsId == ((Goods)gList.get(0)).id)
				{
					gList.clear();
				}
				else
				{
					page = firstPage + 1;
					firstPage = page;
				}
			}
		}
		onReceiveData(refresh, cached, gList);		
	}
	
	/**
	 * Drives the two status passes from each response: it updates lastGoods, expireTime and the
	 * cursors, and when a pass runs short or empty it switches to status 2 and calls
	 * getDataFromNetwork again, returning without delivering anything.
	 */
	final void handleResult(boolean refresh, final boolean cached, List gList)
	{
		int nums = 0;
		if(gList != null)
			nums = gList.size();
		if(gList == null)
			gList = new ArrayList();
		// First refresh: an empty list moves straight to the status 2 pass; otherwise the last
		// item sets lastGoods and expireTime and the first sets lastGoodsId and lastEndTime.
		if(firstLoad && refresh)
		{
			if(nums <= 0)
			{
				status = expiredStatus;
				//开始实时请求失败，尝试一次延时请求
				page = expiredPage;
				// !refresh is false here, so the follow-up is a non-refresh load.
				if(filterKey != "")
					getDataFromNetwork(requestType, !refresh, cached, filterKey, filterArg);
				else
					getDataFromNetwork(requestType, !refresh, cached);
				
				return;
			}
			else
			{
				firstLoad = false;
				lastGoods = ((Goods)gList.get(nums-1));
			    expireTime = ((Goods)gList.get(nums-1)).end_time;
				lastGoodsId = ((Goods)gList.get(0)).id;
				lastEndTime  = ((Goods)gList.get(0)).end_time;
				// A short first page is cached and the status 2 pass is requested. Example: 25 of
				// 40 items go into cachedList, status becomes 2 and page becomes expiredPage; the
				// non-refresh branch appends the next list to those 25.
				if(nums != limit)
				{
					expireTime = 0;
					cachedList = gList;
					status = expiredStatus;
					page = expiredPage;
					//开始实时请求失败，尝试一次延时请求
					if(filterKey != "")
						getDataFromNetwork(requestType, !refresh, cached, filterKey, filterArg);
					else
						getDataFromNetwork(requestType, !refresh, cached);
					
					return;
				}
				page = firstPage + 1;
				firstPage = page;
				QLog.LOGD("page:" + firstPage);
			}
		}
		else if(refresh)
		{
			if(nums == 0)
			{
				if(!cached)
				{
				onNoNewData();
				}
			}
			else
			{
				lastEndTime = ((Goods)(gList.get(0))).end_time;
				page = refreshPage + 1;
				refreshPage = page;
				if(!cached)
				onMoreGoods(nums);
				if(filterType != 0)
				{
					saveStartTime(((Goods)gList.get(gList.size()-1)).start_time);
				}
				// A short refresh page is cached and followed by the status 2 pass; only a full
				// one counts in refreshCount.
				if(nums < limit)
				{
					//开始实时请求失败，尝试一次延时请求
					status = expiredStatus;
					page = expiredPage;
					cachedList = gList;
					if(filterKey.equals(""))
						getDataFromNetwork(requestType, !refresh, cached);
					else
						getDataFromNetwork(requestType, !refresh, cached, filterKey, filterArg);
					
					return;
				}
				else
					refreshCount++;
			}
		}
		else
		{
			// Cached items come first, then the new ones. nums still holds the size of the new
			// response alone, so 25 cached plus 40 new gives a 65-item list that takes the
			// full-page branch.
			if(cachedList != null)
			{
				cachedList.addAll(gList);
				gList = cachedList;
				cachedList = null;
			}
			// Empty while still on status 1 means that pass is done, so the status 2 pass is
			// requested instead; empty on status 2 means the list has ended.
			if(gList.size() == 0)
			{
				if(status == defaultStatus)
				{
					expireTime = 0;
					status = expiredStatus;
					page = expiredPage;
					if(filterKey == "")
						getDataFromNetwork(requestType, refresh, cached);
					else
						getDataFromNetwork(requestType, refresh, cached, filterKey, filterArg);
					
					return;
				}
				else
				{
				if(!cached)
				{
				onNoMoreData();
				}
				}
			}
			else
			{
				if(lastEndTime == 0)
				{
					lastEndTime = ((Goods)(gList.get(0))).end_time;
				}
				// A full page keeps the current pass going and advances the cursor that belongs to
				// the current status.
				if(nums == limit)
				{
					lastGoods = ((Goods)gList.get(nums-1));
					expireTime = ((Goods)gList.get(nums-1)).end_time;
					
					if(status == defaultStatus)
					{
						page = firstPage + 1;
						firstPage = page;
					}
					else
					{
						page = expiredPage + 1;
						expiredPage = page;
					}
				}
				else
				{
					// Filter 66 on a short page changes state only when page is 8 with 20 items:
					// the first such response is kept, any later one is cleared.
					if(filterType == 66)
					{
						if(page == 8 && nums == 20)
						{
							if(pendingFirst)
							{
								pendingFirst = false;
								lastGoods = ((Goods)gList.get(nums-1));
							}
							else
							{
								gList.clear();
								if(!cached)
								onNoMoreData();
							}
						}
					}
					else if(status == defaultStatus)
					{
						// A short status 1 page is cached and the status 2 pass requested, so both
						// pages reach onReceiveData together.
						if(filterType != 66)
						{
							expireTime = 0;
							status = expiredStatus;
							page = expiredPage;
							cachedList = gList;
							if(filterKey == "")
								getDataFromNetwork(requestType, refresh, cached);
							else
								getDataFromNetwork(requestType, refresh, cached, filterKey, filterArg);
							return;
						}
						status = expiredStatus;
					}
					else if(lastGoods == null)
					{
						lastGoods = ((Goods)gList.get(nums-1));
					}
					else if(nums != 0)
					{
						// On status 2, a short page ending with the same item as lastGoods is a
						// repeat and is cleared; otherwise its last item becomes lastGoods and
						// sets expireTime.
						if(lastGoods.id == ((Goods)gList.get(gList.size() - 1)).id)
						{
							if(!cached)
							onNoMoreData();
							gList.clear();
						}
						else
						{
							lastGoods = ((Goods)gList.get(gList.size() - 1));
							expireTime = ((Goods)gList.get(gList.size() - 1)).end_time;
						}
					}
					
				}
			}
		}
		// Reached only when no follow-up request was sent.
		onReceiveData(refresh, cached, gList);	
	}
	
	/**
	 * Receives every delivered list, possibly empty but not null.
	 */
	protected abstract void onReceiveData(boolean refresh, boolean cached, List gList);
	
	protected abstract String getRequstUrl();
	
	protected abstract void onError(boolean refresh, QError error);
	
	/**
	 * May return a replacement map for types 0, 4 and 5, or null to keep the built one.
	 */
	protected abstract Map getRequstParams(Map params);
}
