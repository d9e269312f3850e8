/*
 * Reads, writes and deletes device contacts through the Contacts provider, marking contacts added
 * by the app with a note that ends in a suffix. getContacts finds those notes, then loads the name
 * and phone of each raw contact. writeToContact inserts a raw contact with name, phone and note
 * rows in one batch. Bulk work runs on new threads through task classes that are handed this
 * instance, and the single instance holds the application context.
 */
package com.renritor.android.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.renritor.android.app.QLog;
import com.renritor.android.data.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录：应用导入的联系人在备注里记“导入时间(毫秒)_qiang”，据此查找、删除。
 */
public class PhoneUtils {

	private static final String SUFFIX = "_qiang";
	/**
	 * Created on the first get and not synchronized, so that first call should come from a single
	 * thread.
	 */
	private static PhoneUtils instance;

	final Context context;

	private PhoneUtils(Context context) {
		this.context = context;
	}

	public static PhoneUtils get(Context context) {
		if (instance == null) {
			// The application context keeps the static field from holding on to an Activity.
			instance = new PhoneUtils(context.getApplicationContext());
		}
		return instance;
	}

	/** 能否读通讯录（被拒绝时查询会抛出异常或没有结果游标） */
	public boolean isHavePermission() {
		try {
			// Asks only for the id column, since getting a cursor back is all this check needs.
			Cursor cursor = context.getContentResolver().query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, null, null, null);
			if (cursor == null) {
				return false;
			}
			cursor.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** 备注以 suffix 结尾的联系人 */
	public List<Contact> getContacts(String suffix) {
		List<Contact> contacts = new ArrayList<Contact>();
		ContentResolver resolver = context.getContentResolver();
		// LIKE with a leading % matches notes that end with suffix.
		Cursor notes = resolver.query(Data.CONTENT_URI, new String[] { Data.RAW_CONTACT_ID, Note.NOTE },
				Data.MIMETYPE + "=? AND " + Note.NOTE + " LIKE ?", new String[] { Note.CONTENT_ITEM_TYPE, "%" + suffix }, null);
		if (notes == null) {
			return contacts;
		}
		while (notes.moveToNext()) {
			Contact contact = new Contact();
			// Column 0 is the raw contact id, which is used below to query that contact's other
			// data rows.
			contact.setId(notes.getInt(0));
			contact.setRemarks(notes.getString(1));
			// Runs one extra query per matched note; when a raw contact has several name or phone
			// rows, the last one read is kept.
			Cursor data = resolver.query(Data.CONTENT_URI, new String[] { Data.MIMETYPE, Data.DATA1 },
					Data.RAW_CONTACT_ID + "=?", new String[] { String.valueOf(contact.getId()) }, null);
			if (data != null) {
				while (data.moveToNext()) {
					if (StructuredName.CONTENT_ITEM_TYPE.equals(data.getString(0))) {
						contact.setName(data.getString(1));
					} else if (Phone.CONTENT_ITEM_TYPE.equals(data.getString(0))) {
						contact.setPhone(data.getString(1));
					}
				}
				data.close();
			}
			contacts.add(contact);
		}
		notes.close();
		return contacts;
	}

	/** 写入一个联系人，返回其 id；失败（如没有权限）返回 -1 */
	public int writeToContact(Contact contact) {
		// An empty remark is replaced by the current epoch milliseconds plus SUFFIX, so a later
		// getContacts(SUFFIX) will find the contact.
		String remarks = contact.getRemarks().length() > 0 ? contact.getRemarks() : System.currentTimeMillis() + SUFFIX;
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
		// Back reference 0 fills RAW_CONTACT_ID with the id produced by the first insert in this
		// batch.
		ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, contact.getName()).build());
		ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, contact.getPhone())
				.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
		ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, remarks).build());
		try {
			// Result 0 belongs to the raw contact insert, so its URI yields the new raw contact
			// id. Any exception from the batch, such as a missing permission, ends in -1.
			return (int) ContentUris.parseId(context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops)[0].uri);
		} catch (Exception e) {
			QLog.LOGE(e);
			return -1;
		}
	}

	/** 后台导入一批联系人，完成后广播 weishang_update_contacts */
	public void writeToContacts(List contacts) {
		new Thread(new ContactsSyncTask(this, contacts)).start();
	}

	/** 后台比对历史记录，把通讯录里没有的联系人补回，结果以 2/3 发给 handler */
	public void compareContactsAndInsert(Handler handler) {
		new Thread(new HistoryContactSyncTask(this, handler)).start();
	}

	public void deleteContact(int id) {
		context.getContentResolver().delete(ContentUris.withAppendedId(RawContacts.CONTENT_URI, id), null, null);
	}

	public void deleteAllContacts(List contacts) {
		// The raw list is cast element by element to Contact, so an element of another type throws
		// ClassCastException.
		for (Contact contact : (List<Contact>) contacts) {
			deleteContact(contact.getId());
		}
	}
}
