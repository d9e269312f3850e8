/*
 * Loads a paged comment list for one bbs_id. getDataFromNetwork puts page, limit and bbs_id into a
 * map, builds the URL with Utils, and sends the request with a CommentsResponseListener that holds
 * this loader. handleResult advances page and sets haveNewData from whether each result is exactly
 * one full page, then passes the list to onReceiveData.
 */
package com.renritor.android.app;

import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论数据加载器
 * 
 * 请求回调中调用 handleResult(，，) 方法，来更新列表数据的标记
 */
public abstract class DataLoader_comments 
{
	public static final int REQUEST_NETWORKING = 1;
	public static final int REQUEST_LOCALLY = 2;
	
	/**
	 * pageLimit (40) is the size of a full page; page is the next page to request.
	 */
	private int page = 1, pageLimit = 40;
	boolean loading = false;
	private boolean haveNewData = true;
	
	private Networking networking = Networking.get();
	
	
	protected abstract String get_bbs_id();
	protected abstract String getRequstUrl();
	protected abstract Map getRequstParams(Map params);	
	protected abstract String getType();
	
	protected void onNoNewData() {}
	protected void onNewData() {}
	protected void onNoMoreData() {}
	
	private Map buildParams(boolean ishead)
	{
		Map map = new HashMap();
		map.put("page", "" + page);
		map.put("limit", "" + pageLimit);
		// get_bbs_id decides which thread's comments are requested.
		map.put("bbs_id", get_bbs_id());
		
		return map;
	}
	
	public void reset()
	{
		QLog.LOGD("\u91cd\u7f6e\u5217\u8868");
		
		// Only page is reset; haveNewData keeps its value.
		page = 1;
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
	 * 从网络获取数据，加载头部时从第一页开始
	 */
	public void getDataFromNetwork(boolean ishead, boolean silence)
	{
		loading = true;
		
		String url = getRequstUrl();
		// A head load always asks for page 1; an up load keeps the current page.
		if (ishead)
			page = 1;
		
		Map map = buildParams(ishead);
		String realUrl = Utils.splitParamsWithUrlToInterface(url, map);
		networking.makeRequst(0, realUrl, new CommentsResponseListener(this, ishead, silence), map);
	}
	
	/**
	 * Example: a head load with 40 items sets haveNewData true and page to 2. An up load with 15
	 * items sets haveNewData false and leaves page at 2.
	 */
	final void handleResult(boolean ishead, boolean isSilence, List data)
	{
		int resultCount = data != null ? data.size() : 0;
		if (data == null)
			data = new ArrayList();		
		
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
				{
					// Both branches set false, so any count other than exactly 40 (higher or
					// lower) ends the list.
					if (resultCount > pageLimit)	// 返回数据量> 数量限制
						haveNewData = false;
					else
						haveNewData = false;
				}
				else
					haveNewData = true;
				// Any non-empty head result advances page, whether it is full or not.
				page++;
			}
		} 
		else
		{	
			// 上拉
			if (resultCount == 0)
			{
				haveNewData = false;
				// Called even when the load is silent.
				onNoMoreData();
			}
			else if (resultCount == pageLimit)
				page++;
			else
			{
				haveNewData = false;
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
