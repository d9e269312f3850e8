/*
 * Keeps the app's list of announces in one lazily created instance, stores it, and turns the
 * reminder flag of each announce into AlarmManager alarms. On creation it reads two toggle
 * settings, the saved ids of goods that have reminders, the reminder flags keyed by announce hour
 * from a preference string, and the saved announce list. updateData asks the server for a fresh
 * list, and updateAnnounces merges the saved flags into a new list, persists it, reschedules every
 * alarm and sends a local broadcast. notifyFlags is the state shared between the list and
 * preferences: setNotify and updateAnnounces write it, and save() turns it into the string that
 * loadState parses. Other methods set daily sign-in and 18:00 reminders, one-shot reminders for
 * single goods, and one-shot red-paper activity reminders.
 */
package com.renritor.android.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseIntArray;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.AnnounceNineNotifyReceiver;
import com.renritor.android.app.AnnounceNotifyReceiver;
import com.renritor.android.app.AnnounceOnceNotifyReceiver;
import com.renritor.android.app.AnnounceRedPaperActivityNotifyReceiver;
import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.RemindSignNotifyReceiver;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnnouncesHelper {

	/**
	 * Raw list of Announce objects in server order; null until a list is loaded from file or from
	 * the server, and the lookups below return -1 or null in that case.
	 */
	private List announces;
	/**
	 * Ids of goods with a pending one-shot reminder, held as Long and written whole to their own
	 * file after each toggle in setOnceNotifyByGoods.
	 */
	private List goodsNotifyIds;
	/**
	 * Reminder flag for each announce hour, where zero means no flag; scheduleAlarm sets a daily
	 * alarm for positive values and cancels it for anything else.
	 */
	private SparseIntArray notifyFlags = new SparseIntArray();
	/**
	 * Both toggles default to true and are overwritten from settings in loadState.
	 */
	private boolean redPaperState = true,nineState=true;
	/**
	 * Kept only in memory, so hintedToday is false again after the process restarts.
	 */
	private long lastTouchTime;
	/**
	 * Floor for red-paper alarm request codes; nextRequestCode only moves it upward.
	 */
	private int requestCode = 1000;
	
	/**
	 * Loads all persisted state once, using the application context.
	 */
	private AnnouncesHelper(){
		loadState(QApplication.getApp());
	}
	
	private static AnnouncesHelper instance;
	
	/**
	 * Creates the instance on the first call; every later call returns the same object with its
	 * in-memory state.
	 */
	public static AnnouncesHelper get(){
		if(instance == null)
			instance = new AnnouncesHelper();
		
		return instance;
	}
	
	private void loadState(Context context){
	 // A failure while reading is only logged, and fields that were already set keep their values.
	 try {
		 
		nineState = SettingsManager.getBoolean(context, "ANN_NOTIFY_NINE", true);
		redPaperState = SettingsManager.getBoolean(context, "ANN_NOTIFY_REDPAPER_ACTIVITY", true);
		
		// The read gives null when nothing is stored, and that is replaced by an empty list so
		// later add and remove calls have a list.
		goodsNotifyIds = (List) FileUtils.readObjectFromFile(context, "ANNCOUNCE_GOODS_INIT_NOTIFY");
		if(goodsNotifyIds == null){
			goodsNotifyIds = new ArrayList<Long>();
		}
		 // The string has the form written by save(), such as "9=1,20=-1"; anything shorter than
		 // two characters counts as no flags.
		 String savedFlags = PreferenceManager.getDefaultSharedPreferences(context).getString("NOTIFY_ANNCOUNCE_FLAGS", null);
		 if(!TextUtils.isEmpty(savedFlags) && savedFlags.length() >= 2){
			 notifyFlags.clear();
			 
			 String[] flags = savedFlags.split(",");
			 int flagsLength = flags == null ? 0 : flags.length;
			 for(int i = 0 ; i < flagsLength ; i++){
				 if(TextUtils.isEmpty(flags[i]))
					 return;
				
				 String[] group = flags[i].split("=");
				 // Entries without exactly one '=' are skipped, e.g. "9" or "9=1=2".
				 if(group == null || group.length != 2)
					 continue;
				 
				// A non-numeric id or flag is logged and only that entry is dropped.
				try {
					int id = Integer.valueOf(group[0]);
					int flag = Integer.valueOf(group[1]);
					notifyFlags.put(id, flag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			 }
		 }
		 
		 // The list is read after the flags, so migrateLegacyFlags can add its converted values to
		 // notifyFlags.
		 announces =  (List) FileUtils.readObjectFromFile(context, listFileName);
		 migrateLegacyFlags(announces);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public boolean getRedPaperAnnocuncesState(){
		return redPaperState;
	}
	/**
	 * Writes both the field and the setting under the key loadState reads, so the choice survives
	 * restarts; the nine setter below works the same way.
	 */
	public void setRedPaperAnnouncesState(Context context ,boolean state){
		this.redPaperState = state;
		SettingsManager.setBooleanValue(context, "ANN_NOTIFY_REDPAPER_ACTIVITY", state);
	}
	public boolean getRedPaperAnnocuncesState_nine(){
		return nineState;
	}
	public void setRedPaperAnnouncesState_nine(Context context ,boolean state){
		this.nineState = state;
		SettingsManager.setBooleanValue(context, "ANN_NOTIFY_NINE", state);
	}
	
	/**
	 * Legacy preference keys, one per list position: key N held the flag of the announce at index
	 * N-1.
	 */
	private static final String[] notifyKeys = { "ANN_NOTIFY_KEY1",
												 "ANN_NOTIFY_KEY2",
												 "ANN_NOTIFY_KEY3",
												 "ANN_NOTIFY_KEY4",
												 "ANN_NOTIFY_KEY5",
												 "ANN_NOTIFY_KEY6",
												 "ANN_NOTIFY_KEY7",
												 "ANN_NOTIFY_KEY8",
												 "ANN_NOTIFY_KEY9",
												 "ANN_NOTIFY_KEY10",
	};
	/**
	 * File name built from the fully qualified class name, giving
	 * com.renritor.android.data.AnnouncesHelper.LIST.obj.
	 */
	private static final String listFileName = AnnouncesHelper.class.getName() + ".LIST.obj";
	
	/**
	 * One-time conversion of flags stored by list position into flags stored by hour; once the
	 * preference marker is set, every later call returns at once.
	 */
	private void migrateLegacyFlags(List list){
		if(list == null)
			return;
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(QApplication.getApp()); 
		
		if(preferences.getBoolean("COMPATIBALE_WITH_2_9_4", false)){
			return;
		}
		
		// Only the first ten announces can carry legacy flags, and a shorter list limits the loop
		// to its own size.
		int size = Math.min(notifyKeys.length, list.size());
		SharedPreferences defaultPreferences = SettingsManager.getDefaultPreferences(QApplication.getApp());
		
		boolean hasFlag = false;
		for(int i = 0 ; i < size ; i++){
			// Legacy values are stored with the opposite sign: a stored 1 becomes -1, which
			// scheduleAlarm treats as off, and a stored 0 or missing key stays 0 and is skipped.
			int notify = defaultPreferences.getInt(notifyKeys[i], 0) * -1;
			if(notify == 0)
				continue;
			
			Announce announce = (Announce) list.get(i);
			announce.notify = notify;
			notifyFlags.put(announce.hour, notify);
			hasFlag = true;
		}
		
		// The marker is set even when no legacy flag was found, so later calls skip the scan.
		preferences.edit().putBoolean("COMPATIBALE_WITH_2_9_4", true).commit();
	}
	
	
	public List getAnnounces(){
		return announces;
	}
	
	/**
	 * Scans from the end and returns the last index whose announce has started or still has goods;
	 * e.g. start times of 10:00, 14:00 and 20:00 at 15:00, with no goods, give index 1. Returns -1
	 * when the list is null or nothing matches.
	 */
	public int getCurrentIndex(){
		
		if(announces == null)
			return -1;
		int result = -1;
		long now = System.currentTimeMillis();
		for(int i = announces.size()  - 1 ; i >= 0  ; i --){
			Announce announce = (Announce) announces.get(i);
			if(announce.start_time<=now || announce.getAllGoods_num()>0){
				result = i;
				break;
			}
			
		}
		
		return result;
		
	
	}
	
	public Announce getCurrentAnnounce(){
		int index = getCurrentIndex();
		// The range check also covers the -1 that getCurrentIndex returns.
		return index >= 0  && index < announces.size() ? (Announce) announces.get(index) : null;
	}
	
	/**
	 * Returns the first announce in list order that starts after now, and falls back to the first
	 * element when every announce has started.
	 */
	public Announce getNextAnnounce(){
		
		if(announces == null)
			return null;
		
		long now = System.currentTimeMillis();
		
		Iterator iterator = announces.iterator();
		while(iterator.hasNext()){
			Announce announce = (Announce) iterator.next();
			
			if(announce.start_time > now)
				return announce;
		}
		
		return (Announce) announces.get(0);
	}
	
	
	/**
	 * Replaces the list with a freshly loaded one while keeping reminder choices keyed by hour.
	 */
	final void updateAnnounces (Context context , List announces){
		migrateLegacyFlags(announces);
		
		// Flags are copied onto the new list only when an old list existed; an announce whose hour
		// has no flag keeps the notify value it arrived with.
		if(this.announces != null && announces != null){ // merge
			
			Iterator iterator = announces.iterator();
			while(iterator.hasNext()){
				Announce announce = (Announce) iterator.next();
				int notify = notifyFlags.get(announce.hour, 0);
				if(notify == 0)
					continue;
				
				announce.notify = notify;
			}
		}
		
		this.announces = announces;
		
		// Clearing after the merge matters, because the merge reads the old map; the loop below
		// rebuilds the map from the new list, so flags for hours that are no longer listed are
		// dropped.
		notifyFlags.clear();
		
		// Persisted under listFileName, the same file loadState reads.
		FileUtils.saveObjectToFile(QApplication.getApp(), listFileName, this.announces);
		 
		Iterator iterator = this.announces.iterator();
		while(iterator.hasNext()){
			Announce announce = (Announce) iterator.next();
			// Every announce is rescheduled: a positive notify sets its daily alarm, and any other
			// value cancels an alarm left over for that hour.
			scheduleAlarm(announce);
			if(announce.notify != 0)
				notifyFlags.put(announce.hour	, announce.notify);
		}
		
		// save() stores the rebuilt flags, and the local broadcast then tells listeners the new
		// list is ready.
		save();
		Intent intent = new Intent("announce_list_loaded");
		intent.putExtra("result", true);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	
	/**
	 * Serializes nonzero flags as comma-separated hour=flag pairs in ascending hour order, e.g.
	 * {20:-1, 9:1} gives "9=1,20=-1"; an empty map stores an empty string, which loadState skips.
	 */
	public void save(){
		boolean need = false;
		StringBuilder builder = new StringBuilder();
		int len = notifyFlags.size();
		
		for(int i = 0 ; i < len ; i++){
			
			int key = notifyFlags.keyAt(i);
			int flag = notifyFlags.valueAt(i);
			
			if(flag == 0)
				continue;
			
			// The comma goes before every pair except the first one written, so skipped zero flags
			// leave no stray comma.
			if(need)
				builder.append(",");
			need = true;
			
			builder.append(key);
			builder.append("=");
			builder.append(flag);
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(QApplication.getApp()); 
		preferences.edit().putString("NOTIFY_ANNCOUNCE_FLAGS", builder.toString()).commit();
	}
	
	public void touchHintTime(){
		lastTouchTime = System.currentTimeMillis();
	}
	
	/**
	 * True only if touchHintTime ran on the current local day; before any touch lastTouchTime is
	 * 0, which is not today.
	 */
	public boolean hintedToday(){
		return DateUtils.isToday(lastTouchTime);
	}
	
	
	/**
	 * Requests the announce list for the current timestamp; the response goes to
	 * AnnouncesLoadListener, which gets this helper and the context.
	 */
	public void updateData(final Context context){
		
		String url = "http://shop.example/index.php/Mobile/Basis/getPredictionList";
		
		Map params = new HashMap();
		params.put("more", "eq");
		params .put("day_time" , Utils.getTimeStamp()+ "");
		Object[] keys = params.keySet().toArray();
		
		// Each parameter is also added as a /key/value path segment; the order comes from the
		// HashMap, so the two segments may appear in either order.
		for(int j = 0 ; j < keys.length ; j++){
			url += "/" + keys[j] + "/" + (String) params.get(keys[j]);
		}
        
		Networking.get().makeRequst(0, url, new AnnouncesLoadListener(this,context), params);
	}

	/**
	 * Sets the flag of one announce, records it by hour, notifies listeners, then updates its
	 * alarm and saves all flags; a positive value turns the daily reminder on, and zero or a
	 * negative value turns it off.
	 */
	public void setNotify(Announce announce , int notify){
		announce.notify = notify;
		notifyFlags.put(announce.hour, notify);

		Intent intent = new Intent("announce_item_updated");
		intent.putExtra("result", true);
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
		
		scheduleAlarm(announce);
		save();
	}
	
	private void scheduleAlarm(Announce announce ) {


		Context ctx = QApplication.getApp();
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent(ctx , AnnounceNotifyReceiver.class);
		intent.putExtra("ann_hour", announce.hour);
		// The hour is the request code and FLAG_UPDATE_CURRENT reuses that slot, so each hour has
		// at most one alarm, and the cancel below finds the one set earlier for the same hour.
		PendingIntent pending = PendingIntent.getBroadcast(ctx, announce.hour, intent , PendingIntent.FLAG_UPDATE_CURRENT);
		
		if( announce.notify > 0){
			
			long now = System.currentTimeMillis();
			long time = announce.start_time;
			
			DateUtils.formatDateTime(ctx, time, DateUtils.FORMAT_SHOW_TIME);
			
			// Moves the first trigger forward in whole days until it is no longer in the past;
			// e.g. a start at 10:00 yesterday with now at 12:00 today becomes 10:00 tomorrow.
			while(time < now)
				time += 24 * 60 * 60 * 1000  ;
			
			// Repeats every 86,400,000 ms, which is one day.
			am.setRepeating(AlarmManager.RTC_WAKEUP, time, 24 * 60 * 60 * 1000 , pending);
		}else{
			am.cancel(pending);
		}
	}
	
	/**
	 * Linear search; returns the first announce with that hour, or null when there is none or no
	 * list is loaded.
	 */
	public Announce getAnnounceByHour(long hour){
		
		if(announces != null){
			Iterator iterator =	announces.iterator();
			while(iterator.hasNext()){
				Announce announce = (Announce) iterator.next();
				
				if(announce.hour == hour)
					return announce;
			}
		}
		
		
		return null;
	}
	
	/**
	 * Runs scheduleAlarm on every loaded announce, setting or cancelling the alarm of each hour
	 * from its current notify value; does nothing before a list is loaded.
	 */
	public void schedualAllNotify(){
		if(announces != null){
			Iterator iterator =	announces.iterator();
			while(iterator.hasNext()){
				Announce announce = (Announce) iterator.next();
				scheduleAlarm(announce);
			}
		}
	}
	
	

	/**
	 * Returns the stored list itself, so changes made by callers are part of what
	 * setOnceNotifyByGoods saves later.
	 */
	public List getAnnounceGoodsId(){
		return goodsNotifyIds;
	}
//定时闹钟
//签到提醒
	public void setSignNotifyBrocad(){
		// Sets a daily 20:30 sign-in reminder; with request code 100 and FLAG_UPDATE_CURRENT,
		// calling it again replaces the earlier alarm instead of adding a second one.
		Context ctx = QApplication.getApp();
		
		AlarmManager alart =
				(AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		
		PendingIntent pending = PendingIntent.getBroadcast(
				ctx,
				100,
				new Intent(ctx, RemindSignNotifyReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		// The Calendar starts at the current moment, so only hour, minute and second change and
		// the date stays today.
		Calendar cal = Calendar.getInstance(); 
		cal.set(Calendar.HOUR_OF_DAY, 20);
		cal.set(Calendar.MINUTE, 30);
		cal.set(Calendar.SECOND, 0);
	
		long now = System.currentTimeMillis();
		long time_f = cal.getTimeInMillis();
	
		// If 20:30 today has passed, e.g. at 21:00, the first alarm moves to 20:30 tomorrow.
		if(now >= cal.getTimeInMillis())
			time_f += 24*60*60*1000;
		
		alart.setRepeating(AlarmManager.RTC_WAKEUP, time_f, 60*60*24*1000, pending);
		
		
		
		
		
	}
//18点特价商品提醒
	public void setNineNotifyBrocad(){
		// Same scheme as the sign-in reminder, at 18:00 daily with request code 101 and its own
		// receiver.
		Context ctx = QApplication.getApp();
		
		AlarmManager alart =
				(AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		
		PendingIntent pending = PendingIntent.getBroadcast(
				ctx,
				101,
				new Intent(ctx, AnnounceNineNotifyReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		Calendar cal = Calendar.getInstance(); 
		cal.set(Calendar.HOUR_OF_DAY, 18);
		cal.set(Calendar.MINUTE, 00);
		cal.set(Calendar.SECOND, 0);
	
		long now = System.currentTimeMillis();
		long time_f = cal.getTimeInMillis();
	
		if(now >= cal.getTimeInMillis())
			time_f += 24*60*60*1000;
		
		alart.setRepeating(AlarmManager.RTC_WAKEUP, time_f, 60*60*24*1000, pending);
		
		
		
		
		
	}

	/**
	 * Switches a one-shot reminder for one goods item on or off based on its notify value, then
	 * flips that value.
	 */
	public void setOnceNotifyByGoods(Goods goods,boolean fromDetail){
		Context ctx = QApplication.getApp();
		AlarmManager alarm = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent(ctx , AnnounceOnceNotifyReceiver.class);
		intent.putExtra("goods", (Parcelable) goods);
		// The goods id, cast to int, is the request code, so setting and cancelling use the same
		// PendingIntent.
		PendingIntent pending = PendingIntent.getBroadcast(ctx, (int)goods.id, intent , PendingIntent.FLAG_UPDATE_CURRENT);
		
		if( goods.notify == 0){
			//未开启
			if(!fromDetail){//表示没有从detail过来
			Toast.makeText(ctx, R.string.detail_alarm_clock_success, Toast.LENGTH_SHORT).show();
			}
			// Fires 7 minutes (420,000 ms) before the goods start time; e.g. a start at 10:00
			// rings at 9:53.
			alarm.set(AlarmManager.RTC_WAKEUP, goods.start_time - 7 * 60 * 1000, pending);
			goodsNotifyIds.add(goods.id);
			goods.notify = 1;
			// The whole id list is rewritten to the file that loadState reads after each change.
			FileUtils.saveObjectToFile(QApplication.getApp(), "ANNCOUNCE_GOODS_INIT_NOTIFY", goodsNotifyIds);
			
		}else{
			if(!fromDetail){//表示没有从detail过来
			resetHint();
			}
			alarm.cancel(pending);//用同一个PendingIntent取消之前设置的闹钟
				
			goodsNotifyIds.remove(goods.id);
			goods.notify = 0;//1：需要提醒 0：不需要提醒
			FileUtils.saveObjectToFile(QApplication.getApp(), "ANNCOUNCE_GOODS_INIT_NOTIFY", goodsNotifyIds);
		}
		
	}
//红包活动提醒
	public void setRedpaperActivityNotify(long time,String desc){
		// Sets a one-shot alarm 3 minutes before the given time; each call gets a fresh request
		// code, so several red-paper reminders can be pending at once.
		Context ctx = QApplication.getApp();
		int id = nextRequestCode();
		AlarmManager alarm = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ctx , AnnounceRedPaperActivityNotifyReceiver.class);
		intent.putExtra("content", desc);
		intent.putExtra("id", id);
		PendingIntent pending = PendingIntent.getBroadcast(ctx, id, intent , PendingIntent.FLAG_UPDATE_CURRENT);
		QLog.LOGD("announce设置闹钟成功");
		alarm.set(AlarmManager.RTC_WAKEUP, time-3*60*1000, pending);
	}
	
	/**
	 * Takes the larger of the in-memory and stored codes, adds one and stores the result; e.g.
	 * 1000 in memory and 1005 stored give 1006. Storing it keeps codes rising across restarts, and
	 * they stay above 1000, clear of the 100 and 101 used by the daily reminders.
	 */
	private int nextRequestCode() {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(QApplication.getApp());
			requestCode = Math.max(requestCode, preferences.getInt("ANN_REDPAPER_REQUEST_CODE", requestCode)) + 1;
			preferences.edit().putInt("ANN_REDPAPER_REQUEST_CODE", requestCode).commit();
			return requestCode;
	}
	
	private void resetHint() {
		
	}
	
	/**
	 * Removes every entry equal to id from the in-memory list; the goods file is not rewritten
	 * here.
	 */
	public void deleteNotifyGoodsId(long id){
		int size = goodsNotifyIds.size();
		for(int i=0;i<size;i++){
			if(((Long)goodsNotifyIds.get(i)).longValue() == id){
				goodsNotifyIds.remove(id);
				// the removed element was at index i; step back so no element is skipped
				i--;
				size--;
			}
		}
	}
	
	
	
}
