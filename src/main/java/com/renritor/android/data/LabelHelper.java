/*
 * Keeps two persisted lists of Label objects, each read from and written to its own object file
 * through FileUtils. lineLabels holds labels added as subscribed, and labels holds local ones. The
 * sync methods take server Channel, Shop and Keyword data. They refresh the red-dot state on
 * matching subscribed labels, or else move or create a label at the end of lineLabels. The add,
 * delete and batch methods edit the same two lists, and most then save through saveLabels, which
 * trims labels so both lists together hold at most 20 entries. One shared instance comes from get,
 * and the last two methods send requests whose results reach a Handler through listener classes.
 */
package com.renritor.android.data;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.network.Networking;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabelHelper {

	/** getTagList 的结果消息（见 ChildTagsResponseListener） */
	public static final int MSG_TAG_LIST_FOUND = 8192;
	public static final int MSG_TAG_LIST_NOT_AVALIBLE = 8193;
	public static final int MSG_TAG_LIST_NOT_EXIST = 8194;
	/** batchDealSubscribe 的结果消息（见 LabelSubmitListener） */
	public static final int MSG_SUBSCRIBE_SUCCESS = 8192;
	/**
	 * These carry the same values, 8192 to 8194, as the tag-list constants above, so a Handler can
	 * tell the two sets apart only by which request it made.
	 */
	public static final int MSG_SUBSCRIBE_FAILURE_NET = 8193;
	public static final int MSG_SUBSCRIBE_FAILURE = 8194;
	/**
	 * Local labels, trimmed by saveLabels from the front, so index 0 is the oldest entry still
	 * kept.
	 */
	private List labels;
	/**
	 * Labels appended by addSubsLabels; saveLabels never trims this list, but its size decides how
	 * much of labels survives.
	 */
	private List lineLabels;
	private static LabelHelper instance;
	/**
	 * 扩展功能：添加tag标签
	 */
	private List tags = null;
	/**
	 * Created empty on first call to getAllIndexTags; nothing here fills it.
	 */
	List indexTags = null;

	/**
	 * Lazily creates the single shared helper; the context is used only on the first call to load
	 * the files, and later calls ignore it.
	 */
	public static LabelHelper get(Context context) {
		if (instance == null) {
			instance = new LabelHelper(context);
		}
		return instance;
	}

	private LabelHelper(Context context) {
		loadLabels(context);
	}

	/**
	 * A null read result, as on first run, is replaced by an empty list so later loops need no
	 * null checks.
	 */
	private void loadLabels(Context context) {
		labels = (List) FileUtils.readObjectFromFile(context, "labels.obj");
		lineLabels = (List) FileUtils.readObjectFromFile(context, "linelabels.obj");
		if (labels == null) {
			labels = new ArrayList<Label>();
		}
		if (lineLabels == null) {
			lineLabels = new ArrayList<Label>();
		}
	}

	/**
	 * Caps the combined size at 20: if lineLabels alone exceeds 20, every local label goes,
	 * otherwise only the oldest local labels beyond the cap are removed.
	 */
	private void saveLabels() {
		if (lineLabels.size() > 20) {
			labels.clear();
			// 将离线标签清除
		} else {
			//判断如果添加后多余了就清楚掉
			int size = labels.size() + lineLabels.size() - 20;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					labels.remove(0);
				}
			}
		}
		// Both files are rewritten on every call, even when nothing was trimmed.
		FileUtils.saveObjectToFile(QApplication.getApp(), "linelabels.obj", lineLabels);
		FileUtils.saveObjectToFile(QApplication.getApp(), "labels.obj", labels);
	}

	/**
	 * Syncs each top-level channel and then every entry of its subs list; a null or empty list
	 * changes nothing beyond making sure lineLabels exists.
	 */
	public void updateChannelLabel_New(List channelList) {
		if (lineLabels == null) {
			lineLabels = new ArrayList<Label>();
		}
		if (channelList == null || channelList.size() == 0) {
			return;
		}
		for (Iterator iterator = channelList.iterator(); iterator.hasNext();) {
			Channel channel = (Channel) iterator.next();
			syncChannelLabel(channel);
			for (Iterator iterator2 = channel.subs.iterator(); iterator2.hasNext();) {
				Channel subsChannel = (Channel) iterator2.next();
				syncChannelLabel(subsChannel);
			}

		}
	}

	/**
	 * 更新频道标签
	 * 
	 * @param channel
	 *            需要更新的频道
	 */
	private void syncChannelLabel(Channel channel) {
		// Unfollowed channels are ignored. A type "1" subscribed label with the same id only has
		// its red dot refreshed. Otherwise matching local labels are marked subscribed and moved,
		// and a fresh label is also offered, which labelIfAbsent drops if the moved label already
		// carries the id.
		if (channel.isFollowed()) {
			QLog.LOGD("size  线上订阅了的channel的id:" + channel.dataBean.id);

			boolean flag = false;
			for (Iterator it = lineLabels.iterator(); it.hasNext();) {
				Label lb = (Label) it.next();
				if (lb.type.equals("1")) {
					// 说明lb是一条频道标签
					if (lb.id == channel.dataBean.id) {
						QLog.LOGD("size  取到了对应的label中的的id:" + lb.id);
						// 如果id相等，不用去查找本地列表的了,更新红点即可
						updateChannelRedDot(channel, lb);

						flag = true;
					}

				}
			}
			// 如果线上订阅列表没有，则去本地列表查找，然后调整本地列表的位置
			if (flag == false) {
				// j counts local labels removed during the loop, so i - j stays on the next
				// unvisited entry; example: in [A, B, C], moving B at i = 1 makes j = 1, and i = 2
				// then reads index 1, which is now C.
				int j = 0;
				for (int i = 0; i - j < labels.size(); i++) {
					Label lb = (Label) labels.get(i - j);
					if (lb.type.equals("1")) {
						// 说明lb是一条频道标签
						if (channel.dataBean.id == lb.id) {
							updateChannelRedDot(channel, lb);
							lb.subs = "1";

							// Returns j + 1 when removeMatchingLabel took the label out of labels,
							// otherwise j.
							j = addSubsLabel2Header(lb, j);
						}

					}
				}
				Label label = createChannelLabel(channel);
				addSubsLabel2Header(label);
			}

		}
	}

	private void syncShopLabel(Shop shop) {
		if (shop.dataBean.is_followed) {

			boolean flag = false;
			for (Iterator it = lineLabels.iterator(); it.hasNext();) {
				Label lb = (Label) it.next();
				if (lb.type.equals("2")) {
					// 说明lb是一条店铺标签
					if (lb.id == shop.dataBean.id) {
						// 如果id相等，不用去查找本地列表的了
						flag = true;
						updateShopRedDot(shop, lb);
					}

				}
			}
			// 如果线上订阅列表没有，则去本地列表查找，然后调整本地列表的位置
			if (flag == false) {
				// This loop only marks matches; removal happens afterwards in addSubsLabel2Header,
				// so the size cached here stays valid.
				for (int i = 0, size = labels.size(); i < size; i++) {

					Label lb = (Label) labels.get(i);
					if (lb.type.equals("2")) {
						// 说明lb是一条店铺标签

						if (shop.dataBean.id == lb.id) {
							updateShopRedDot(shop, lb);
							lb.subs = "1";
						}

					}
				}
				// The new label has subs "1" because the shop is followed; removeMatchingLabel
				// first deletes the local label with its id.
				Label label = createShopLabel(shop);
				addSubsLabel2Header(label);
			}

		}
	}

	/**
	 * 更新内容标签
	 * 
	 * @param keyword
	 *            需要更新的关键词
	 */
	private void syncKeywordLabel(Keyword keyword) {

		// Keywords sync whatever their follow state; a type "3" subscribed label matches by name
		// or id, while a local type "3" or "4" label matches by name only.
		boolean flag = false;
		for (Iterator it = lineLabels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.type.equals("3")) {
				// 说明lb是一条内容标签
				if (keyword.keyword_name.equals(lb.data) || keyword.keyword_id == lb.id) {
					updateKeywordRedDot(keyword, lb);
					flag = true;
				}

			}
		}
		// 如果线上订阅列表没有，则去本地列表查找，然后调整本地列表的位置
		if (flag == false) {
			for (Iterator it = labels.iterator(); it.hasNext();) {
				Label lb = (Label) it.next();
				if (lb.type.equals("3") || lb.type.equals("4")) {
					// 说明lb是一条内容标签
					if (keyword.keyword_name.equals(lb.data)) {
						lb.subs = "1";
					}

				}
			}
			// Because the new label is type "3", removeMatchingLabel also removes a local label
			// with the same text, including a type "4" one marked above.
			Label label = createKeywordLabel(keyword);
			addSubsLabel2Header(label);
		}
	}

	/**
	 * Moves a label to the subscribed list by dropping the matching local entry and then appending
	 * it to lineLabels if no label in either list has its id; returns 1 if a local entry was
	 * removed, else 0.
	 */
	public int addSubsLabel2Header(Label label) {
		int index = removeMatchingLabel(label);
		addSubsLabels(label);
		return index;
	}

	/**
	 * Same move, but returns count plus 1 when a local entry was removed; syncChannelLabel uses
	 * this as its removal counter.
	 */
	public int addSubsLabel2Header(Label label, int count) {
		int index = removeMatchingLabel(label);
		addSubsLabels(label);

		return index + count;
	}

	/**
	 * The whole list is scanned and the last match is kept: by id, or for a type "3" label also by
	 * equal data. Only that one entry is removed, and saving happens only when something was
	 * removed.
	 */
	private int removeMatchingLabel(Label label) {
		Label found = null;
		for (Iterator it = labels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.id == label.id) {
				found = lb;
			}
			if (label.type.equals("3")) {
				// 说明是内容标签
				if (label.data.equals(lb.data)) {
					// 找到相同的data
					found = lb;
				}
			}
		}
		boolean deleted = found != null;
		if (deleted) {
			labels.remove(found);
			saveLabels();
		}
		return deleted ? 1 : 0;
	}

	/**
	 * Turns every subscribed label into a local one: subs becomes "0" and type "3" becomes "4".
	 * The former subscribed labels are placed before the existing local ones, and lineLabels
	 * restarts empty; nothing is saved here.
	 */
	public void deleteUserLineLabels() {
		if (lineLabels != null && lineLabels.size() > 0) {
			for (Iterator iterator = lineLabels.iterator(); iterator.hasNext();) {
				Label label = (Label) iterator.next();

				label.subs = "0";
				if (label.type.equals("3")) {
					label.type = "4";
				}
			}
			lineLabels.addAll(labels);
			labels = lineLabels;
			lineLabels = new ArrayList<Label>();
		}
	}

	/**
	 * Reverse move: drops the label with this id from lineLabels, appends it to labels if its id
	 * is in neither list, then saves, which may trim the oldest local labels.
	 */
	public void addUnSubsLabel2Header(Label label) {
		QLog.LOGD("取消订阅");
		removeSubsLabel(label);
		addLabels(label);
		saveLabels();
	}

	private void removeSubsLabel(Label label) {
		Label found = null;
		for (Iterator it = lineLabels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.id == label.id) {
				found = lb;
			}
		}
		if (found != null) {
			QLog.LOGD("删除掉取消的订阅");
			lineLabels.remove(found);
		}
	}

	/**
	 * 对比更新频道红点
	 */
	private void updateChannelRedDot(Channel channel, Label label) {
		// The dot is only raised, never cleared, here; example: stored goods_id 100 and channel
		// goods_id 120 with status 0 gives status 1.
		if (label.redDotStatus == 0) {

			if (channel.dataBean.goods_id > label.goods_id) {
				label.redDotStatus = 1;
			}

		}

		// goods_id is replaced even when the dot is already 1, so the next comparison uses the
		// latest value.
		label.goods_id = channel.dataBean.goods_id;

	}

	/**
	 * 对比更新shop红点
	 */
	private void updateShopRedDot(Shop shop, Label label) {
		// Unlike the channel version, goods_id advances only while the dot is 0; once it is 1 the
		// stored value stays as it was.
		if (label.redDotStatus == 0) {

			if (shop.dataBean.goods_id > label.goods_id) {
				label.redDotStatus = 1;
			}

			label.goods_id = shop.dataBean.goods_id;

		}

	}

	/**
	 * 对比更新内容标签红点
	 */
	private void updateKeywordRedDot(Keyword keyword, Label label) {
		if (label.redDotStatus == 0) {

			if (keyword.goods_id > label.goods_id) {
				label.redDotStatus = 1;
			}

			// The cast narrows the keyword's goods_id to int.
			label.goods_id = (int) keyword.goods_id;

		}
	}

	/**
	 * 服务器返回的label是shop,更新shop标签
	 * 
	 * @param shopList
	 */
	public void updateShopLabel(List shopList) {
		// Each shop goes through syncShopLabel, which acts only on followed shops.
		if (shopList == null || shopList.size() == 0) {
			return;
		}
		for (Iterator iterator = shopList.iterator(); iterator.hasNext();) {
			Shop shop = (Shop) iterator.next();
			syncShopLabel(shop);
		}
	}

	/**
	 * 更新自定义标签
	 * 
	 * @param keywordList
	 */
	public void updateStringLabel(List keywordList) {
		if (keywordList == null || keywordList.size() == 0) {
			return;
		}
		for (Iterator iterator = keywordList.iterator(); iterator.hasNext();) {
			Keyword keyword = (Keyword) iterator.next();
			syncKeywordLabel(keyword);
		}
	}

	/**
	 * For channel labels, data holds the channel name and subs mirrors is_followed.
	 */
	private Label createChannelLabel(Channel channelData) {
		Label label = new Label();

		label.id = channelData.dataBean.id;
		// 需要根据传入的newchannel对象来获得goods_id
		label.goods_id = channelData.dataBean.goods_id;
		label.data = channelData.dataBean.name;
		label.subs = channelData.dataBean.is_followed ? "1" : "0";
		label.type = "1";
		label.redDotStatus = 0;
		return label;
	}

	/**
	 * For shop labels, data holds the shop's big icon value, not a name.
	 */
	private Label createShopLabel(Shop shopData) {
		Label label = new Label();
		label.id = shopData.dataBean.id;
		// 需要根据传入的shop对象来获得newgood_id
		label.goods_id = shopData.dataBean.goods_id;
		label.data = shopData.dataBean.icons.big;
		label.subs = shopData.dataBean.is_followed ? "1" : "0";
		label.type = "2";
		label.redDotStatus = 0;
		return label;
	}

	/**
	 * Text labels all get id 0, so only data tells them apart; createTextLabelIfAbsent and the
	 * type "4" branch of deleteLocatonLabels compare data.
	 */
	private Label createTextLabel(String text) {
		Label label = new Label();
		label.id = 0;
		// add a string label
		label.goods_id = 0;
		label.data = text;
		label.subs = "0";
		label.type = "4";
		label.redDotStatus = 0;
		return label;
	}

	/**
	 * Keyword labels are always created as subscribed, with both ids narrowed to int.
	 */
	private Label createKeywordLabel(Keyword keywordData) {
		Label label = new Label();
		label.id = (int) keywordData.keyword_id;
		label.goods_id = (int) keywordData.goods_id;
		label.data = keywordData.keyword_name;
		label.subs = "1";
		label.type = "3";
		label.redDotStatus = 0;
		return label;
	}

	/**
	 * Returns a new list with local labels first, then subscribed ones, reversed; example: labels
	 * [A, B] and lineLabels [C] give [C, B, A].
	 */
	public List getAllLabels() {
		List list = new ArrayList();
		if (labels == null) {
			labels = new ArrayList<Label>();
		}
		if (lineLabels == null) {
			lineLabels = new ArrayList<Label>();
		}
		list.addAll(labels);
		list.addAll(lineLabels);
		List newlist = new ArrayList();
		for (int i = 0, size = list.size(); i < size; i++) {
			newlist.add(list.get(size - i - 1));
		}

		return newlist;
	}

	/**
	 * Appends to labels only when no label in either list has the channel's id; null from
	 * channelLabelIfAbsent means one already exists.
	 */
	public void addLabels(Channel channel) {
		Label label = channelLabelIfAbsent(channel);
		if (label == null) {
			QLog.LOGD("要添加的channel_id:" + channel.dataBean.id + ",已经有了");
		} else {
			QLog.LOGD("要添加的channel_id:" + channel.dataBean.id + ",已经保存");
			labels.add(label);
			saveLabels();
		}
	}

	public void addLabels(Shop shop) {
		Label label = shopLabelIfAbsent(shop);
		if (label != null) {
			labels.add(label);
			saveLabels();
		}
	}

	/**
	 * Duplicates are detected by text among type "3" and "4" labels, not by id.
	 */
	public void addLabels(String text) {
		QLog.LOGD("增加了一个str label");
		Label label = createTextLabelIfAbsent(text);
		if (label != null) {
			labels.add(label);
			saveLabels();
		}
	}

	/**
	 * Duplicates are detected by id in both lists.
	 */
	public void addLabels(Label labelToAdd) {
		QLog.LOGD("增加了一个str label");
		Label label = labelIfAbsent(labelToAdd);
		if (label != null) {
			labels.add(label);
			saveLabels();
		}

	}

	/**
	 * Appends to lineLabels only, with the same id check as addLabels(Label).
	 */
	public void addSubsLabels(Label labelToAdd) {
		QLog.LOGD("增加了一个str label");
		Label label = labelIfAbsent(labelToAdd);
		if (label != null) {
			lineLabels.add(label);
			saveLabels();
		}

	}

	/**
	 * Searches only the local list; type "4" labels match by data, others by id, and the last
	 * match is removed.
	 */
	public void deleteLocatonLabels(Label label) {
		Label found = null;
		if (label.type.equals("4")) {
			for (Iterator it = labels.iterator(); it.hasNext();) {
				Label lb = (Label) it.next();
				if (lb.data.equals(label.data)) {
					found = lb;
				}
			}
		} else {
			for (Iterator it = labels.iterator(); it.hasNext();) {
				Label lb = (Label) it.next();
				if (lb.id == label.id) {
					found = lb;
				}
			}

		}

		if (found != null) {
			labels.remove(found);
			saveLabels();
		}
	}

	/**
	 * Matches by id regardless of label type.
	 */
	public void deleteLocatonLabels(Channel channel) {
		Label found = null;
		for (Iterator it = labels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.id == channel.dataBean.id) {
				QLog.LOGD("labelhelper");
				found = lb;
			}
		}
		if (found != null) {
			labels.remove(found);
			saveLabels();
		}
	}

	public void deleteLocatonLabels(Shop shop) {
		Label found = null;
		for (Iterator it = labels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.id == shop.dataBean.id) {
				found = lb;
			}
		}
		if (found != null) {
			labels.remove(found);
			saveLabels();
		}
	}

	/**
	 * Matches by data regardless of type, so any local label whose text equals the keyword name
	 * qualifies.
	 */
	public void deleteLocatonLabels(Keyword keyword) {
		Label found = null;
		for (Iterator it = labels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.data.equals(keyword.keyword_name)) {
				found = lb;
			}
		}
		if (found != null) {
			labels.remove(found);
			saveLabels();
		}
	}

	/**
	 * Returns the given label when its id appears in neither list, otherwise null; callers read
	 * null as "already present".
	 */
	private Label labelIfAbsent(Label label) {
		for (Iterator it = lineLabels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.id == label.id) {
				return null;
			}
		}
		for (Iterator it = labels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.id == label.id) {
				return null;
			}
		}

		return label;
	}

	private Label channelLabelIfAbsent(Channel channel) {
		for (Iterator it = lineLabels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.id == channel.dataBean.id) {
				return null;
			}
		}
		for (Iterator it = labels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.id == channel.dataBean.id) {
				return null;
			}
		}

		return createChannelLabel(channel);
	}

	private Label shopLabelIfAbsent(Shop shop) {
		for (Iterator it = lineLabels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.id == shop.dataBean.id) {
				return null;
			}
		}
		for (Iterator it = labels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.id == shop.dataBean.id) {
				return null;
			}
		}
		return createShopLabel(shop);
	}

	/**
	 * Only type "3" and "4" labels are compared, so a channel or shop label with the same data
	 * does not block the new text label.
	 */
	private Label createTextLabelIfAbsent(String text) {
		for (Iterator it = lineLabels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.type.equals("3") || lb.type.equals("4")) {
				if (lb.data.equals(text)) {
					return null;
				}
			}
		}
		for (Iterator it = labels.iterator(); it.hasNext();) {
			Label lb = (Label) it.next();
			if (lb.type.equals("3") || lb.type.equals("4")) {
				if (lb.data.equals(text)) {
					return null;
				}
			}
		}
		return createTextLabel(text);
	}

	/**
	 * Lazily created and returned itself, so callers edit the shared list.
	 */
	public List getAllTags() {
		if (tags == null) {
			tags = new ArrayList();
		}
		return tags;
	}

	public List getAllIndexTags() {
		if (indexTags == null) {
			indexTags = new ArrayList();
		}
		return indexTags;
	}

	// 批量操作线上的标签（状态与排序）
	public void oprateSettingLabels(List labels) {
		// The parameter shadows the labels field: the loop walks the argument, while the helpers
		// called below work on the fields.
		QLog.LOGD("操作了的数据：list.size:" + labels.size());
		java.util.Iterator it = labels.iterator();
		while (it.hasNext()) {
			Label label = (Label) it.next();
			QLog.LOGD("label:" + label.subs);
			// Each label's subs is flipped: "1" unsubscribes and moves it to the local list, "0"
			// subscribes it.
			if (label.subs.equals("1")) {
				// 当状态是1时，取消订阅
				label.subs = "0";
				if (label.type.equals("3")) {
					label.type = "4";
					// 内容标签分为订阅和自定义标签
				}
				addUnSubsLabel2Header(label);
			} else {
				// 状态是0的时候，则订阅
				label.subs = "1";
				// A type "4" label still gets subs "1" on the object but is not moved into
				// lineLabels.
				if (!label.type.equals("4")) {
					// 自定义标签不能订阅
					addSubsLabel2Header(label);
				}
			}
		}
	}

	// 批量删除线上的标签
	public void oprateDeleteLabels(List labels) {
		// Removes each label from lineLabels by id and saves after every label.
		QLog.LOGD("操作了的数据：list.size:" + labels.size());
		java.util.Iterator it = labels.iterator();
		while (it.hasNext()) {
			final Label label = (Label) it.next();
			removeSubsLabel(label);
			saveLabels();
		}

	}

	/**
	 * 请求标签对应的数据列表
	 */
	public void getTagList(Map param, Handler handler) {
		// The same param map is sent and also handed to the listener, which reports to the
		// handler.
		Networking.get().makeRequst(1, "http://service.example/index.php/Mobile/Goods/getTagGoodsList_v1", new ChildTagsResponseListener(this, param, handler), param);
	}

	public void batchDealSubscribe(Handler handler, List subsList, boolean is_cancle, final List newLabels) {
		String encodedData = null;
		HashMap params = new HashMap();

		// This hand-built string is only logged; the data actually sent is built from the
		// JSONArray below.
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int i = 0; i < subsList.size(); i++) {
			HashMap<String, String> hashMap = (HashMap<String, String>) subsList.get(i);
			sb.append("{");
			sb.append("\"type\":");
			sb.append(hashMap.get("type"));
			sb.append(",");
			sb.append("\"content\":");
			sb.append(hashMap.get("content"));
			sb.append(",");
			sb.append("\"status\":");
			sb.append(hashMap.get("status"));
			sb.append("}");
			sb.append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append("]");
		QLog.LOGD("jsonArray" + sb);
		try {
			// Each map in subsList becomes one JSONObject, so the entries must be Maps.
			JSONArray json = new JSONArray();
			for (Map map : (List<Map>) subsList) {
				JSONObject jsonObject = new JSONObject(map);
				json.put(jsonObject);
			}
			QLog.LOGD("订阅或取消订阅的数据：" + json.toString());
			// The JSON text is UTF-8 encoded and Base64 encoded without line breaks before being
			// sent as the data field.
			encodedData = Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If encoding fails, encodedData stays null and is put as the value.
		params.put("data", encodedData);
		Networking.get().makeRequst(1, "http://service.example/index.php/Mobile/Subscribe/batchDealSubscribe", new LabelSubmitListener(this, is_cancle, newLabels, handler), params);
	}
}
