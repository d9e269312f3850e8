/*
 * Holds the query state for a paged goods list and turns it into request parameter maps. Callers
 * build a request from getTagParams, getChannelParams, getFilterParams, getSortParams and
 * getPageParams, then pass the returned items to setPageParams. That method advances the page,
 * status and is_recommend counters, or turns loading off. setSortParams and setFilterParams change
 * the sort or filters, reset paging and send a local broadcast so listeners reload. refreshTime
 * fills the times list that setFilterParams indexes, so it must run before a nonzero time slot is
 * chosen.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigDataManager {
	/**
	 * Codes accepted by setSortParams, whose switch decides what each code sets; that switch also
	 * handles code 5, which has no constant here. These fields are public and not final.
	 */
	public static int SORT_BY_DEFAULT = 0;
	public static int SORT_BY_SALECOUNT = 1;
	public static int SORT_BY_PRICE_UP = 2;
	public static int SORT_BY_PRICE_DOWN = 3;
	public static int SORT_BY_TIME = 4;
	/**
	 * Sent as sort_type and sort_rule. A sortType of 1 also picks the default branch in
	 * setPageParams and adds last_create_time_gid in getPageParams.
	 */
	private int sortType = 1;
	private int sortRule = 1;
	private int tag_id = 0;
	private int channel_id = 0;
	/**
	 * Holds "0" when no time slot is chosen. setFilterParams sets it to a slot's "time" value, and
	 * setPageParams sets it to the first item's value after a full first page in the default sort.
	 */
	private String lastCreateTimeGid = "0";
	private int sex = 0;
	private int is_yugao = 0;
	private String shops = "441981,337590";
	/**
	 * page, status and is_recommend form the paging state that setPageParams steps through;
	 * continueLoad turns false once no phase is left.
	 */
	private int page = 1;
	private int status = 1;
	private int is_recommend = 0;
	/**
	 * Each times entry is a map with "name" and "time" keys, rebuilt by refreshTime; timeCache is
	 * only ever cleared, in refreshTime.
	 */
	private List times = new ArrayList();
	private List timeCache = new ArrayList();
	private String url = "";
	private String title = "";
	private int limit = 40;
	private boolean continueLoad = true;
	/**
	 * -1 matches none of the codes 0 to 5, so the first setSortParams call with one of them always
	 * applies.
	 */
	private int lastSortCode = -1;
	/**
	 * Read by setPageParams and getPageParams; a nonzero value sends last_create_time_gid even
	 * when sortType is not 1. It is not assigned anywhere in this class.
	 */
	public int timer_selected = 0;
	private Context context;

	/**
	 * Restores the query defaults. channel_id, url, title, limit, lastSortCode, timer_selected and
	 * times are left as they are, so a reset keeps the chosen channel.
	 */
	private void resetFields() {
		sortType = 1;
		sortRule = 1;
		tag_id = 0;
		lastCreateTimeGid = "0";
		is_yugao = 0;
		sex = 0;
		shops = "441981,337590";
		page = 1;
		status = 1;
		is_recommend = 0;
		continueLoad = true;
	}

	public ConfigDataManager(Context context) {
		// Kept for the ChannelsHelper lookup in getChannelParams; the broadcast uses the
		// application object instead.
		this.context = context;
		resetFields();
	}

	public void refreshLastTime() {
		long currentTimeMillis = System.currentTimeMillis();
		Calendar instance = Calendar.getInstance();
		instance.set(11, 7);
		instance.set(12, 0);
		instance.set(13, 0);
		if (currentTimeMillis > instance.getTimeInMillis()) {
			instance.clear();
			instance.set(11, 11);
			instance.set(12, 0);
			instance.set(13, 0);
			if (currentTimeMillis > instance.getTimeInMillis()) {
				instance.clear();
				instance.set(11, 18);
				instance.set(12, 0);
				instance.set(13, 0);
				if (currentTimeMillis > instance.getTimeInMillis()) {
					instance.clear();
					instance.set(11, 23);
					instance.set(12, 0);
					instance.set(13, 0);
					if (currentTimeMillis > instance.getTimeInMillis()) {
						return;
					}
					return;
				}
				return;
			}
			return;
		}
	}

	public void reset() {
		resetFields();
	}

	public void setSortTypeAndSortRule(int sortType, int sortRule) {
		this.sortType = sortType;
		this.sortRule = sortRule;
	}

	public int getSortType() {
		return this.sortType;
	}

	public int getSortRule() {
		return this.sortRule;
	}

	/**
	 * Gives a display label for sortType 1, 2 and 5. Any other value falls to the last label,
	 * including the 6 that sort code 4 sets.
	 */
	public String getSortName() {
		if (this.sortType == 1) {
			return "默认";
		} else if (this.sortType == 2) {
			return "价格";
		} else if (this.sortType == 5) {
			return "关注度";
		} else {
			return "排序错误";
		}
	}

	public int getTag_id() {
		return this.tag_id;
	}

	public int getChannel_id() {
		return this.channel_id;
	}

	public void setTag_id(int tag_id) {
		if (this.tag_id != tag_id) {
			this.tag_id = tag_id;
		}
	}

	public void setChannel_id(int channel_id) {
		if (this.channel_id != channel_id) {
			this.channel_id = channel_id;
		}
	}

	public String getLast_create_time_gid() {
		return this.lastCreateTimeGid;
	}

	public void setLast_create_time_gid(String lastCreateTimeGid) {
		this.lastCreateTimeGid = lastCreateTimeGid;
	}

	public int getIs_yugao() {
		return this.is_yugao;
	}

	public void setIs_yugao(int is_yugao) {
		this.is_yugao = is_yugao;
	}

	public int getSex() {
		return this.sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getShops() {
		return this.shops;
	}

	public void setShops(String shops) {
		this.shops = shops;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLimit() {
		return this.limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public boolean isContinue_load() {
		return this.continueLoad;
	}

	public void setContinue_load(boolean continue_load) {
		this.continueLoad = continue_load;
	}

	private void resetPaging() {
		this.status = 1;
		this.is_recommend = 0;
		this.page = 1;
		this.continueLoad = true;
	}

	private void resetPagingRecommend() {
		this.status = 1;
		this.is_recommend = 1;
		this.page = 1;
		this.continueLoad = true;
	}

	public Map getTagParams() {
		Map hashMap = new HashMap();
		// tag_id is always sent, including when it is 0.
		hashMap.put("tag_id", new StringBuilder(String.valueOf(this.tag_id)).toString());
		return hashMap;
	}

	public Map getChannelParams() {
		Map hashMap = new HashMap();
		// Adds no channels key when channel_id is 0; otherwise it sends the sub-channel ids that
		// ChannelsHelper returns for that parent.
		if (this.channel_id != 0) {
			hashMap.put("channels", ChannelsHelper.get(this.context).getChannelSubsIdsByParentId(this.channel_id));
		}
		return hashMap;
	}

	public Map getFilterParams() {
		Map hashMap = new HashMap();
		hashMap.put("is_yugao", new StringBuilder(String.valueOf(this.is_yugao)).toString());
		hashMap.put("shops", this.shops);
		// sex is omitted when 0, while is_yugao and shops are always sent.
		if (this.sex != 0) {
			hashMap.put("sex", new StringBuilder(String.valueOf(this.sex)).toString());
		}
		return hashMap;
	}

	/**
	 * Applies filter choices and then forces the default sort. Forcing resets paging to the
	 * recommend phase and broadcasts a reload even when the sort code did not change.
	 */
	public void setFilterParams(int is_yugao, int sex, int shop_selected, int time_selected) {
		this.sex = sex;
		this.is_yugao = is_yugao;
		// A shop_selected outside 0 to 2 leaves shops unchanged.
		switch (shop_selected) {
		case 0:
			this.shops = "441981,337590";
			break;
		case 1:
			this.shops = "337590";
			break;
		case 2:
			this.shops = "441981";
			break;
		}
		// time_selected is 1-based into times, so 1 picks times.get(0). The list must already be
		// filled by refreshTime, or get throws IndexOutOfBoundsException. timer_selected is not
		// changed here.
		if (time_selected == 0) {
			this.lastCreateTimeGid = "0";
		} else {
			this.lastCreateTimeGid = (String) ((Map) this.times.get(time_selected - 1)).get("time");
		}
		setSortParams(SORT_BY_DEFAULT, true);
	}

	/**
	 * Skips the update when the code repeats, unless isForce is set. Codes map to (type, rule) as
	 * 0→(1,1) with recommend paging, 1→(5,1), 2→(2,2), 3→(2,1), 4→(6,1) and 5→(5,2), each of the
	 * last five with plain paging. Every handled code broadcasts a reload. An unknown code is
	 * still stored in lastSortCode but changes nothing else.
	 */
	public void setSortParams(int sortCode, boolean isForce) {
		if (this.lastSortCode != sortCode || isForce) {
			this.lastSortCode = sortCode;
			switch (sortCode) {
			case 0:
				this.sortType = 1;
				this.sortRule = 1;
				resetPagingRecommend();
				sendFilterRefreshBroadcast();
				return;
			case 1:
				this.sortType = 5;
				this.sortRule = 1;
				resetPaging();
				sendFilterRefreshBroadcast();
				return;
			case 2:
				this.sortType = 2;
				this.sortRule = 2;
				resetPaging();
				sendFilterRefreshBroadcast();
				return;
			case 3:
				this.sortType = 2;
				this.sortRule = 1;
				resetPaging();
				sendFilterRefreshBroadcast();
				return;
			case 4:
				this.sortType = 6;
				this.sortRule = 1;
				resetPaging();
				sendFilterRefreshBroadcast();
				return;
			case 5:
				this.sortType = 5;
				this.sortRule = 2;
				resetPaging();
				sendFilterRefreshBroadcast();
				return;
			default:
				return;
			}
		}
	}

	public Map getSortParams() {
		Map hashMap = new HashMap();
		hashMap.put("sort_type", new StringBuilder(String.valueOf(this.sortType)).toString());
		hashMap.put("sort_rule", new StringBuilder(String.valueOf(this.sortRule)).toString());
		return hashMap;
	}

	/**
	 * Compares the response size with a fixed 40, not with limit; sizes above 40 change nothing.
	 * In the default sort, starting from status 1 and is_recommend 1: 40 items give page 2, then
	 * 12 items give is_recommend 2 and page 1. The next short page gives status 2 and is_recommend
	 * 1, the next gives is_recommend 2, and the next sets continueLoad to false.
	 */
	public void setPageParams(List data) {
		int len = data.size();
		if (len == 40) {
			// On a full first page in the default sort with no time slot chosen, remembers the
			// first item's last_create_time_gid so later pages use it. data.get(0) must be a
			// Goods.
			if (this.page == 1 && this.timer_selected == 0 && this.sortType == 1) {
				this.lastCreateTimeGid = ((Goods) data.get(0)).last_create_time_gid;
			}
			this.page++;
			this.continueLoad = true;
		} else if (len < 40) {
			// Non-default sorts start with is_recommend 0 from resetPaging, so their first short
			// page ends loading.
			if (this.sortType != 1) {
				this.page = 1;
				if (this.is_recommend == 1) {
					this.is_recommend = 2;
				} else {
					this.continueLoad = false;
				}
			} else {
				this.page = 1;
				if (this.is_recommend == 1) {
					this.is_recommend = 2;
				} else if (this.status == 1) {
					this.status = 2;
					this.is_recommend = 1;
				} else {
					this.continueLoad = false;
				}
			}
		}
	}

	public Map getPageParams() {
		Map hashMap = new HashMap();
		hashMap.put("page", new StringBuilder(String.valueOf(this.page)).toString());
		// page, status, is_recommend and limit are always sent; last_create_time_gid is sent only
		// in the default sort or when timer_selected is nonzero.
		if (this.sortType == 1 || this.timer_selected != 0) {
			hashMap.put("last_create_time_gid", this.lastCreateTimeGid);
		}
		hashMap.put("status", new StringBuilder(String.valueOf(this.status)).toString());
		hashMap.put("is_recommend", new StringBuilder(String.valueOf(this.is_recommend)).toString());
		hashMap.put("limit", new StringBuilder(String.valueOf(this.limit)).toString());
		return hashMap;
	}

	/**
	 * Only receivers registered with LocalBroadcastManager for action filter_refresh_data in this
	 * process get it.
	 */
	private void sendFilterRefreshBroadcast() {
		Intent intent = new Intent();
		intent.setAction("filter_refresh_data");
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
	}

	public List getTimes() {
		return this.times;
	}

	/**
	 * Rebuilds times as four slots, always in the order 02:00–11:00, 11:00–18:00, 18:00–23:00,
	 * 23:00–02:00. Each "time" is the epoch second at which the slot's latest started run ends:
	 * Utils.getTodayTime() plus 7200, 39600, 64800 or 82800 seconds (2, 11, 18 and 23 hours),
	 * minus 86400 when that run began the previous day. Example at 15:00: today 11:00, today
	 * 18:00, yesterday 23:00, today 02:00.
	 */
	public void refreshTime() {
		Utils.getTodayTime();
		long currentTodayTime = Utils.getTodayTime() + 7200L;
		long currentTimeMorning = Utils.getTodayTime() + 39600L;
		long currentTimeNoon = Utils.getTodayTime() + 64800L;
		long currentTimeNight = Utils.getTodayTime() + 82800L;
		long currentTime = System.currentTimeMillis() / 1000;
		Map map;
		// Before 02:00 the first three slots last ran yesterday. The night slot, running since
		// yesterday 23:00, ends at today's 02:00.
		if (currentTime <= currentTodayTime) {
			this.times.clear();
			this.timeCache.clear();
			map = new HashMap();
			map.put("name", "今日早场  02:00-11:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeMorning - 86400)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "今日午场  11:00-18:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeNoon - 86400)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "今日晚场  18:00-23:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeNight - 86400)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "今日夜场  23:00-02:00");
			map.put("time", new StringBuilder(String.valueOf(currentTodayTime)).toString());
			this.times.add(map);
		} else if (currentTime <= currentTimeMorning) {
			this.times.clear();
			this.timeCache.clear();
			map = new HashMap();
			map.put("name", "今日早场  02:00-11:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeMorning)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "昨日午场  11:00-18:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeNoon - 86400)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "昨日晚场  18:00-23:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeNight - 86400)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "昨日夜场  23:00-02:00");
			map.put("time", new StringBuilder(String.valueOf(currentTodayTime)).toString());
			this.times.add(map);
		} else if (currentTime <= currentTimeNoon) {
			this.times.clear();
			this.timeCache.clear();
			map = new HashMap();
			map.put("name", "今日早场  02:00-11:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeMorning)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "今日午场  11:00-18:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeNoon)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "昨日晚场  18:00-23:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeNight - 86400)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "昨日夜场  23:00-02:00");
			map.put("time", new StringBuilder(String.valueOf(currentTodayTime)).toString());
			this.times.add(map);
		} else if (currentTime <= currentTimeNight) {
			this.times.clear();
			this.timeCache.clear();
			map = new HashMap();
			map.put("name", "今日早场  02:00-11:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeMorning)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "今日午场  11:00-18:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeNoon)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "今日晚场  18:00-23:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeNight)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "昨日夜场  23:00-2:00");
			map.put("time", new StringBuilder(String.valueOf(currentTodayTime)).toString());
			this.times.add(map);
		} else if (currentTime > currentTimeNight) {
			this.times.clear();
			this.timeCache.clear();
			map = new HashMap();
			map.put("name", "今日早场  02:00-11:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeMorning)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "今日午场  11:00-18:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeNoon)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "今日晚场  18:00-23:00");
			map.put("time", new StringBuilder(String.valueOf(currentTimeNight)).toString());
			this.times.add(map);
			map = new HashMap();
			map.put("name", "今日夜场  23:00-2:00");
			map.put("time", new StringBuilder(String.valueOf(currentTodayTime + 86400)).toString());
			this.times.add(map);
		}
	}
}
