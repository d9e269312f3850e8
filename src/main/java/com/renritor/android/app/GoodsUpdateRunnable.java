package com.renritor.android.app;

import com.renritor.android.data.Goods;
import com.renritor.android.data.ZJdrc;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class GoodsUpdateRunnable implements Runnable {

	final UpdateGoodsData data;

	final Goods goods;

	GoodsUpdateRunnable(UpdateGoodsData data, Goods goods) {
		this.data = data;
		this.goods = goods;
	}

	@Override
	public void run() {
		int shop_id = goods.shop.dataBean.id;
		String new_goods_id = goods.source_id;
		String new_url = goods.goods_new_url;
		String old_goods_id = "" + goods.id;
		String old_url = goods.goods_new_url;
		String old_price = "" + goods.price;
		int system_shop_id = goods.activity_id;

		String atag = "";

		String retJsonData = "";
		String errno = "";
		String msg = "";

		try {
			this.data.updating = false;
			String obj = FileUtils.readStringFromFile(this.data.context,
					shop_id + ".obj", true);
			String obj_shop = FileUtils.readStringFromFile(this.data.context,
					"0.obj", true);

			if ((obj == null) || (obj.equals("")))
				return;
			obj = obj.substring(obj.indexOf("function"), obj.length());
			obj_shop = obj_shop.substring(obj_shop.indexOf("function"),
					obj_shop.length());
			obj = obj_shop + obj;
			obj = obj.replace("{t}", "\t");
			obj = obj.replace("{n}", "\n");
			ZJdrc mScriptHelper = new ZJdrc(
					this.data.context);

			mScriptHelper.ZJLoadJS(obj);
			String html = ZJdrc.ZJHttpGet(new_url);
			QLog.LOGD("htmltext:" + html);
			atag = mScriptHelper.ZJWhereToGo(new_goods_id, new_url, html);

			int sep = atag.indexOf("|");

			// "商店|编码后的地址"：按解码后的地址重新抓取页面
			if (sep > 0) {
				String mURL = atag.substring(0, sep);
				new_url = atag
						.substring(++sep, atag.length());
				atag = mURL;
				try {
					new_url = URLDecoder.decode(new_url, "utf-8");
					html = ZJdrc.ZJHttpGet(new_url);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			String obj1 = FileUtils.readStringFromFile(this.data.context,
					atag + ".obj", true);
			obj1 = obj1.substring(obj1.indexOf("function"), obj1.length());
			obj = obj_shop + obj1;
			obj = obj.replace("{t}", "\t");
			obj = obj.replace("{n}", "\n");
			mScriptHelper.ZJLoadJS(obj);
			String reJson = mScriptHelper.ZJParseProduct(new_url, html);
			retJsonData = reJson;
			
			reJson = mScriptHelper.ZJCheckResult(reJson);
			JSONObject newJsonData = new JSONObject(reJson);
			errno = newJsonData.optString("ok");

			msg = newJsonData.optString("msg");
		} catch (Exception e) {
			errno = "3";
			msg = e.getMessage();
			Map<String, String> map = new HashMap<String, String>();
			map.put("new_price", "null");
			JSONObject jsonData = new JSONObject(map);
			retJsonData = jsonData.toString();
			this.data.setUpdateNum(this.data.updateNum + 1);
			data.updateHandler.sendEmptyMessage(0);
		}

		data.uploadGoodsInfo(old_goods_id, retJsonData);
		data.reportStatistics(atag, errno, msg, old_goods_id, old_url,
				old_price, retJsonData);
	}
}
