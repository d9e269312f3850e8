/*
 * Rebuilds Contact objects from a Parcel for Android's Parcelable mechanism, with the untyped
 * Creator methods delegating to typed helpers.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readContact(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createContactArray(size);
	}

	public Contact readContact(Parcel source) {
		Contact contact = new Contact();
		// Parcel reads are positional, so the data must have been written as name, phone and
		// remarks strings, then the int id, in this exact order.
		contact.name = source.readString();
		contact.phone = source.readString();
		contact.remarks = source.readString();
		contact.id = source.readInt();
		return contact;
	}

	public Contact[] createContactArray(int size) {
		return new Contact[size];
	}

}
