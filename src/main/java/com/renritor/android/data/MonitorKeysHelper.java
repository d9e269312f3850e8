/*
 * Holds the user's MonitorKey list in one shared instance, loaded from a serialized file at
 * creation. replaceKeys replaces the list as a whole: it sorts the list, indexes it by kwId, saves
 * it and broadcasts "user_monitor_keys_loaded". The network methods hand this helper and a context
 * to listener classes that receive the responses. deleteKey edits the list before its request goes
 * out. Lookups scan the list linearly, and most of them treat a null list as empty.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseIntArray;

import com.renritor.android.R;
import com.renritor.android.app.CommonWithPicAlertDialog;
import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.constants.APIConstance;
import com.renritor.android.network.Networking;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MonitorKeysHelper {

	/**
	 * The file name is derived from the class name, so renaming the class points loading at a
	 * different file.
	 */
	static final String listFileName = MonitorKeysHelper.class.getName()
			+ ".LIST.obj";

	List keys;
	/**
	 * Maps kwId, narrowed to int, to the key's position in keys.
	 */
	SparseIntArray keyIndexes;
	/**
	 * Placeholder entry with kwId and id of -1, standing for all monitored keys; it is never
	 * placed in keys.
	 */
	private MonitorKey fakeAll;

	private static MonitorKeysHelper instance;

	/**
	 * Lazily creates the shared helper, which loads from the application context.
	 */
	public static MonitorKeysHelper get() {
		if (instance == null) {
			instance = new MonitorKeysHelper();
		}
		return instance;
	}

	private MonitorKeysHelper() {
		loadKeys(QApplication.getApp());
	}

	/**
	 * Any read exception is only printed, leaving keys null, which the lookups treat as no keys.
	 */
	private void loadKeys(Context context) {
		try {
			keys = (List) FileUtils
					.readObjectFromFile(context, listFileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		fakeAll = new MonitorKey();
		fakeAll.kwId = -1L;
		fakeAll.id = -1L;

		fakeAll.name = "全部订制抢购";

		keyIndexes = new SparseIntArray();
		if (keys != null) {
			int index = 0;
			for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
				MonitorKey key = (MonitorKey) iterator.next();
				keyIndexes.put((int) key.kwId, index++);
			}
		}
	}

	public MonitorKey getFakeAll() {
		return fakeAll;
	}

	/**
	 * Returns the first key whose name equals the argument, or null.
	 */
	public MonitorKey getMonitorKeyByName(String name) {
		if (keys != null) {
			for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
				MonitorKey monitor = (MonitorKey) iterator.next();
				if (monitor.name.equals(name)) {
					return monitor;
				}
			}
		}
		return null;
	}

	public MonitorKey getMonitorKeyById(long kwid) {
		if (keys != null) {
			for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
				MonitorKey monitor = (MonitorKey) iterator.next();
				if (monitor.kwId == kwid) {
					return monitor;
				}
			}
		}
		return null;
	}

	/**
	 * True when some key's name equals the keyword, by the same scan as getMonitorKeyByName.
	 */
	public boolean isSubscribed(String keyword) {
		if (keys != null) {
			for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
				MonitorKey monitor = (MonitorKey) iterator.next();
				if (monitor.name.equals(keyword)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Collections.sort sorts the given list in place, so the caller's list is reordered; the
	 * indexes are then rebuilt from the sorted positions before saving and broadcasting.
	 */
	final void replaceKeys(Context context, List keys) {
		this.keys = keys;
		if (this.keys != null) {
			Collections.sort(this.keys, new MonitorKeyComparator(this));
			if (this.keys != null) {
				int index = 0;
				for (Iterator iterator = this.keys.iterator(); iterator
						.hasNext();) {
					MonitorKey key = (MonitorKey) iterator.next();
					keyIndexes.put((int) key.kwId, index++);
				}
			}
		}
		FileUtils.saveObjectToFile(context, listFileName, this.keys);
		Intent intent = new Intent("user_monitor_keys_loaded");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * The URL goes through APIConstance.completeUrl before the request; MonitorKeysLoadListener
	 * receives this helper and the context.
	 */
	public void updateData(Context context) {
		String uri = "http://service.example/index.php?app=public&mod=Mobile&act=getUserMonitorKeys";
		uri = APIConstance.completeUrl(context, uri);
		Networking.get().makeRequst(0, uri,
				new MonitorKeysLoadListener(this, context));
	}

	/**
	 * The hint dialog appears unless the SUBSCRIBE_OK_HINT setting is true, and the request is
	 * sent whether or not the dialog is answered; ctime is in seconds.
	 */
	public void subscribeKeyword(final Context ctx, String keyword) {

		if (!SettingsManager.getBoolean(QApplication.getApp(),
				"SUBSCRIBE_OK_HINT")) {
			CommonWithPicAlertDialog alert = new CommonWithPicAlertDialog(ctx);
			alert.show();
			alert.setCustomTitle(ctx
					.getString(R.string.inapp_alert_title_hint));
			alert.setMessage(ctx.getString(R.string.subscribe_ok, keyword), 0,
					0);
			alert.setPositiveButton(ctx.getString(R.string.known),
					new SubscribeHintClickListener(this, alert));
			alert.setNegtiveButton(ctx.getString(R.string.cancel), null);
		}

		HashMap params = new HashMap();
		params.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
		params.put("keyword", keyword);
		String uri = "http://service.example/index.php?app=public&mod=Mobile&act=add_userMonitorKeys";
		Networking.get().makeRequst(1, uri,
				new MonitorKeysRefreshListener(this, ctx), params);

	}

	/**
	 * The key is removed from keys and keyIndexes before the request is sent, and the removed key
	 * goes to the listener; an unknown keyword does nothing.
	 */
	public void deleteKey(Context ctx, String keyword) {
		HashMap params = new HashMap();
		MonitorKey key = getMonitorKeyByName(keyword);
		if (key != null) {
			params.put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
			params.put("keyword_id", String.valueOf(key.kwId));

			keyIndexes.delete((int) key.kwId);
			keys.remove(key);
			
			String uri = "http://service.example/index.php?app=public&mod=Mobile&act=delUserMonitorKey";
			uri = APIConstance.completeUrl(ctx, uri);
			Networking.get().makeRequst(1, uri,
					new MonitorKeySubscribeListener(this, key, ctx), params);
		}
	}

	public int getNumberOfKeys() {
		return keys == null ? 0 : keys.size();
	}

	/**
	 * Returns null for any index outside the list or when there is no list.
	 */
	public MonitorKey getItem(int index) {
		return keys != null && index >= 0 && index < keys.size() ? (MonitorKey) keys
				.get(index) : null;
	}

	public List getMonitorKeys() {
		return keys;
	}

	public void updateMonitorKeys(List keys) {
		replaceKeys(QApplication.getApp(), keys);
	}

	/**
	 * Five is the limit; a null list counts as room to add.
	 */
	public boolean canAddMore() {
		return keys == null || keys.size() < 5;
	}

	/**
	 * Sums count over all keys, giving 0 when there are none.
	 */
	public int getTotalCount() {
		int total = 0;
		if (keys != null) {
			for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
				MonitorKey key = (MonitorKey) iterator.next();
				total = total + key.count;
			}
		}
		return total;
	}

	/**
	 * Drops the in-memory list and the saved file, then broadcasts the same action as replaceKeys
	 * so listeners reload.
	 */
	public void clear() {
		keys = null;
		Context context = QApplication.getApp();
		FileUtils.removeObjectFile(context, listFileName);
		Intent intent = new Intent("user_monitor_keys_loaded");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

}
