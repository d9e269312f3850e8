/*
 * Loads a paged activity list, keeping the next page for up loads in startPage. buildParams always
 * adds flag, page, limit and is_hide_not_online, and adds ac_uid, user_id and zu_id only when they
 * are not null. getDataFromNetwork appends each parameter to the URL as /key/value and sends the
 * request with an UnOficialActivityResponseListener that holds this loader. handleResult then
 * updates startPage, haveNewData and lastActivityId and passes the list to onReceiveData.
 */
package com.renritor.android.app;

import com.renritor.android.data.UnoficialActivityData;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 非官方活动数据加载器
 * 
 * 请求回调中调用 handleResult(，，) 方法，来更新列表数据的标记
 */
public abstract class DataLoader_UnOficial_Activity 
{
	public static final int REQUEST_NETWORKING = 1;
	public static final int REQUEST_LOCALLY = 2;
	
	/**
	 * page is the page being requested now; startPage is the page the next up load will ask for.
	 */
	private int page = 1, startPage = 1, initialPage = 1, pageLimit = 40;
	private long lastActivityId = 0;
	boolean loading = false;
	private boolean haveNewData = true;
	
	private Networking networking = Networking.get();
	
	
	protected abstract String getFlag();
	protected abstract String getRequstUrl();
	protected abstract Map getRequstParams(Map args);

	
	protected abstract String getActivityUserId();
	protected abstract String getUserId();
	protected abstract String getZu_id();
	protected abstract String getIsHideOnline();
	
	protected void onNoNewData() {}
	protected void onNewData() {}
	protected void onNoMoreData() {}
	
	private Map buildParams(boolean ishead)
	{
		Map map = new HashMap();
		map.put("flag", "" + getFlag());
		map.put("page", "" + page);
		map.put("limit", "" + pageLimit);
		if(getActivityUserId()!=null)
			map.put("ac_uid", getActivityUserId());
		if(getUserId()!=null)
			map.put("user_id", getUserId());
		if(getZu_id()!=null)
			map.put("zu_id", getZu_id());
		// Added even when getIsHideOnline returns null; string concatenation then writes "null"
		// into the URL.
		map.put("is_hide_not_online",getIsHideOnline());
		return map;
	}
	
	public void reset()
	{
		QLog.LOGD("\u91cd\u7f6e\u5217\u8868");
		
		page = 1;
		startPage = 1;
		// Clears the paging state and lastActivityId; haveNewData keeps its value.
		lastActivityId = 0;
	}
	
	/**
	 * 加载数据，正在加载时忽略
	 */
	public void loadData(boolean ishead, boolean isSilence)
	{
		if (isLoading())
			return;
		
		getDataFromNetwork(ishead, isSilence);
	}
	
	/**
	 * 是否正在加载数据
	 */
	public boolean isLoading()
	{
		return this.loading;
	}
	
	/**
	 * 从网络获取数据，加载头部时从第一页开始，否则从下一页开始
	 */
	public void getDataFromNetwork(boolean ishead, boolean silence)
	{
		loading = true;
		
		String url = getRequstUrl();
		// A head load always asks for page 1; an up load asks for startPage.
		if (ishead)
			page = 1;
		else
			page = startPage;
		
		Map map = buildParams(ishead);
		
		// The URL segment order follows HashMap iteration order.
		Object[] keys = map.keySet().toArray();
		for (int i = 0; i < keys.length; i++) 
		{
			url += "/" + keys[i] + "/" + (String)map.get(keys[i]);
		}		
		networking.makeRequst(0, url, new UnOficialActivityResponseListener(this, ishead, silence), map);
	}
	
	/**
	 * Example: a head load with 40 items sets startPage to 2, and an up load with 40 items moves
	 * it to 3. An up load with 12 items then sets haveNewData false and leaves startPage at 3.
	 */
	final void handleResult(boolean ishead, boolean isSilence, List data)
	{
		int resultCount = data != null ? data.size() : 0;
		if (data == null)
			data = new ArrayList<UnoficialActivityData>();		
		
		if (ishead)
		{	
			// 下拉
			if (resultCount == 0)
			{
				haveNewData = false;
				// Called even when the load is silent.
				onNoNewData();
			}
			else
			{
				if (resultCount != pageLimit)
					haveNewData = false;
				else
					haveNewData = true;
				
				// A non-empty head load always counts as page 1 loaded, so the next up load asks
				// for page 2. An empty head load leaves startPage unchanged.
				page = startPage = 2;
				
				// Only the first non-empty head load stores the first item's id.
				if (lastActivityId == 0)			
					lastActivityId = ((UnoficialActivityData) data.get(0)).id;
				else if (lastActivityId == ((UnoficialActivityData) data.get(0)).id)
				{
				}
			}
		} 
		else
		{	
			// 上拉
			if (resultCount == 0)
			{
				haveNewData = false;
				onNoMoreData();
			}
			else if (resultCount == pageLimit)
				page = ++startPage;
			else
			{
				haveNewData = false;
				// A short last page whose first id matches the remembered one is emptied before it
				// is passed on.
				if (lastActivityId == ((UnoficialActivityData) data.get(0)).id)
				{
					data.clear();
				}				
			}				
		}
		
		onReceiveData(ishead, isSilence, data);
	}
	
	public boolean getHaveNewData()
	{
		return haveNewData;
	}
	
	/**
	 * 接受到访问结果后的回调
	 */
	protected abstract void onReceiveData(boolean ishead, boolean isSilence, List data);
	/**
	 * 网络请求解析出错时的回调
	 */
	protected abstract void onError(boolean ishead, QError error);

}
