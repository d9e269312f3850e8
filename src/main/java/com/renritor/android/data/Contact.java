/*
 * Contact record that can be read from a JSON array, passed between Android components as a
 * Parcelable or stored through Java serialization. Only name (from weixin_name) and phone come
 * from JSON; remarks and id are set through setters.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Contact implements Parcelable, Serializable {
	private static final long serialVersionUID = 3592199493964598023L;
	String phone;
	String name;
	String remarks;
	int id;

	public static List fromJSONArray(JSONArray jsonArray) {
		// A null array gives an empty list. Elements that are not objects turn into null and are
		// dropped.
		if (jsonArray == null) {
			return new ArrayList();
		}
		int len = jsonArray.length();
		List dataList = new ArrayList(len);
		for (int i = 0; i < len; i++) {
			Contact contact = formJson(jsonArray.optJSONObject(i));
			if (contact != null) {
				dataList.add(contact);
			}
		}
		return dataList;
	}

	/**
	 * Returns null for null JSON; a missing key becomes an empty string through optString.
	 */
	public static Contact formJson(JSONObject json) {
		Contact contact = null;
		if (json != null) {
			contact = new Contact();
			contact.name = json.optString("weixin_name");
			contact.phone = json.optString("phone");
		}

		return contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemarks() {
		// An unset remark reads as "", never null.
		return remarks == null ? "" : remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(remarks);
		dest.writeInt(id);
	}

	public static final Parcelable.Creator CREATOR = new ContactCreator();

}
