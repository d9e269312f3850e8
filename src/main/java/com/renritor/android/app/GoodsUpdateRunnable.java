/*
 * Refreshes one goods record by running shop scripts through the ZJdrc helper: it loads the shop's
 * script and a common script from files, fetches the product page, asks the script which shop
 * script should parse it, then parses the page and checks the result. The parsed JSON, or a
 * placeholder on failure, is uploaded through UpdateGoodsData and reported with its status and
 * message.
 */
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
			// The updating flag is cleared before any work, so it is already false even when a
			// later step fails.
			this.data.updating = false;
			String script = FileUtils.readStringFromFile(this.data.context,
					shop_id + ".obj", true);
			String commonScript = FileUtils.readStringFromFile(this.data.context,
					"0.obj", true);

			// An empty or missing shop script returns here, skipping both the upload and the
			// report at the end.
			if ((script == null) || (script.equals("")))
				return;
			// Text before the first "function" is dropped; if the word is absent, indexOf gives
			// -1, substring throws, and the catch records errno "3".
			script = script.substring(script.indexOf("function"), script.length());
			commonScript = commonScript.substring(commonScript.indexOf("function"),
					commonScript.length());
			script = commonScript + script;
			script = script.replace("{t}", "\t");
			script = script.replace("{n}", "\n");
			ZJdrc scriptHelper = new ZJdrc(
					this.data.context);

			scriptHelper.ZJLoadJS(script);
			String html = ZJdrc.ZJHttpGet(new_url);
			QLog.LOGD("htmltext:" + html);
			atag = scriptHelper.ZJWhereToGo(new_goods_id, new_url, html);

			// Example: a result "5|p%3D1" splits into atag "5" and the decoded URL "p=1", which is
			// fetched again; a "|" at index 0, or none, leaves atag whole.
			int sep = atag.indexOf("|");

			// "商店|编码后的地址"：按解码后的地址重新抓取页面
			if (sep > 0) {
				String shop = atag.substring(0, sep);
				new_url = atag
						.substring(++sep, atag.length());
				atag = shop;
				try {
					new_url = URLDecoder.decode(new_url, "utf-8");
					html = ZJdrc.ZJHttpGet(new_url);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			String shopScript = FileUtils.readStringFromFile(this.data.context,
					atag + ".obj", true);
			shopScript = shopScript.substring(shopScript.indexOf("function"), shopScript.length());
			script = commonScript + shopScript;
			script = script.replace("{t}", "\t");
			script = script.replace("{n}", "\n");
			scriptHelper.ZJLoadJS(script);
			String reJson = scriptHelper.ZJParseProduct(new_url, html);
			retJsonData = reJson;
			
			reJson = scriptHelper.ZJCheckResult(reJson);
			JSONObject newJsonData = new JSONObject(reJson);
			errno = newJsonData.optString("ok");

			msg = newJsonData.optString("msg");
		} catch (Exception e) {
			// Any failure gives errno "3", a {"new_price":"null"} payload, a bumped update count
			// and message 0 on the update handler, then still falls through to the upload and
			// report.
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
