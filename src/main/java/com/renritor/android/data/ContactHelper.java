/*
 * Keeps one shared helper that loads saved history contacts from "contacts.obj" and, on creation,
 * sends a network request for contacts whose response goes to a ContactsUpdateListener. Each add
 * appends to the history, keeps only the last maxHistoryCount entries and saves the list again.
 */
package com.renritor.android.data;

import android.content.Context;

import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactHelper {
	public static final String APP_TAG = "_qiang";
	public static final String NUMBER_AND_DATA = "1";
	public static final String ONLY_NUMBER = "2";
	private static ContactHelper instance;
	int number;
	private List historyContacts;
	List netContacts;
	private int maxHistoryCount = 100;
	Context context;

	private ContactHelper(Context context) {
		this.context = context;
		init();
	}

	/**
	 * Only the first caller's context is kept; contexts passed on later calls are ignored.
	 */
	public static ContactHelper get(Context context) {
		if (instance == null) {
			instance = new ContactHelper(context);
		}
		return instance;
	}

	/**
	 * The request is sent before the file is read. The read may leave historyContacts null, which
	 * the add methods and getHistoryCount allow for.
	 */
	private void init() {
		loadData(ONLY_NUMBER);
		historyContacts = (List) FileUtils.readObjectFromFile(context, "contacts.obj");
	}

	public void addPhoneContactsToLocalContacts(List contacts) {
		if (historyContacts == null) {
			historyContacts = new ArrayList();
		}
		historyContacts.addAll(contacts);
		// Reverses the whole list, old entries included, before trimming; for example, old [a,b]
		// plus [c] becomes [c,b,a].
		Collections.reverse(historyContacts);
		int len = historyContacts.size();
		if (len > maxHistoryCount) {
			// Keeps the last maxHistoryCount entries as a new list; for example, 130 entries keep
			// indices 30 to 129.
			historyContacts = new ArrayList(historyContacts.subList(len - maxHistoryCount, len));
		}
		saveHistory();
	}

	final void addContactsToHistory(List contacts) {
		if (historyContacts == null) {
			historyContacts = new ArrayList();
		}
		historyContacts.addAll(contacts);
		int len = historyContacts.size();
		if (len > maxHistoryCount) {
			historyContacts = new ArrayList(historyContacts.subList(len - maxHistoryCount, len));
		}
		saveHistory();
	}

	private void saveHistory() {
		FileUtils.saveObjectToFile(context, "contacts.obj", historyContacts);
	}

	public int getNumber() {
		return number;
	}

	public List getNetContacts() {
		return netContacts;
	}

	public List getHistoryContacts() {
		return historyContacts;
	}

	public int getHistoryCount() {
		return historyContacts == null ? 0 : historyContacts.size();
	}

	public void loadData(String type) {
		Map params = new HashMap();
		params.put("type", type);
		String url = Utils.splitParamsWithUrlToInterface("https://shop.example/index.php/Mobile/WsApp/contacts_v2", params);
		QLog.LOGD("发送请求");
		Networking.get().makeRequst(0, url, new ContactsUpdateListener(this), params);
	}
}
