/*
 * Keeps one shared set of tag lists (all tags, checked and unchecked tags, filter tags, operations
 * filter tags and index tags), read on first use from serialized cache files, with bundled asset
 * JSON as a fallback for the all-tag and filter lists. Each update method replaces a list and
 * writes it back to its cache file. compareTag merges a freshly fetched tag list into these lists;
 * updateCheckedTags then re-adds three local pseudo-tags and sends the local "tag_changed"
 * broadcast. Callers reach the object through get, and the Context from that first call is kept
 * for later settings reads.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagHelper {

	private static TagHelper instance;

	private List<Tag> checkedTags;
	private List<Tag> uncheckedTags;
	// 筛选需要的标签列表
	private List<Tag> filterTags;
	private List<Tag> allTags;
	// 运营标签
	private List<Tag> yyFilterTags;
	List indexTags;

	/**
	 * Ids of the pseudo-tags that updateCheckedTags inserts: index 0 is footprint, index 1 search
	 * and index 2 recommend, so the order of this list matters.
	 */
	private List localTagIds = new ArrayList(Arrays.asList(-1, -2, 66));
	private List reservedTagIds = new ArrayList(Arrays.asList(66, 76, 49, 55, 54));

	private Context context;

	private TagHelper(Context context) {
		this.context = context;
		loadTagCaches(context);
	}

	public int getLocalTagIdsSize() {
		return localTagIds.size();
	}

	public List getLocalTagIds() {
		return localTagIds;
	}

	/**
	 * Only the first call's Context is stored; later calls return the same instance whatever
	 * Context they pass.
	 */
	public static TagHelper get(Context context) {
		if (instance == null) {
			instance = new TagHelper(context);
		}

		return instance;
	}

	/**
	 * Each list is read from its cache file only while still null; when a cache is absent,
	 * uncheckedTags starts empty and is saved, allTags is parsed from the tags.json asset, and the
	 * filter lists come from the YunYingTags.json asset.
	 */
	private void loadTagCaches(Context context) {

		if (this.allTags == null) {
			this.allTags = (List) FileUtils.readObjectFromFile(context, "tag_all.obj");
		}

		if (this.checkedTags == null) {
			this.checkedTags = (List) FileUtils.readObjectFromFile(context, "tag_checked.obj");
		}
		if (this.uncheckedTags == null) {
			this.uncheckedTags = (List) FileUtils.readObjectFromFile(context, "tag_not_checked.obj");
		}

		if (this.uncheckedTags == null) {
			this.uncheckedTags = new ArrayList();
			updateUncheckedTags(this.uncheckedTags);
		}

		if (this.allTags == null) {
			this.allTags = new ArrayList();

			String jsonString = Utils.readFileFromAssert(context, "tags.json");
			JSONObject jobj = null;
			try {
				jobj = new JSONObject(jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			loadAllTags(context, jobj);
		}

		if (this.checkedTags == null) {
			this.checkedTags = new ArrayList();
			this.checkedTags = (List) FileUtils.readObjectFromFile(context, "tag_all.obj");
		}

		if (filterTags == null) {
			filterTags = (List<Tag>) FileUtils.readObjectFromFile(context, "FilterTags.obj");
			yyFilterTags = (List<Tag>) FileUtils.readObjectFromFile(context, "FilterYunYingTags.obj");
		}
		// Both filter lists are reloaded from the asset when either cache is missing, which also
		// overwrites both cache files through updateFilterTags.
		if (filterTags == null || yyFilterTags == null) {
			String jsonString = Utils.readFileFromAssert(context, "YunYingTags.json");
			JSONObject jobj = null;
			try {
				jobj = new JSONObject(jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			loadFilterTags(context, jobj);
		}
		// Leaves yyFilterTags non-null after loading even when the asset's errno is not 0;
		// filterTags gets no such fallback and can stay null.
		if (yyFilterTags == null) {
			yyFilterTags = new ArrayList<Tag>();
		}

		if (this.indexTags == null) {
			this.indexTags = new ArrayList();
			this.indexTags = (List) FileUtils.readObjectFromFile(context, "intex_tags.obj");
		}
	}

	/**
	 * Only an errno of 0 is accepted; a missing errno counts as -1 and leaves both lists
	 * untouched.
	 */
	private void loadFilterTags(Context context, JSONObject jobj) {
		int errno = jobj.optInt("errno", -1);

		if (errno == 0) {
			JSONObject data = jobj.optJSONObject("data");
			JSONArray tagArray = data.optJSONArray("sx_tags_not_yy");
			JSONArray yyTagArray = data.optJSONArray("sx_tags_yy");
			updateFilterTags(Tag.fromJSON(tagArray), Tag.fromJSON(yyTagArray));
		}
	}

	/**
	 * Replaces both lists and persists each to its own cache file; the references are kept as
	 * given, so later changes by the caller show up here.
	 */
	public void updateFilterTags(List<Tag> tags, List<Tag> yyTags) {
		this.filterTags = tags;
		this.yyFilterTags = yyTags;
		FileUtils.saveObjectToFile(context, "FilterTags.obj", this.filterTags);
		FileUtils.saveObjectToFile(context, "FilterYunYingTags.obj", this.yyFilterTags);
	}

	public List<Tag> getYyFilterTags() {
		return yyFilterTags;
	}

	public List<Tag> getFilterTags() {
		return filterTags;
	}

	private void loadAllTags(Context context, JSONObject jobj) {

		int errno = jobj.optInt("errno", -1);

		if (errno == 0) {
			JSONObject data = jobj.optJSONObject("data");
			updateAllTags(Tag.fromJSON(data.optJSONArray("tag_useful")));
		}
	}

	/**
	 * Stores the list and writes it to tag_all.obj using the application context rather than the
	 * stored one.
	 */
	public void updateAllTags(List alltags) {
		this.allTags = alltags;
		saveTags2(QApplication.getApp(), alltags);
	}

	/**
	 * Strips any local pseudo-tags first, so repeated calls never stack copies, then rebuilds the
	 * fixed layout with search first, recommend second and footprint last. For checked [A, B] the
	 * steps give [search, A, B], then [search, A, B, footprint], then [search, recommend, A, B,
	 * footprint]. The list passed in is changed in place and held as it is; the "tag_changed"
	 * broadcast goes out before the save.
	 */
	public void updateCheckedTags(List checked) {
		this.checkedTags = checked;

		List removeObj = new ArrayList();
		for (int i = 0; i < checkedTags.size(); i++) {
			if (localTagIds.contains(checkedTags.get(i).tag_id))
				removeObj.add(checkedTags.get(i));
		}
		checkedTags.removeAll(removeObj);

		Tag searchTag = new Tag();
		searchTag.tag_id = ((Integer) localTagIds.get(1)).intValue();
		searchTag.tag_name = "搜索";
		checkedTags.add(0, searchTag);

		Tag footprintTag = new Tag();
		footprintTag.tag_id = ((Integer) localTagIds.get(0)).intValue();
		footprintTag.tag_name = "足迹";
		checkedTags.add(footprintTag);

		Tag recommendTag = new Tag();
		recommendTag.tag_id = ((Integer) localTagIds.get(2)).intValue();
		recommendTag.tag_name = "推荐";
		checkedTags.add(1, recommendTag);

		Intent intent = new Intent("tag_changed");
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
		saveTags(QApplication.getApp(), checked);
	}

	/**
	 * Same rebuild, broadcast and save as the overload above, applied to the list already held.
	 */
	public void updateCheckedTags() {
		List removeObj = new ArrayList();
		for (int i = 0; i < checkedTags.size(); i++) {
			if (localTagIds.contains(checkedTags.get(i).tag_id))
				removeObj.add(checkedTags.get(i));
		}
		checkedTags.removeAll(removeObj);

		Tag searchTag = new Tag();
		searchTag.tag_id = ((Integer) localTagIds.get(1)).intValue();
		searchTag.tag_name = "搜索";
		checkedTags.add(0, searchTag);

		Tag footprintTag = new Tag();
		footprintTag.tag_id = ((Integer) localTagIds.get(0)).intValue();
		footprintTag.tag_name = "足迹";
		checkedTags.add(footprintTag);

		Tag recommendTag = new Tag();
		recommendTag.tag_id = ((Integer) localTagIds.get(2)).intValue();
		recommendTag.tag_name = "推荐";
		checkedTags.add(1, recommendTag);

		Intent intent = new Intent("tag_changed");
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
		saveTags(QApplication.getApp(), checkedTags);
	}

	public void updateUncheckedTags(List unchecked) {
		this.uncheckedTags = unchecked;
		saveTags1(QApplication.getApp(), this.uncheckedTags);
	}

	public void saveTags(Context context, List objs) {
		FileUtils.saveObjectToFile(context, "tag_checked.obj", objs);
	}

	public void saveTags1(Context context, List objs) {
		FileUtils.saveObjectToFile(context, "tag_not_checked.obj", objs);
	}

	public void saveTags2(Context context, List objs) {
		FileUtils.saveObjectToFile(context, "tag_all.obj", objs);
	}

	/**
	 * objs must not be empty, because the first IndexTag's id forms the settings key, e.g. id 12
	 * reads "index_tag_count_12". Only when that value is 0 is each tag's goods_count stored under
	 * its own key; the list is then saved to intex_tags.obj in every case.
	 */
	public void saveIndexTags(Context context, List objs) {
		int index_is_updated = SettingsManager.getInt(context,
				new StringBuilder("index_tag_count_")
						.append(((IndexTag) objs.get(0)).tag_id)
						.toString());
		if (index_is_updated == 0) {
			for (int i = 0; i < objs.size(); i++) {
				IndexTag tag = (IndexTag) objs.get(i);
				SettingsManager.setIntValue(context, new StringBuilder("index_tag_count_")
						.append(tag.tag_id)
						.toString(), tag.goods_count);
			}
		}
		FileUtils.saveObjectToFile(context, "intex_tags.obj", objs);
	}

	public List getCheckedTags(Context context) {
		if (this.checkedTags == null) {
			this.checkedTags = new ArrayList();
		}
		return this.checkedTags;
	}

	/**
	 * Needs allTags to be non-null; returns true only for a tag with that id whose is_business is
	 * 1.
	 */
	public boolean getTagIsBusinessForId(int tagId) {
		for (Tag tag : allTags) {
			if (tag.tag_id == tagId && tag.is_business == 1) {
				return true;
			}
		}
		return false;
	}

	public List getUnCheckedTags(Context context) {
		if (this.uncheckedTags == null) {
			this.uncheckedTags = new ArrayList();
		}
		return this.uncheckedTags;
	}

	public List getAllTags(Context context) {
		if (this.allTags == null) {
			allTags = new ArrayList();
		}

		return this.allTags;
	}

	/**
	 * Linear search over allTags that returns the first tag with the id, or null when none matches
	 * or the list is absent.
	 */
	public Tag getTagById(int tag_id) {
		Tag tag = null;

		if (this.allTags != null) {
			for (Iterator iterator = this.allTags.iterator(); iterator.hasNext();) {
				Tag t = (Tag) iterator.next();
				if (t.tag_id == tag_id) {
					return t;
				}
			}
		}
		return tag;
	}

	public List getIndexTags() {
		if (indexTags == null) {
			indexTags = new ArrayList();
		}
		return indexTags;
	}

	public String getTagNameById(int id) {
		Tag t = getTagById(id);
		return getTagById(id) != null ? t.tag_name : "";
	}

	/**
	 * Runs only for a logged-in account. The id string starts with a comma, so ids 3 and 5 give
	 * ",3,5", and any pseudo-tags in checkedTags are sent as well.
	 */
	public void uploadTags() {
		if (Account.get().isLogined()) {
			String tags = "";
			for (int i = 0; i < checkedTags.size(); i++) {
				tags = tags + "," + checkedTags.get(i).tag_id;
			}

			Map params = new HashMap();
			params.put("tags", tags);

			Networking.get().makeRequst(1, "http://app.example/index.php/Mobile/User/updateUserTag",
					new TagHelperListener(this), params);
		}
	}

	/**
	 * The sex parameter is "0" when the stored flag is true and "1" otherwise; the params are both
	 * appended to the URL and passed to the request.
	 */
	public void updateIndexTags(Context context) {
		Map params = new HashMap();

		boolean custom_sex_is_girl = SettingsManager.getBoolean(context, "custom_sex_is_girl", true);
		if (custom_sex_is_girl)
			params.put("sex", "0");
		else {
			params.put("sex", "1");
		}

		params.put("show_all", "1");
		String url = Utils.splitParamsWithUrlToInterface(
				"http://app.example/index.php/Mobile/Subscribe/getFatherTagTop", params);
		Networking.get().makeRequst(0, url,
				new IndexTagsListener(this, context), params);
	}

	/**
	 * Each id is followed by a comma, so ids 3 and 5 give "3,5,".
	 */
	public String getTagString(List<Tag> list) {
		String tags = "";
		for (int i = 0; i < list.size(); i++) {
			tags = tags + list.get(i).tag_id + ",";
		}
		return tags;
	}

	/**
	 * Marks each position of the new comma list as changed (true) or unchanged (false) against the
	 * old one. For old "3,5,7," and new "3,6,7,9," split drops the trailing empty piece and the
	 * result is [false, true, false, true]; positions that exist only in the old list add nothing.
	 */
	public List getFragmentFlag(String old, String new_) {
		String[] oldT = old.split(",");
		String[] newT = new_.split(",");
		List list = new ArrayList();
		for (int i = 0; i < (newT.length >= oldT.length ? oldT.length : newT.length); i++) {
			if (oldT[i].equals(newT[i]))
				list.add(false);
			else {
				list.add(true);
			}
		}
		if (newT.length > oldT.length) {
			for (int i = oldT.length; i < newT.length; i++) {
				list.add(true);
			}
		}
		return list;
	}

	/**
	 * Merges a freshly fetched tag list into the held lists, then saves them all and looks for a
	 * tag to recommend. On the first run, marked by the is_first_open_app flag being false, every
	 * fetched tag becomes checked and the flag is set.
	 */
	public void compareTag(List<Tag> tags) {
		// 初次获取数据
		System.out.println("compareTag-----------");
		if (!SettingsManager.getBoolean(QApplication.getApp(), "is_first_open_app")) {
			this.allTags = tags;
			List list = new ArrayList();
			list.addAll(tags);
			this.checkedTags = list;
			SettingsManager.setBooleanValue(QApplication.getApp(), "is_first_open_app", true);
		}

		List oldTagIds = new ArrayList();
		List addedTagIds = new ArrayList();
		List fetchedTagIds = new ArrayList();
		for (int i = 0; i < allTags.size(); i++) {
			oldTagIds.add(Integer.valueOf(allTags.get(i).tag_id));
		}

		for (int i = 0; i < tags.size(); i++) {
			addedTagIds.add(Integer.valueOf(tags.get(i).tag_id));
			fetchedTagIds.add(Integer.valueOf(tags.get(i).tag_id));
		}

		// What remains are ids that are in the fetch but not in the previous all-tag list; those
		// tags are appended to checkedTags.
		addedTagIds.removeAll(oldTagIds);

		System.out.println("");
		for (int j = 0; j < addedTagIds.size(); j++) {
			for (int i = 0; i < tags.size(); i++) {
				if (tags.get(i).tag_id != ((Integer) addedTagIds.get(j)).intValue())
					continue;
				checkedTags.add(tags.get(i));
			}
		}

		// 取出checkedTags是的tid
		List checkedTagIds = new ArrayList();
		for (int i = 0; i < checkedTags.size(); i++) {
			checkedTagIds.add(Integer.valueOf(checkedTags.get(i).tag_id));
		}

		// What remains are ids that are missing from the fetch; each is removed from checkedTags
		// if it was checked, and otherwise from uncheckedTags.
		oldTagIds.removeAll(fetchedTagIds);
		for (int j = 0; j < oldTagIds.size(); j++) {
			for (int i = 0; i < allTags.size(); i++) {
				if (allTags.get(i).tag_id != ((Integer) oldTagIds.get(j)).intValue())
					continue;
				if (checkedTagIds.contains(Integer.valueOf(allTags.get(i).tag_id))) {
					for (int o = 0; o < checkedTags.size(); o++) {
						if (allTags.get(i).tag_id != checkedTags.get(o).tag_id)
							continue;
						checkedTags.remove(checkedTags.get(o));
					}

				} else {

					for (int o = 0; o < uncheckedTags.size(); o++) {
						if (allTags.get(i).tag_id != (uncheckedTags
								.get(o)).tag_id)
							continue;
						uncheckedTags.remove(uncheckedTags.get(o));
					}

					uncheckedTags.remove(allTags.get(i));
				}

			}

		}

		// 获取黑名单标签列表
		String blacklist = "" + SettingsManager.getString(context, "blacklist_tag");

		// 获取置顶标签
		for (int i = tags.size() - 1; i >= 0; i--) {
			// A tag is skipped unless is_top is 1 and its id text does not occur in the stored
			// blacklist string. Walking the fetch from the end and inserting each pinned tag at
			// index 1 keeps the pinned tags in fetched order, right after the first slot.
			if ((tags.get(i).is_top != 1)
					|| blacklist.contains((tags.get(i).tag_id + "")))
				continue;
			for (int o = 0; o < checkedTags.size(); o++) {
				if (checkedTags.get(o).tag_id != tags.get(i).tag_id)
					continue;
				checkedTags.remove(checkedTags.get(o));
			}

			checkedTags.add(1, tags.get(i));

			// 去掉Unchecked中的
			for (int o = 0; o < uncheckedTags.size(); o++) {
				if (uncheckedTags.get(o).tag_id != tags.get(i).tag_id)
					continue;
				uncheckedTags.remove(uncheckedTags.get(o));
			}
		}

		updateAllTags(tags);

		// 更新checkedTags和uncheckedTags里的数据
		for (int i = 0; i < tags.size(); i++) {
			// Swaps each held checked or unchecked entry for the fetched object with the same id,
			// so their names, icons and flags follow the fetch.
			for (int o = 0; o < checkedTags.size(); o++) {
				if (checkedTags.get(o).tag_id != tags.get(i).tag_id)
					continue;
				checkedTags.set(o, tags.get(i));
			}

			for (int o = 0; o < uncheckedTags.size(); o++) {
				if (uncheckedTags.get(o).tag_id != tags.get(i).tag_id)
					continue;
				uncheckedTags.set(o, tags.get(i));
			}

		}

		// Saving both lists and re-adding the pseudo-tags comes only after all merging, so the
		// broadcast reflects the final layout.
		updateCheckedTags(checkedTags);
		updateUncheckedTags(uncheckedTags);

		// 推荐新增标签
		remindTag();

	}

	/**
	 * Uses only the first tag in allTags whose is_remind is 1, and broadcasts
	 * "show_new_tag_remind" with its id unless the stored remind_tag_ids string already contains
	 * that id text; for id 45 and a stored "12,45" nothing is sent.
	 */
	public void remindTag() {
		String tid = "";
		for (int i = 0; i < allTags.size(); i++) {
			if (allTags.get(i).is_remind == 1) {
				tid = tid + allTags.get(i).tag_id;
				break;
			}
		}

		if ((!tid.equals("")) && ((SettingsManager.getString(context, "remind_tag_ids") == null) || (SettingsManager.getString(context, "remind_tag_ids")
				.equals("")) || (!(SettingsManager.getString(context, "remind_tag_ids").contains(tid))))) {
			Intent intent = new Intent("show_new_tag_remind");
			intent.putExtra("remindTagId", tid);
			LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
		}
	}

}
