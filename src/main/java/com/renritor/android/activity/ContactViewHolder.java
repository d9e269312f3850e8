/*
 * Holds the index, name and time text views of one contact list row, which ContactsAdapter fills.
 */
package com.renritor.android.activity;

import android.widget.TextView;

class ContactViewHolder{
	final ContactsAdapter adapter;
	TextView indexView;
	TextView nameView;
	TextView timeView;
	
	ContactViewHolder(ContactsAdapter adapter) {
		this.adapter = adapter;
	}
}
