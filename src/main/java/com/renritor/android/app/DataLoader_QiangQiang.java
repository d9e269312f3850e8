/*
 * Loads a paged goods list from the network in two passes: first with status "1", then with status
 * "2". loadData calls getDataFromNetwork, which puts type, page, limit and status into a map,
 * builds the URL with Utils and sends the request with a QiangQiangResponseListener that holds
 * this loader. handleResult then moves page forward, switches refreshStatus when a status-1 page
 * comes back empty or short, and passes the list to onReceiveData.
 */
package com.renritor.android.app;

import com.renritor.android.data.QiangQiangGoods;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抢抢数据加载器
 * 
 * 请求回调中调用 handleResult(，，) 方法，来更新列表数据的标记
 */
public abstract class DataLoader_QiangQiang 
{
	public static final int REQUEST_NETWORKING = 1;
	public static final int REQUEST_LOCALLY = 2;
	
	/**
	 * A page is full when it holds exactly pageLimit (40) items, and only a full page moves page
	 * on to the next one.
	 */
	private int page = 1, startPage = 1, pageLimit = 40;
	private long lastGoodsId = 0;
	boolean loading = false;
	/**
	 * When refreshStatus is true the request sends status "1"; when it is false it sends "2".
	 */
	private boolean haveNewData = true, refreshStatus = true;
	private List<QiangQiangGoods> dataList = new ArrayList<QiangQiangGoods>();
	
	private Networking networking = Networking.get();
	
	
	protected abstract String getType();
	protected abstract String getRequstUrl();
	protected abstract Map getRequstParams(Map params);
	
	/**
	 * handleResult calls onNoNewData and onNoMoreData only when the load is not silent.
	 */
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
		
		// Only page is reset; refreshStatus, haveNewData and lastGoodsId keep their values.
		page = 1;
	}
	
	/**
	 * 加载数据，正在加载时忽略
	 */
	public void loadData(boolean ishead, boolean isSilence)
	{
		if (isLoading())
			return;
		
		if (ishead)
		{
			// A head load starts the status-1 pass again from page 1.
			page = 1;
			refreshStatus = true;
		}
		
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
	 * 从网络获取数据
	 */
	public void getDataFromNetwork(boolean ishead, boolean silence)
	{
		// Set before the request goes out, so loadData ignores any further call while this is
		// true.
		loading = true;
		
		String url = getRequstUrl();
		Map map = buildParams(ishead);

		if (refreshStatus)
			map.put("status", "1");
		else
			map.put("status", "2");		
		
		String realUrl = Utils.splitParamsWithUrlToInterface(url, map);
		networking.makeRequst(0, realUrl, new QiangQiangResponseListener(this, ishead, silence), map);
	}
	
	/**
	 * Example: a status-1 head load that returns 25 of 40 items sets refreshStatus to false and
	 * asks loadData for status 2 (which is skipped while loading is still true). It still passes
	 * the 25 items on.
	 */
	final void handleResult(boolean ishead, boolean isSilence, List data)
	{
		int resultCount = data != null ? data.size() : 0;
		if (data == null)
			data = new ArrayList<QiangQiangGoods>();		
		
		if (ishead)
		{	
			// 下拉
			if (resultCount == 0)
			{
				// An empty status-1 head result retries with status 2 and returns without calling
				// onReceiveData.
				if (refreshStatus)
				{
					// 切换 status 参数后再请求一次
					refreshStatus = false;
					loadData(false, isSilence);
					return;
				}
				
				haveNewData = false;
				if (!isSilence)
					onNoNewData();
			}
			else
			{
				if (resultCount == pageLimit)
					page++;
				else
				{
					if (refreshStatus)
					{
						refreshStatus = false;
						loadData(false, isSilence);
					}
					else
					{
						haveNewData = false;
						if (!isSilence)
							onNoNewData();
					}
				}

				// lastGoodsId is set only by the first non-empty head load.
				if (lastGoodsId == 0)			
					lastGoodsId = ((QiangQiangGoods) data.get(0)).goods_id;		// 最近一次请求的第一条数据
			}
		} 
		else
		{	
			// 上拉
			if (resultCount == 0)
			{
				// When the status-1 pass runs out during up loads, the status-2 pass starts again
				// at page 1.
				if (refreshStatus)
				{
					refreshStatus = false;
					page = 1;
					loadData(false, isSilence);
				}
				else
				{
					haveNewData = false;
					if (!isSilence)
						onNoMoreData();
				}
			}
			else if (resultCount == pageLimit)
				page++;	
			else
			{
				if (refreshStatus)
				{
					refreshStatus = false;
					page = 1;
					loadData(false, isSilence);
				}
				else
				{
					haveNewData = false;
					if (!isSilence)
						onNoMoreData();
				}
				// A short last page whose first goods_id matches the remembered one is cleared
				// before it is passed on.
				if (lastGoodsId == ((QiangQiangGoods) data.get(0)).goods_id)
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
	
	protected abstract void onReceiveData(boolean ishead, boolean isSilence, List data);
	protected abstract void onError(boolean ishead, QError error);

}
