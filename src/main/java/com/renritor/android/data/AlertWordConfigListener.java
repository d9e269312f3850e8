/*
 * Parses a config response into ConfigWordHelper's shared lists: alert texts for three categories,
 * group details for four categories, goods status descriptions and article links. onSucceed casts
 * the result to JSONObject and hands it to parseAlertWords, while onError leaves everything as it
 * was. Each list is created on first use and otherwise cleared and refilled in place, so holders
 * of a list reference see the new values. Entries are read back by position, so the order of the
 * add calls is the only record of which key each value came from.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.app.Utils;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;

import org.json.JSONObject;

class AlertWordConfigListener implements OnResponseListener {

	final ConfigWordHelper configWordHelper;

	AlertWordConfigListener(ConfigWordHelper configWordHelper) {
		this.configWordHelper = configWordHelper;
	}

	// 解析入群提示文字配置信息
	public void parseAlertWords(JSONObject json) {
		// optInt returns 0 when errno is absent, so a response with no errno field is parsed as a
		// success; any nonzero value leaves all lists unchanged.
		int errno = json.optInt("errno");
		if (errno == 0) {
			JSONObject objData = json.optJSONObject("data");
			JSONObject objAlertWord = objData.optJSONObject("alert_word");
			JSONObject objLingyuanWord = objAlertWord.optJSONObject("lingyuan");
			JSONObject objShousiWord = objAlertWord.optJSONObject("shouci");
			JSONObject objJingpinWord = objAlertWord.optJSONObject("jingpin");
			objAlertWord.optJSONObject("chongfu");

			// Only lingyuanList is tested, but the three alert lists are always created or cleared
			// together here, so the other two are in the same state.
			if (configWordHelper.lingyuanList == null) {
				configWordHelper.lingyuanList = new ArrayList<String>();
				configWordHelper.shouciList = new ArrayList<String>();
				configWordHelper.jingpinList = new ArrayList<String>();
			} else {
				configWordHelper.lingyuanList.clear();
				configWordHelper.shouciList.clear();
				configWordHelper.jingpinList.clear();
			}

			// lingyuanList gets three entries: index 0 is alert1, index 1 is alert2, index 2 is
			// alert3.
			configWordHelper.lingyuanList.add(Utils.getStringFromJson(objLingyuanWord, "alert1"));
			configWordHelper.lingyuanList.add(Utils.getStringFromJson(objLingyuanWord, "alert2"));
			configWordHelper.lingyuanList.add(Utils.getStringFromJson(objLingyuanWord, "alert3"));

			// shouciList gets five entries, alert1 to alert5 at indices 0 to 4.
			configWordHelper.shouciList.add(Utils.getStringFromJson(objShousiWord, "alert1"));
			configWordHelper.shouciList.add(Utils.getStringFromJson(objShousiWord, "alert2"));
			configWordHelper.shouciList.add(Utils.getStringFromJson(objShousiWord, "alert3"));
			configWordHelper.shouciList.add(Utils.getStringFromJson(objShousiWord, "alert4"));
			configWordHelper.shouciList.add(Utils.getStringFromJson(objShousiWord, "alert5"));

			// jingpinList holds just two entries, alert1 and alert2.
			configWordHelper.jingpinList.add(Utils.getStringFromJson(objJingpinWord, "alert1"));
			configWordHelper.jingpinList.add(Utils.getStringFromJson(objJingpinWord, "alert2"));

			// 解析群号
			JSONObject objQunhao = objData.optJSONObject("jiaqun");
			JSONObject objLingyuan = objQunhao.optJSONObject("lingyuan_qun");
			JSONObject objShousi = objQunhao.optJSONObject("shouci_qun");
			JSONObject objJingpin = objQunhao.optJSONObject("jingpin_qun");
			JSONObject objChongfu = objQunhao.optJSONObject("chongfu_qun");

			// Same create-or-clear rule, keyed on lingyuanQunList for all four group lists;
			// QunConfigListener fills these same four lists, so whichever response is parsed last
			// decides their contents.
			if (configWordHelper.lingyuanQunList == null) {
				configWordHelper.lingyuanQunList = new ArrayList<String>();
				configWordHelper.shousiQunList = new ArrayList<String>();
				configWordHelper.jingpinQunList = new ArrayList<String>();
				configWordHelper.chongfuQunList = new ArrayList<String>();
			} else {
				configWordHelper.lingyuanQunList.clear();
				configWordHelper.shousiQunList.clear();
				configWordHelper.jingpinQunList.clear();
				configWordHelper.chongfuQunList.clear();
			}

			// Each group list holds four entries in this order: word, qunhao, ios_key,
			// android_key; for example, index 1 is always the qunhao value.
			configWordHelper.lingyuanQunList.add(Utils.getStringFromJson(objLingyuan, "word"));
			configWordHelper.lingyuanQunList.add(Utils.getStringFromJson(objLingyuan, "qunhao"));
			configWordHelper.lingyuanQunList.add(Utils.getStringFromJson(objLingyuan, "ios_key"));
			configWordHelper.lingyuanQunList.add(Utils.getStringFromJson(objLingyuan, "android_key"));

			configWordHelper.shousiQunList.add(Utils.getStringFromJson(objShousi, "word"));
			configWordHelper.shousiQunList.add(Utils.getStringFromJson(objShousi, "qunhao"));
			configWordHelper.shousiQunList.add(Utils.getStringFromJson(objShousi, "ios_key"));
			configWordHelper.shousiQunList.add(Utils.getStringFromJson(objShousi, "android_key"));

			configWordHelper.jingpinQunList.add(Utils.getStringFromJson(objJingpin, "word"));
			configWordHelper.jingpinQunList.add(Utils.getStringFromJson(objJingpin, "qunhao"));
			configWordHelper.jingpinQunList.add(Utils.getStringFromJson(objJingpin, "ios_key"));
			configWordHelper.jingpinQunList.add(Utils.getStringFromJson(objJingpin, "android_key"));

			configWordHelper.chongfuQunList.add(Utils.getStringFromJson(objChongfu, "word"));
			configWordHelper.chongfuQunList.add(Utils.getStringFromJson(objChongfu, "qunhao"));
			configWordHelper.chongfuQunList.add(Utils.getStringFromJson(objChongfu, "ios_key"));
			configWordHelper.chongfuQunList.add(Utils.getStringFromJson(objChongfu, "android_key"));

			// 解析货品状态文字配置信息
			JSONObject objGoodsDesc = objData.optJSONObject("goods_list_desc");
			// goodsDescList is also rebuilt by GoodsDescConfigListener with the same six keys in
			// the same order.
			if (configWordHelper.goodsDescList == null) {
				configWordHelper.goodsDescList = new ArrayList<String>();
			} else {
				configWordHelper.goodsDescList.clear();
			}
			// Indices 0 to 4 hold the five *_desc values and index 5 holds
			// lingyuan_apply_fail_reason.
			configWordHelper.goodsDescList.add(Utils.getStringFromJson(objGoodsDesc, "lingyuan_desc"));
			configWordHelper.goodsDescList.add(Utils.getStringFromJson(objGoodsDesc, "shouci_desc"));
			configWordHelper.goodsDescList.add(Utils.getStringFromJson(objGoodsDesc, "jingpin_desc"));
			configWordHelper.goodsDescList.add(Utils.getStringFromJson(objGoodsDesc, "chongfu_desc"));
			configWordHelper.goodsDescList.add(Utils.getStringFromJson(objGoodsDesc, "qiangqiang_desc"));
			configWordHelper.goodsDescList.add(Utils.getStringFromJson(objGoodsDesc, "lingyuan_apply_fail_reason"));

			// 解析团入口文章地址
			JSONObject objArticle = objData.optJSONObject("tuan_intro_link");
			// articleList is also filled by TuanIntroConfigListener, using the same three keys in
			// the same order, so index 0 is how_get_yjt_perm, 1 is yjt_intro and 2 is
			// chongfu_intro.
			if (configWordHelper.articleList == null) {
				configWordHelper.articleList = new ArrayList<String>();
			} else {
				configWordHelper.articleList.clear();
			}
			configWordHelper.articleList.add(Utils.getStringFromJson(objArticle, "how_get_yjt_perm"));
			configWordHelper.articleList.add(Utils.getStringFromJson(objArticle, "yjt_intro"));
			configWordHelper.articleList.add(Utils.getStringFromJson(objArticle, "chongfu_intro"));
		}
	}

	@Override
	public void onSucceed(Object result) {
		// The cast assumes the network layer delivers a JSONObject; any other type throws
		// ClassCastException here.
		parseAlertWords((JSONObject) result);
	}

	/**
	 * Errors are dropped, so every list keeps its earlier contents, or stays null if it was never
	 * loaded.
	 */
	@Override
	public void onError(QError error) {
	}
}
