/*
 * Loads a paged order list from the network. getDataFromNetwork builds the request by appending
 * each parameter to the URL as /key/value and sends it with a QiangQiangOrderResponseListener that
 * holds this loader. handleResult uses how full each result is to set page and haveNewData, then
 * passes the list to onReceiveData.
 */
package com.renritor.android.app;

import com.renritor.android.data.QiangQiangOrderData;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抢抢订单数据加载器
 * 
 * 请求回调中调用 handleResult(，，) 方法，来更新列表数据的标记
 */
public abstract class DataLoader_QiangQiangOrder 
{
	public static final int REQUEST_NETWORKING = 1;
	public static final int REQUEST_LOCALLY = 2;
	
	/**
	 * pageLimit is the page size (40); only a page of exactly this size counts as full.
	 */
	private int page = 1, startPage = 1, initialPage = 1, pageLimit = 40;
	private long lastGoodsId = 0;
	boolean loading = false;
	private boolean haveNewData = true;
	
	private Networking networking = Networking.get();
	
	
	protected abstract String getType();
	protected abstract String getRequstUrl();
	protected abstract Map getRequstParams(Map params);
	
	protected void onNoNewData() {}
	protected void onNewData() {}
	protected void onNoMoreData() {}
	
	private Map buildParams(boolean ishead)
	{
		Map map = new HashMap();
		map.put("type", "" + getType());
		map.put("page", "" + page);
		map.put("limit", "" + pageLimit);
		
		return map;
	}
	
	public void reset()
	{
		QLog.LOGD("\u91cd\u7f6e\u5217\u8868");
		
		// Only page is reset; haveNewData and lastGoodsId keep their values.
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
		// A head load always asks for page 1, whatever page held before.
		if (ishead)
			page = 1;
		
		Map map = buildParams(ishead);		
		
		// Keys come out in HashMap iteration order, so the order of the URL segments does not
		// follow the order of the put calls.
		Object[] keys = map.keySet().toArray();
		for (int i = 0; i < keys.length; i++) 
		{
			url += "/" + keys[i] + "/" + (String)map.get(keys[i]);
		}		
		networking.makeRequst(0, url, new QiangQiangOrderResponseListener(this, ishead, silence), map);
	}
	
	/**
	 * Example: a head load with 40 items sets haveNewData true and page to 2. An up load with 12
	 * items then sets haveNewData false and leaves page at 2.
	 */
	final void handleResult(boolean ishead, boolean isSilence, List data)
	{
		int resultCount = data != null ? data.size() : 0;
		if (data == null)
			data = new ArrayList<QiangQiangOrderData>();		
		
		if (ishead)
		{	
			// 下拉
			if (resultCount == 0)
			{
				haveNewData = false;
				// Head results call onNoNewData even when the load is silent.
				onNoNewData();
			}
			else
			{
				if (resultCount != pageLimit)
					haveNewData = false;
				else
					haveNewData = true;
				
				// Any non-empty head result moves page forward by one, whether it is full or not.
				page++;
				
				// Only the first non-empty head load stores the first item's goods_id.
				if (lastGoodsId == 0)
					lastGoodsId = ((QiangQiangOrderData) data.get(0)).goods_id;
				else if (lastGoodsId == ((QiangQiangOrderData) data.get(0)).goods_id)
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
				page++;
			else
			{
				haveNewData = false;
				// A short last page whose first goods_id matches the remembered one is emptied
				// before it is passed on.
				if (lastGoodsId == ((QiangQiangOrderData) data.get(0)).goods_id)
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
