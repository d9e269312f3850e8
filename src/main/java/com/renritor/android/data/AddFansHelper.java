/*
 * Keeps a single shared menu list and four caption strings for the fans screen, and keeps them in
 * step with disk and the server. The first get builds the instance, which loads both from
 * serialized cache files and falls back to the bundled fans_menu.json asset. loadData sends a
 * request for a fixed set of menu ids and hands the reply to an AddFansResponseListener built with
 * this helper. setMenuList stores the data, writes the cache files and sends a local
 * "weishang_menu_list" broadcast. getMenuListSuper and getMenuListFans split the menu by
 * Configure.ADD_FANS_CUSTOM_IDS.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Configure;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFansHelper {

	private static AddFansHelper instance;
	private List menuList;
	private List words;
	/**
	 * The context from the first get call, later used by setMenuList when it saves the cache.
	 */
	Context context;


	private AddFansHelper(Context context) {
		this.context = context;
		loadCachedData(context);
	}

	/**
	 * Only the first caller's context is used; contexts passed on later calls are ignored.
	 */
	public static AddFansHelper get(Context context) {
		if (instance == null) {
			instance = new AddFansHelper(context);
		}
		return instance;
	}

	private void loadCachedData(Context context) {
		QLog.LOGD("init");
		// Both fields are still null when this runs from the constructor, so the cache file is
		// always read first.
		if (menuList == null) {
			menuList = (List) FileUtils.readObjectFromFile(context, "fans_menu.obj");
		}
		// With no cached menu, the list starts empty and is filled only if the asset JSON has
		// errno 0; otherwise it stays empty.
		if (menuList == null) {

			menuList = new ArrayList<WeishangMenuData>();

			String data = Utils.readFileFromAssert(context, "fans_menu.json");
			System.out.println("data = " + data);
			JSONObject json = null;
			try {
				json = new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			parseMenuResponse(context, json);
		} else {
			// With a cache hit, this call passes null words, which sets the words field to null,
			// rewrites fans_menu.obj and broadcasts; the words block below then loads the words
			// again because of that.
			setMenuList(menuList);
		}

		QLog.LOGD("init words");
		if (words == null) {
			words = (List) FileUtils.readObjectFromFile(context, "fans_words.obj");
		}
		// Falls back to the "words" object of the same asset, taking title1, desc1, title2 and
		// desc2 in that fixed order.
		if (words == null) {
			QLog.LOGD("words 缓存为空，读json");
			words = new ArrayList<String>();

			String data = Utils.readFileFromAssert(context, "fans_menu.json");
			JSONObject json = null;
			try {
				json = new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			JSONObject wordsJson = json.optJSONObject("words");
			words.clear();
			words.add(wordsJson.optString("title1"));
			words.add(wordsJson.optString("desc1"));
			words.add(wordsJson.optString("title2"));
			words.add(wordsJson.optString("desc2"));
			QLog.LOGD("words=" + (String)words.get(0));
		}
	}

	final void parseMenuResponse(Context context, JSONObject json) {
		// A missing errno reads as -1, so such a reply leaves the current menu and words
		// unchanged.
		int state = json.optInt("errno", -1);
		if (state == 0) {
			JSONArray array = json.optJSONArray("data");
			JSONObject wordsJson = json.optJSONObject("words");
			List words = new ArrayList<String>();
			QLog.LOGD("net words=" + wordsJson.toString());
			words.add(wordsJson.optString("title1"));
			words.add(wordsJson.optString("desc1"));
			words.add(wordsJson.optString("title2"));
			words.add(wordsJson.optString("desc2"));
			// The words go in the fixed order title1, desc1, title2, desc2, and setMenuList saves
			// and broadcasts them together with the parsed menu.
			setMenuList(WeishangMenuData.fromJSONArray(array), words);
		}
	}

	public void loadData() {

		HashMap<String, String> params = new HashMap<>();
		params.put("ids", "1,2,3,4,5,6,13");
		String url = Utils
				.splitParamsWithUrlToInterface("http://api.example/index.php/Mobile/WsApp/getWsMenu", params);
		Networking.get().makeRequst(0, url,
				new AddFansResponseListener(this), params);

	}

	/**
	 * A null words argument replaces the words field with null, but saveTags then skips the words
	 * file, so the earlier file stays on disk.
	 */
	public void setMenuList(List<WeishangMenuData> menuList, List words) {
		this.menuList = menuList;
		this.words = words;

		saveTags(context, menuList, words);

		Intent intent = new Intent("weishang_menu_list");
		// LocalBroadcastManager delivers the broadcast only to receivers inside this process.
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
	}

	public void setMenuList(List<WeishangMenuData> menuList) {
		setMenuList(menuList, null);
	}

	/**
	 * Never returns null: a missing list is replaced by an empty one that is kept in the field.
	 */
	public List getMenuList() {
		if (menuList == null) {
			menuList = new ArrayList<WeishangMenuData>();
		}
		return menuList;
	}

	/**
	 * Returns a new list of the entries whose id is not in ADD_FANS_CUSTOM_IDS; getMenuListFans
	 * returns the rest, so the two calls split menuList between them.
	 */
	public List<WeishangMenuData> getMenuListSuper() {
		if (menuList == null) {
			menuList = new ArrayList<WeishangMenuData>();
		}
		List<WeishangMenuData> result = new ArrayList<>();
		for (WeishangMenuData menu : (List<WeishangMenuData>) menuList) {
			if (!Configure.ADD_FANS_CUSTOM_IDS.contains(menu.id)) {
				result.add(menu);
			}
		}
		return result;
	}

	public List<WeishangMenuData> getMenuListFans() {
		if (menuList == null) {
			menuList = new ArrayList<WeishangMenuData>();
		}
		List<WeishangMenuData> result = new ArrayList<>();
		for (WeishangMenuData menu : (List<WeishangMenuData>) menuList) {
			if (Configure.ADD_FANS_CUSTOM_IDS.contains(menu.id)) {
				result.add(menu);
			}
		}
		return result;
	}

	public List getWords() {
		if (words == null) {
			words = new ArrayList<>();
		}
		return words;
	}

	public void saveTags(Context context, List menuList) {
		saveTags(context, menuList, null);
	}

	public void saveTags(Context context, List menuList, List words) {
		FileUtils.saveObjectToFile(context, "fans_menu.obj",
				menuList);
		if (words != null) {
			FileUtils.saveObjectToFile(context, "fans_words.obj",
					words);
		}
	}


}
