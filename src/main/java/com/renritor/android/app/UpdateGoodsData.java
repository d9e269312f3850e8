/*
 * Singleton that keeps a list of shop id and version-code maps, loaded from a file at creation and
 * written back by saveVercodes. mergeVercodes compares server version codes against it and fetches
 * shop data for any newer or unknown shop. Goods whose price is stale join a queue capped at five
 * entries. Reaching five, or finishing an update, signals updateHandler; results are uploaded and
 * outcomes reported through Networking.
 */
package com.renritor.android.app;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.renritor.android.data.Goods;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateGoodsData {
	private String vercodesFileName = "js_vercodes.obj";
	private String jsonsFileName = "jsons.obj";
	
	private List shopVercodes;		//		Map			vercode shopid
	Context context;
	private UpdateGoodsData(Context context) {
		loadVercodes(context);
	}
	private static UpdateGoodsData instance;

	/**
	 * Only the context of the first call is kept; later contexts are ignored.
	 */
	public static UpdateGoodsData get(Context context) 
	{
		if (instance == null) {
			instance = new UpdateGoodsData(context);
		}
		return instance;
	}
	private List excludedActivityIds = new ArrayList(Arrays.asList(
			55, 56, 82
	));
	private void loadVercodes(Context callerContext){
		context = callerContext;
		shopVercodes = (List) FileUtils.readObjectFromFile(context,vercodesFileName);
		if (shopVercodes == null) shopVercodes = new ArrayList();
	}
	public void checkGoods(Goods goods){
		// Age is in seconds. A goods entry qualifies when it is older than 10800 s (three hours),
		// its activity_id is not 55, 56 or 82, and the queue holds fewer than five.
		long time=(System.currentTimeMillis()-goods.update_price_time)/1000;
		if(time>3600*3 && !excludedActivityIds.contains(goods.activity_id) && getUpdateGoodsSize() < 5){
			addUpdateGoods(goods);
		}
		
	}

	final void saveVercodes()
	{
		FileUtils.saveObjectToFile(context, vercodesFileName, shopVercodes);
	}
	
	
	public boolean CheckSupport(String shopid)
	{
		// Each saved map must have a non-null shopid, or the comparison throws.
		for(Map item : (List<Map>)shopVercodes)
		{
			if(((String)(item.get("shopid"))).equals(shopid))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * A missing or empty saved code counts as 0. With saved "3", an incoming 5 fetches shop data
	 * and stores "5", while an incoming 3 does nothing. A shop id not in the list is appended and
	 * fetched. lLength is read before the loop, so entries added in this call are not matched
	 * against later items. Nothing is saved here.
	 */
	void mergeVercodes(JSONArray json)
	{
		if(json == null)    {return;}
		boolean appearInList = false;
		int jLength = json.length();
		int lLength = shopVercodes.size();
		
		for(int i = 0 ; i < jLength ; i++)
		{
			appearInList = false;
			JSONObject item = json.optJSONObject(i);
			String shopid = item.optString("shopid");
			int vercode = Utils.getIntFromJsonString(item, "vercode");
			for(int k = 0 ; k < lLength ; k++)
			{
				Map map = (Map)shopVercodes.get(k);
				String savedShopid = (String)map.get("shopid");
				String savedVercodeText = (String)map.get("vercode");
				int savedVercode; 
				if(savedVercodeText == null || savedVercodeText.equals(""))
				{
					savedVercode = 0;
				}
				else
				{
					savedVercode = Integer.parseInt(savedVercodeText);
				}
				
				if(savedShopid.equals(shopid))
				{
					if(vercode > savedVercode)
					{
						String stamp = item.optString("stamp");
						fetchShopJson(shopid, stamp);
						map.put("vercode", "" + vercode);
					}
					appearInList = true;
				}
			}
			if(!appearInList)
			{
				Map map = new HashMap();
				map.put("shopid", shopid);
				map.put("vercode", "" + vercode);
				shopVercodes.add(map);
				String stamp = item.optString("stamp");
				fetchShopJson(shopid, stamp);
			}
		}		
	}
	
	
	
	
	
	public void CheckUpdateJS()
	{
		Map<String, String> params = new HashMap<String,String>();
		
		long value = System.currentTimeMillis() / 1000L;
		
		// Integer arithmetic on epoch seconds; for example, 1000 gives (3000+7)/5 = 601.
		params.put("x", "" +( ( ((long)(value)) * 3L + 7L) / 5L)  );

		
		Networking.get().ZJmakeRequst(1, "https://drc.goodsfeed.example/interface.php?type=1", new UpdateGoodsListResponseListener(this), params);
	}	
	
	public void UpdateGoodsData_v1(Goods goods){
		Thread thread = new Thread(new GoodsUpdateRunnable(this,goods));
		thread.start();
	}
	
	
	
	
	int updateNum=0;
	public int getUpdateNum(){
		return updateNum;
	}
	/**
	 * setUpdateNum ignores values above 5, so repeated updates leave the count at 5.
	 */
	final void onGoodsUpdated(){
		if(!updating){
			updating=true;
		}
		setUpdateNum(updateNum+1);
		updateHandler.sendEmptyMessage(0);
	}
	public void setUpdateNum(int num){
		if(num<0 || num>5){
			return;
		}
		updateNum=num;
	}
	/**
	 * Despite its name, this sets the count, using the same 0..5 rule as setUpdateNum.
	 */
	public void getUpdateNum(int num){
		if(num<0 || num>5){
			return;
		}
		updateNum=num;
	}
	
	Handler handler = new UpdateGoodsHandler(this);

	protected List updateGoods = new ArrayList();
	
	boolean updating=true;
	
	Handler updateHandler = new IdleUpdateGoodsHandler(this);
	public void reset(){
		updateGoods.clear();
		updateNum = 0;
	}
	
	/**
	 * Goods from a shop that CheckSupport rejects are dropped. The handler is signalled only when
	 * the fifth item is added.
	 */
	public void addUpdateGoods(Goods goods){
		if (!CheckSupport("" + goods.shop.dataBean.id)) return;
		if (updateGoods.size() < 5){
			updateGoods.add(goods);
			if (updateGoods.size() == 5){
				updateHandler.sendEmptyMessage(0);
			}
		}
	}
	
	public List getUpdateGoods(){
		return updateGoods;
	}
	
	public int getUpdateGoodsSize(){
		return updateGoods.size();
	}
	
	final void uploadGoodsInfo(String goods_id, String data){
			HashMap param = new HashMap<String, String>();
			param.put("goods_id", goods_id);
			param.put("data", data);
			Networking.get().makeRequst(1, "http://goodsfeed.example/index.php/Spider/Goods/updateGoodsInfo", new UpdateGoodsResponseListener(this), param);
		
	}
	
	final void reportStatistics(String jsname, String ok,String msg,String goodsid,String url,String price,String data){
		HashMap map = new HashMap();
		map.put("jsname", jsname);
		map.put("ok", ok);
		map.put("msg", msg);
		map.put("goods_id", goodsid);
		// The URL and result are percent-encoded before being joined into the statistics URL.
		map.put("goods_url", Uri.encode(url));
		map.put("price", price);
		map.put("result", Uri.encode(data));
		String statisticsUrl = Utils.splitParamsWithUrlToH5("https://drc.goodsfeed.example/statistics.php?",map);
		FormEncodedRequest request = new FormEncodedRequest(this, 
				0, 
				statisticsUrl, 
				new UpdateGoodsStringListener(this), 
				new UpdateGoodsErrorResponseListener(this));
		Networking.get().makeRequst(request);
	}
	
	
	//		http请求部分
	
	private void fetchShopJson(final String shopid,String stamp)
	{
		// The shop id goes to CacheWriteListener and the stamp to the request, which posts to the
		// version interface.
		Map lp2 = new HashMap();
		UpdateGoodsRequest rq = new UpdateGoodsRequest(
				this,
				1,
				"https://drc.goodsfeed.example/interface.php?type=1",
				new CacheWriteListener(this,shopid),
				new UpdateGoodsErrorListener(this),
				stamp
				);
		
		Networking.get().makeRequst(rq);
	}

}
