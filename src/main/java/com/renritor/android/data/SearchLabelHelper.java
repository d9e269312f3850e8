/*
 * Process-wide store of hot search labels and of the user's search history, both kept as
 * serialized lists in app files. The constructor reads both files once. Later changes are made in
 * memory and written back at once: the labels by saveAllSearchLabels, the history by every add,
 * delete or clear. History is kept oldest first and capped at maxHistorySize, while the getters
 * return reversed copies so the newest search comes first.
 */
package com.renritor.android.data;

import android.content.Context;

import com.renritor.android.app.FileUtils;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLabelHelper {

	private static SearchLabelHelper instance;
	private List allSearchLabels;
	final private String labelFileName = "search_label.obj";
	private List historys;
	final private String historyFileName = "search_history.obj";
	private int maxHistorySize = 10;

	private Context context;

	/**
	 * The context given on the first call is kept for the life of the process; contexts passed on
	 * later calls are ignored.
	 */
	public static SearchLabelHelper get(Context context) {
		if (instance == null) {
			instance = new SearchLabelHelper(context);
		}
		return instance;
	}

	private SearchLabelHelper(Context context) {
		this.context = context;
		loadFromFile();
	}

	/**
	 * Either list stays null when its file cannot be read; the getters and addHistory replace null
	 * with an empty list.
	 */
	private void loadFromFile() {
		if (allSearchLabels == null) {
			allSearchLabels = (List) FileUtils.readObjectFromFile(context,
					labelFileName);
		}
		if (historys == null) {
			historys = (List) FileUtils.readObjectFromFile(context,
					historyFileName);
		}
	}

	public List getAllSearchLabels() {
		if (allSearchLabels == null) {
			allSearchLabels = new ArrayList();
		}
		return allSearchLabels;
	}

	final void saveAllSearchLabels(List allSearchLabels) {
		this.allSearchLabels = allSearchLabels;
		FileUtils.saveObjectToFile(context, labelFileName, allSearchLabels);
	}

	public void updateAllSearchLabelsFormNet() {
		String realLink = "http://shop.example/index.php/Mobile/GoodsAbout/getHotSearchKeywords";
		Map params = new HashMap();
		params.put("page", "1");
		params.put("limit", "50");
		// Each parameter is also appended to the URL as /key/value. HashMap order is not fixed, so
		// the path may read /page/1/limit/50 or /limit/50/page/1.
		Object[] paramsObj = params.keySet().toArray();
		for (int k = 0; k < paramsObj.length; k++) {
			realLink = realLink + "/" + paramsObj[k] + "/" + params.get(paramsObj[k]);
		}
		Networking.get().makeRequst(0, realLink, new SearchLabelListener(this), params);
	}

	/*********************** history *******************************************/
	public List getHistorys() {
		// Example: stored [a, b, c] returns [c, b, a] followed by a label named 清空历史. An empty
		// history returns an empty list with no extra entry.
		if (historys == null) {
			historys = new ArrayList();
		}
		List reversedList = new ArrayList();
		int len = historys.size();
		for (int i = 0; i < len; i++) {
			reversedList.add(historys.get(len - i - 1));
		}
		if (reversedList.size() != 0) {
			SearchLabel clearAllLabel = new SearchLabel();
			clearAllLabel.name = "清空历史";
			reversedList.add(clearAllLabel);
		}
		return reversedList;
	}

	public List getnewHistorys() {
		if (historys == null) {
			historys = new ArrayList();
		}
		List reversedList = new ArrayList();
		int len = historys.size();
		for (int i = 0; i < len; i++) {
			reversedList.add(historys.get(len - i - 1));
		}
		return reversedList;
	}

	public void addHistory(SearchLabel label) {
		if (historys == null) {
			historys = new ArrayList();
		}
		// SearchLabel does not override equals, so this removes only the identical object. The
		// String overload looks up that object first, so a repeated search moves to the end
		// instead of appearing twice.
		historys.remove(label);//避免重复添加
		// Example: with 10 entries and a new label, the oldest entry at index 0 is dropped before
		// appending, so the size stays at 10.
		if (historys.size() == maxHistorySize) {
			historys.remove(0);
		}
		historys.add(label);

		FileUtils.saveObjectToFile(context, historyFileName, historys);
	}

	public void addHistory(String name) {
		if (historys == null) {
			historys = new ArrayList();
		}
		SearchLabel find = null;
		int len = historys.size();
		for (int i = 0; i < len; i++) {
			// The loop does not stop early, so when several entries share a name the last match
			// wins; a stored label with a null name throws here.
			find = ((SearchLabel) historys.get(i)).name.equals(name) ? (SearchLabel) historys
					.get(i) : find;
		}
		if (find != null) {
			addHistory(find);
		} else {
			SearchLabel label = new SearchLabel();
			label.name = name;
			label.is_search = 0;
			addHistory(label);
		}
	}

	/**
	 * historys must already be non-null here and in deleteHistory. That holds after a successful
	 * file read or after any getter or addHistory call.
	 */
	public void removeAllHistorys() {
		historys.clear();
		FileUtils.saveObjectToFile(context, historyFileName, historys);
	}

	public void deleteHistory(SearchLabel label) {
		historys.remove(label);
		FileUtils.saveObjectToFile(context, historyFileName, historys);
	}

}
