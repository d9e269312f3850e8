/*
 * Keeps a single shared catalogue of parent channels and their sub-channels, a tag list, and a
 * comma-separated string of liked parent ids. Construction starts the server refresh requests,
 * then fills the lists from serialized cache files and, where a cache is missing, from bundled
 * asset JSON. Response listeners hand fresh lists back through updateChannels and updateTags,
 * which broadcast a local change notice and write the cache. Lookup and id-string helpers walk the
 * parent list and each parent's subs, and several of them dereference channels or tags without a
 * null check.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.R;
import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsHelper {
	
	Context context;
	
	/**
	 * Parent channels as loaded or last received; each element is a Channel whose subs list holds
	 * its sub-channels. It is null until loading fills it and is cleared again inside reset.
	 */
	List channels;
	private List tags;
	private static ChannelsHelper instance;
	
	/**
	 * Set and returned only through the accessors below; -1 means no position has been set, and
	 * nothing else in this class reads it.
	 */
	private int currentIndex = -1;

	/**
	 * synced and lastModify are read from preferences on load and written back unchanged by
	 * saveChannels; no other code here assigns them.
	 */
	private boolean synced;

	private long lastModify;

	/**
	 * Synthetic entry with id -1, rebuilt on every load; getChannelById(-1) returns it without
	 * searching.
	 */
	private Channel fakeAllChannel;
	
	private String likeChannelIds;//喜欢的一级channel的ids
	
	/**
	 * Lazily creates the singleton with no synchronization around the null check. The Context from
	 * the first call is kept for the life of the instance, and later arguments are ignored.
	 */
	public static ChannelsHelper get(Context context) {
		if(instance==null)
			instance = new ChannelsHelper(context);
		return instance;
	}
	
	private ChannelsHelper(Context ctx) {
		context = ctx;
		loadData(ctx);
	}
	
	/**
	 * Sums chaodi_valid_num over every parent and each of its subs, so a parent with 2 and subs
	 * with 3 and 4 gives 9. Returns 0 when channels is null.
	 */
	public int getAllChannelsCount(){
		int channelsCount=0;
		if(channels != null){
			Iterator it = channels.iterator();
			while(it.hasNext()){
				Channel channel = (Channel) it.next();
				for(Channel subchannel : (List<Channel>) channel.subs){
					channelsCount +=subchannel.dataBean.chaodi_valid_num;
				}
				channelsCount +=channel.dataBean.chaodi_valid_num;
			}
		}
		return channelsCount;
	}
	
	public List getChannels() {
		return channels;
	}
	
	public Channel getFakeAllChannel() {
		return fakeAllChannel;
	}
	
	/**
	 * Returns a new list holding the same parent Channel objects, so callers can reorder or drop
	 * entries without touching channels. The list is empty when nothing is loaded.
	 */
	public List getSubscribableChannels(){
		List<Channel> channelsResult = new ArrayList<Channel>();
		if(channels != null){
			for (Channel channel : (List<Channel>) channels) {
				channelsResult.add(channel);
			}
		}
		return channelsResult;
	}
	
	/**
	 * Id -1 yields fakeAllChannel; otherwise parents and their subs are searched in order. A
	 * parent match ends the whole search, but a sub match only ends that parent's inner loop.
	 * Returns null when nothing matches.
	 */
	public Channel getChannelById(int channelId){
		int id = channelId;
		
		Channel resultChannel = null;		
		if (id == -1) {
			resultChannel = fakeAllChannel;
		}else if (channels != null) {
			Iterator channelsIt = channels.iterator();
			Channel channel = null;
			while (channelsIt.hasNext()) {
				channel = (Channel) channelsIt.next();
				if (channel.dataBean.id == id) {
					resultChannel = channel;
					break;
				}
				if (channel.subs == null) {
					continue;
				}
				Iterator it = channel.subs.iterator();
				Channel secChannel = null;
				while (it.hasNext()) {
					secChannel = (Channel) it.next();
					if (secChannel.dataBean.id == id) {
						resultChannel = secChannel;
						break;
					}
				}
			}
		}
		return resultChannel;
	}
	/**
	 * 根据channel_id 获取他的子频道的Id 
	 * @param channel_id
	 * @return
	 */
	public String getChannelSubsIdsByParentId(int channel_id){
		// Joins the sub ids with commas and no trailing comma, so subs 5 and 7 give "5,7", and a
		// channel without subs yields its own id. The id must resolve through getChannelById,
		// because the result is dereferenced.
		StringBuffer Ids=new StringBuffer();
		Channel channel = getChannelById(channel_id);
		int size=channel.subsCount();
		if(channel.subsCount()==0){
			Ids.append(channel_id+"");
		}else{
			for(int i=0;i<size;i++){
				if(i+1==channel.subsCount()){
					Ids.append(((Channel) channel.subs.get(i)).dataBean.id);
				}else{
					Ids.append(((Channel) channel.subs.get(i)).dataBean.id+",");
				}
				
			}
		}
		return Ids.toString();
	}
	
	public Tag getTagById(int tag_id) {
		Iterator tagsIt;
		if (tags != null) {
			tagsIt =  tags.iterator();
			 while (tagsIt.hasNext()) {
				Tag tag = (Tag) tagsIt.next();
				if (tag.tag_id == tag_id) {
					return tag;
				}
			}
		}
		return null;
	}

	/**
	 * Deletes the cached channel file and drops the in-memory list, so loadData requests again and
	 * rebuilds channels from the bundled channels.json when no cached list comes back.
	 */
	public void reset(Context context) {
		FileUtils.removeObjectFile(context, "channels.obj");
		channels = null;
		loadData(context);
	}

	/**
	 * A null tag list is replaced by an empty one stored in the field, so later calls share that
	 * list; the Context argument is not used.
	 */
	public List getAllTags(Context ctx) {
		if (tags == null) {
			tags = new ArrayList();
		}
		return tags;
	}
	
	/**
	 * Returns the first tag whose name contains the fixed marker text, or null if none does; tags
	 * must already be loaded.
	 */
	public Tag getChaoDiTag(){
		Iterator tagsIt = tags.iterator();
		Tag tag = null;
		while (tagsIt.hasNext()) {
			tag = (Tag) tagsIt.next();
			if(tag.tag_name.contains("抄底价")){
				return tag;
			}
		}
		return null;
	}
	
	/**
	 * Builds the count URL by appending the marker tag's id and passes the response to
	 * ChannelCountsListener. It does nothing when no marker tag exists.
	 */
	public void getChaodiVilidCount(){
		String url = "http://renritor.mobi/index.php/Mobile/Subscribe/getValidCountsByTagId/tag_id/";
		Tag chaoDiTag = getChaoDiTag();
		if (chaoDiTag == null) {
			return;
		}
		int parentId = chaoDiTag.tag_id;
		url += parentId;
		
		Map<String,String> params = new HashMap<String,String>();
		params.put("tag_id", parentId+"");
		
		Networking.get().makeRequst(0, url, new ChannelCountsListener(this));
	}
	
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	/**
	 * Checks only the parents' is_followed flags, so followed subs under unfollowed parents do not
	 * count.
	 */
	public boolean hasSubcribedChannel() {
		Iterator it = channels.iterator();
		while (it.hasNext()) {
			Channel channel = (Channel) it.next();
			if(channel.dataBean.is_followed){
				return true;
			}
		}
		return false;
	}

	/** 重新向服务器请求频道与标签 */
	public void updateChannales(Context ctx) {
		// Starts four independent requests whose listeners deliver results later, so the lists
		// have not changed when this returns. Article channels are requested once with is_ws 1 and
		// once with 2.
		requestSubscribeTags();
		requestTagsV3();
		requestArticleChannels(1);
		requestArticleChannels(2);
	}

	/**
	 * Starts the server refresh first, then restores state from local storage. The JSONException
	 * catch covers only parsing of the bundled asset files.
	 */
	private void loadData(Context ctx) {
		updateChannales(ctx);
		
		try {
			
			// Rebuilt on every load, so its name comes from the current string resources.
			fakeAllChannel = new Channel();
			fakeAllChannel.dataBean.id = -1;
			fakeAllChannel.dataBean.name = ctx.getString(R.string.followed_channel_all);
			fakeAllChannel.dataBean.is_followed = true;
				 					
			channels = (List) FileUtils.readObjectFromFile(ctx, "channels.obj");
			
			tags = (List)FileUtils.readObjectFromFile(ctx, "tags.obj");
			final SharedPreferences prefs = SettingsManager.getDefaultPreferences(ctx);
			lastModify = prefs.getLong("com.renritor.android.channels.last_modify",
					0L);
			// synced defaults to true and lastModify to 0 when these preferences have never been
			// written.
			synced = prefs.getBoolean("com.renritor.android.channels.synced", true);
					
			if(likeChannelIds == null){
				likeChannelIds = (String) FileUtils.readObjectFromFile(ctx, "like_channel_ids_file.obj");
			}
			
			// A missing cached string becomes "", so the split calls in the like-id helpers always
			// have a string to work on.
			if(likeChannelIds == null){
				likeChannelIds="";
			}
			// With no cached list the bundled asset is parsed instead. parseChannels goes through
			// updateChannels, which also writes channels.obj, so the next load reads the cache.
			if (channels == null) {
				String json = Utils.readFileFromAssert(ctx, "channels.json");
				JSONObject jsonData = new JSONObject(json);
				parseChannels(ctx, jsonData);
			}
			
			if (tags == null) {
				String json = Utils.readFileFromAssert(ctx, "tags.json");
				JSONObject jsonData = new JSONObject(json);
					parseTags(ctx, jsonData);
			}
			
			// Runs after both sources so that is_like matches the stored like ids, whichever
			// source supplied the list.
			applyLikeFlags();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取文章频道列表
	 * @param is_ws
	 */
	private void requestArticleChannels(int is_ws){
		System.out.println("i = "+is_ws);
		String url = "http://renritor.mobi/index.php/Mobile/WsApp/getArticleChannelList";
		Map<String,String> params = new HashMap<String,String>();
		params.put("is_ws", is_ws+"");
		url = String.format(url);
		// The params are merged into the URL and also passed to the request, and
		// ChannelTagsListener is given is_ws as well.
		url = Utils.splitParamsWithUrlToInterface(url, params);
		Networking.get().makeRequst(0,  url , new ChannelTagsListener(this,is_ws), params);
	}

	/**
	 * Replaces the list, reapplies like flags and sends a local "channels_updated" broadcast
	 * before writing the cache, so receivers see the new list before it is saved.
	 */
	public void updateChannels(List channelList) {
		channels = channelList;
		applyLikeFlags();
		
		//通过broadcast 通知频道已更新
		Intent intent = new Intent("channels_updated");
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
		
		saveChannels(QApplication.getApp());
	}
	
	/**
	 * Follows the same sequence for tags with a "tag_changed" broadcast, but leaves like flags
	 * alone.
	 */
	public void updateTags(List tagList) {
		tags = tagList;
		
		//通过broadcast 通知标签已更新
		Intent intent = new Intent("tag_changed");
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
		saveTags(QApplication.getApp(),tagList);
	}

	/**
	 * Acts only when errno is 0; a missing errno counts as -1. The data object supplies the
	 * channel array and a shop array, which is handed to ShopsHelper.
	 */
	private void parseChannels(Context context, JSONObject jsonData) {
		int errno = jsonData.optInt("errno", -1);
		if(errno ==0){
			JSONObject resultObject = jsonData.optJSONObject("data");
			JSONArray channelsArray = resultObject.optJSONArray("channel");
			JSONArray shopArray = resultObject.optJSONArray("shop");
			List channels = Channel.fromJSONArray(channelsArray, null);
			List shops = Shop.fromJSON(shopArray);
			updateChannels(channels);
			ShopsHelper.get(context).updateShops(shops);
		}
	}
	
	/**
	 * Accepts only errno 0, and takes the tags from data.tag_useful.
	 */
	private void parseTags(Context context, JSONObject jsonData) {
		int errno = jsonData.optInt("errno", -1);
		if(errno ==0){
			JSONObject dataJSON = jsonData.optJSONObject("data");
			JSONArray tagsArray = dataJSON.optJSONArray("tag_useful");
			List tags = Tag.fromJSON(tagsArray);
			updateTags(tags);
		}
	}
	
	//获取可以订阅的频道
	private void requestSubscribeTags() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("shops", "441981,337590");
		String url = "http://renritor.mobi/index.php/Mobile/Subscribe/getTagList_v2";
		Object[] keys = params.keySet().toArray();
		// Each param becomes a /key/value path segment; with several keys the order follows
		// HashMap iteration, which is unspecified.
		for (int i = 0; i < keys.length; i++) {
			url += "/" + keys[i] + "/"  + params.get(keys[i]);
		}
		Networking.get().makeRequst(0,  url , new UsefulTagsResponseListener(this), params);
	}
	
	//获取频道标签列表(v3)
	private void requestTagsV3(){
		String url = "http://renritor.mobi/index.php/Mobile/Subscribe/getTagList_v3";
		Map<String, String> params = new HashMap<String, String>();
		params.put("shops", "441981,337590");
		params.put("type", "1");
		Object[] keys = params.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			url += "/" + keys[i] + "/" + params.get(keys[i]);
		}
		Networking.get().makeRequst(0,  url , new FilterTagsResponseListener( this), params);
	}

	/**
	 * Writes the parent list to channels.obj along with the two sync preferences; commit writes
	 * synchronously on the calling thread.
	 */
	public void saveChannels(Context context) {
		FileUtils.saveObjectToFile(context, "channels.obj", this.channels);
		SharedPreferences prefs = SettingsManager.getDefaultPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("com.renritor.android.channels.last_modify", lastModify );
		editor.putBoolean("com.renritor.android.channels.synced", synced );
		editor.commit();
	}
	
	/**
	 * Stores the list passed in rather than the field; updateTags passes the list it has just
	 * installed.
	 */
	public void saveTags(Context context, List tagList) {
		FileUtils.saveObjectToFile(context, "tags.obj", tagList);
	}

	/**
	 * Collects each followed parent id, then that parent's followed sub ids, and drops the final
	 * comma. Parent 3 with followed sub 31, then parent 5, gives "3,31,5"; subs of unfollowed
	 * parents are skipped even when followed.
	 */
	public String getSelectedChannelsId() {
		StringBuilder ids = new StringBuilder();
		Iterator it = channels.iterator();

		Channel channel = null;
		while (it.hasNext()) {
			channel = (Channel) it.next();
			if(channel.dataBean.is_followed){
				ids.append(channel.dataBean.id);
				ids.append(',');
				if (channel.subs == null) {
					continue;
				}
				Iterator subChannelsIt = channel.subs.iterator();
				Channel subchannel;
				while (subChannelsIt.hasNext()) {
					subchannel = (Channel) subChannelsIt.next();
					if(subchannel.dataBean.is_followed){
						ids.append(subchannel.dataBean.id);
						ids.append(',');
					}
				}
			}
			
		}
		if (ids.length() > 0) {
			ids.deleteCharAt(ids.length() - 1);
		}
		return ids.toString();
	}

	/**
	 * selected chooses the subscribe or unsubscribe endpoint. The request uses method code 1, and
	 * ChannelSubscribeListener receives the id and the choice.
	 */
	public void subscribeChannel(int channelId, boolean selected) {
		String url = selected?"http://renritor.mobi/index.php?app=public&mod=Mobile&act=edit_channel_2_8_1":
							"http://renritor.mobi/index.php?app=public&mod=Mobile&act=remove_edit_channel_2_8_1";
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel_id", String.valueOf(channelId));
		Networking.get().makeRequst(1, url , new ChannelSubscribeListener( this,  channelId, selected), params);
		
	}

	/**
	 * Returns null when nothing is loaded or Account reports it locked. Otherwise it returns every
	 * followed sub across all parents in list order, which requires each parent's subs to be
	 * non-null.
	 */
	public List getSubscribedRecommendSubChannels() {
		if(channels==null || !Account.get().isUnlocked()){
			return null;
		}
		List res = new ArrayList();
		Iterator it = channels.iterator();

		Channel channel = null;
		while (it.hasNext()) {
			channel = (Channel) it.next();
			Iterator subChannelsIt = channel.subs.iterator();
			Channel subchannel = null;
			while (subChannelsIt.hasNext()) {
				subchannel = (Channel) subChannelsIt.next();
				if(subchannel.dataBean.is_followed){
					res.add(subchannel);
				}
			}
			
		}
		return res;
	}

    //设置喜欢的频道
	public void setLikeChannelIds(){
		//遍历父频道，然后设置likeChannelIds，用","分隔的id
		this.likeChannelIds="";
		// Rebuilds the string from parents whose is_like is set, so parents 3 and 8 give "3,8"
		// once the trailing comma is trimmed, then persists it. An empty result stays "".
		for (Object channel : channels) {
			if(((Channel)channel).is_like){
				this.likeChannelIds+= ((Channel)channel).dataBean.id +",";
			}
		}
		
		if(likeChannelIds.contains(",")){
			likeChannelIds = likeChannelIds.substring(0, likeChannelIds.length()-1);
		}
		
		FileUtils.saveObjectToFile(QApplication.getApp(), "like_channel_ids_file.obj", likeChannelIds);
	}

	/**
	 * Stores and persists the string as given; is_like flags do not change until applyLikeFlags
	 * runs.
	 */
	public void updateLikeChannelIds(String likeIds){
		this.likeChannelIds = likeIds;
		FileUtils.saveObjectToFile(QApplication.getApp(), "like_channel_ids_file.obj", likeChannelIds);
	}
	
	public String getLikeChannelIds(){
		return this.likeChannelIds;
	}
	
	/**
	 * 获取喜欢的一级channel的二级channel的ids
	 */
	public String getLikeChannelSubsIds(){
		// For each liked parent id, appends all of that parent's sub ids, so liked "3" with subs
		// 31 and 32 gives "31,32". Empty entries from splitting "" are skipped, and non-numeric
		// entries make parseInt throw.
		String likeSubChannelIds="";
		if(channels==null){
			return likeSubChannelIds;
		}
		
		String[] likeIds = likeChannelIds.split(",");
		
		for (Object channel : channels) {
			for(int i=0;i<likeIds.length;i++){
				if(!likeIds[i].equals("")){
					int id = Integer.parseInt(likeIds[i]);
					if(((Channel)channel).dataBean.id == id){
						//遍历channel的子频道
						for(Object secChannel :((Channel)channel).subs ){
							likeSubChannelIds+= ((Channel)secChannel).dataBean.id+",";
						}
					}
				}
			}
		}
		
		if(likeSubChannelIds.contains(",")){
			likeSubChannelIds = likeSubChannelIds.substring(0, likeSubChannelIds.length()-1);
		}
		
		return likeSubChannelIds;
	}
	
	/**
	 * Leaves flags untouched while the FirstOpenedcustom setting is true, which is its default.
	 * Otherwise each parent's is_like becomes exactly whether its id is listed, so with "3,8"
	 * parent 3 is set true and parent 5 false.
	 */
	private void applyLikeFlags(){
		//第一次打开时不处理
		if(SettingsManager.getBoolean(QApplication.getApp(), "FirstOpenedcustom", true)){
		}else{
			//根据喜欢的频道ids设置is_like
			String[] likeIds = likeChannelIds.split(",");
			for (Object channel : channels) {
				boolean isLike = false;
				for(int i=0;i<likeIds.length;i++){
					if(!likeIds[i].equals("")){
						int id = Integer.parseInt(likeIds[i]);
						if(((Channel)channel).dataBean.id == id){
							((Channel)channel).is_like = true;
							isLike = true;
						}
					}
				}
				
				if(!isLike){
					((Channel)channel).is_like = false;
				}
			}
		}
	}
}
