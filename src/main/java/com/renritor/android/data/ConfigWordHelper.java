/*
 * Lazily created holder for lists of configurable text fetched from one config endpoint.
 * Construction fires a request for the default word set. updateGroupArticleUrl, goodsListDesc and
 * addGroupConfig request types 5, 1 and 4, each with its own listener that receives this instance.
 * The list fields are package-private and are not assigned in this class, so each getter returns
 * null until package code fills them.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigWordHelper {
	/**
	 * Created on the first get() and shared afterwards; get() does no locking.
	 */
	private static ConfigWordHelper instance;
	List<String> lingyuanList;
	List<String> shouciList;
	List<String> jingpinList;
	List<String> lingyuanQunList;
	List<String> shousiQunList;
	List<String> jingpinQunList;
	List<String> chongfuQunList;
	List<String> articleList;
	List<String> goodsDescList;

	public static ConfigWordHelper get() {
		if (instance == null) {
			instance = new ConfigWordHelper();
		}
		return instance;
	}

	private ConfigWordHelper() {
		init();
	}

	/**
	 * The first get() therefore already starts a network request.
	 */
	private void init() {
		updateGroupBuyWord();
	}

	public void updateGroupBuyWord() {
		Networking.get().makeRequst(0, "http://shop.example/index.php/Mobile/Tuan/getConfigWord", new AlertWordConfigListener(this));
	}

	public void updateGroupArticleUrl() {
		// The params are folded into the URL by Utils.splitParamsWithUrlToInterface and are also
		// passed to makeRequst.
		Map params = new HashMap();
		params.put("type", "5");
		String url = Utils.splitParamsWithUrlToInterface("http://shop.example/index.php/Mobile/Tuan/getConfigWord", params);
		Networking.get().makeRequst(0, url, new TuanIntroConfigListener(this), params);
	}

	public void goodsListDesc() {
		Map params = new HashMap();
		params.put("type", "1");
		String url = Utils.splitParamsWithUrlToInterface("http://shop.example/index.php/Mobile/Tuan/getConfigWord", params);
		Networking.get().makeRequst(0, url, new GoodsDescConfigListener(this), params);
	}

	public void addGroupConfig() {
		Map params = new HashMap();
		params.put("type", "4");
		String url = Utils.splitParamsWithUrlToInterface("http://shop.example/index.php/Mobile/Tuan/getConfigWord", params);
		Networking.get().makeRequst(0, url, new QunConfigListener(this), params);
	}

	public List<String> getLingyuanList() {
		return lingyuanList;
	}

	public List<String> getShouciList() {
		return shouciList;
	}

	public List<String> getJingpinList() {
		return jingpinList;
	}

	public List<String> getArtileList() {
		return articleList;
	}

	/**
	 * articleList positions 0, 1 and 2 back these three getters; a null or shorter list throws.
	 */
	public String getHow_get_yjt_perm() {
		return articleList.get(0);
	}

	public String getYjt_intro() {
		return articleList.get(1);
	}

	public String getChongfu_intro() {
		return articleList.get(2);
	}

	public List<String> getGoodsDescList() {
		return goodsDescList;
	}

	/**
	 * goodsDescList positions 0 to 5 back these six getters, so the list needs six entries for all
	 * of them to work.
	 */
	public String getLingyuan_desc() {
		return goodsDescList.get(0);
	}

	public String getShouci_desc() {
		return goodsDescList.get(1);
	}

	public String getJingpin_desc() {
		return goodsDescList.get(2);
	}

	public String getChongfu_desc() {
		return goodsDescList.get(3);
	}

	public String qiangqiang_desc() {
		return goodsDescList.get(4);
	}

	public String lingyuan_apply_fail_reason() {
		return goodsDescList.get(5);
	}

	public List<String> getlingyuanQunList() {
		return lingyuanQunList;
	}

	public List<String> getShousiQunList() {
		return shousiQunList;
	}

	public List<String> getChongfuQunList() {
		return chongfuQunList;
	}

	public List<String> getJingpinQunList() {
		return jingpinQunList;
	}
}
