/*
 * Feeds the activity's contacts list into a ListView. Each row shows a 1-based index, the
 * contact's name and how long ago the contact was added. The count is read from activity.contacts
 * on every call, so callers change that list and then call notifyDataSetChanged.
 */
package com.renritor.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;

class ContactsAdapter extends BaseAdapter {
	final ContactsActivity activity;

	ContactsAdapter(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows instead of failing.
		return activity.contacts == null ? 0 : activity.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the contact; code that needs the contact reads
		// activity.contacts directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder viewHolder = new ContactViewHolder(this);
		if (convertView == null
				|| (position < activity.contacts.size())) {
			convertView = activity.getLayoutInflater().inflate(R.layout.view_contact_list_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.contacts_item_name);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.contacts_item_time);
			viewHolder.indexView = (TextView) convertView.findViewById(R.id.contacts_item_index);
			
			convertView.setTag(viewHolder);
		}
		
		ContactViewHolder currentViewHolder = (ContactViewHolder) convertView.getTag();
		// Row numbers start at 1, so position 0 shows "1. ".
		currentViewHolder.indexView.setText(position+1 + ". ");
		currentViewHolder.nameView.setText(activity.contacts.get(position).getName());
		// Remarks hold digits followed by "_qiang". For "1500000000000_qiang" the 6-character
		// suffix is cut, leaving "1500000000000", which is parsed as a long and turned into
		// relative text by Utils.timeToNow. A remark shorter than the suffix, or with non-digits
		// left over, throws here.
		String time = activity.contacts.get(position).getRemarks();
		time = time.substring(0, time.length()-"_qiang".length());
		time = Utils.timeToNow(Long.parseLong(time));
		currentViewHolder.timeView.setText(time);
		return convertView;
	}
	
}
