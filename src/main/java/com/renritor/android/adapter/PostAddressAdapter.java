/*
 * Lists postal addresses as rows showing name, phone and area joined with street, and flags the
 * first entry as the default. Row views are reused, with an ImageTextRowViewHolder kept in each
 * row's tag. getItem returns the position itself, and getItemId returns 0 for every row. The
 * onClick handler has an empty body.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.AddressAttribute;

import java.util.List;

public class PostAddressAdapter extends BaseAdapter  implements OnClickListener{
	

	private LayoutInflater inflater;
	/**
	 * Raw list whose elements getView casts to AddressAttribute; a null list gives a count of
	 * zero.
	 */
	List addresses;
	
	public PostAddressAdapter(Context context, List addresses) {
		this.inflater = LayoutInflater.from(context);
		
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses != null ? addresses.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the address at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Passing parent with false keeps the parent's layout params without attaching the row
			// yet.
			convertView = inflater.inflate(R.layout.post_address_item, parent, false);
			ImageTextRowViewHolder holder = new ImageTextRowViewHolder();
			holder.defaultIcon = (ImageView) convertView.findViewById(R.id.post_address_item_defult_iv);
			holder.nameText = (TextView)  convertView.findViewById(R.id.post_address_item_name_tv);
			holder.phoneText = (TextView)  convertView.findViewById(R.id.post_address_item_number_tv);
			holder.defaultLabel = (TextView)  convertView.findViewById(R.id.post_address_item_defult_tv);
			holder.addressText = (TextView)  convertView.findViewById(R.id.post_address_item_address_tv);
			convertView.setTag(holder);
		}
		
		// The holder is read from the tag for both new and recycled rows.
		ImageTextRowViewHolder holder = (ImageTextRowViewHolder)convertView.getTag();
		
		final AddressAttribute address = (AddressAttribute)addresses.get(position);
		// Area and street are joined with no separator: area "X" and street "Y" show as "XY".
		holder.addressText.setText(address.area+address.street);
		holder.nameText.setText(address.name);
		holder.phoneText.setText(address.phonenumber);
		// the first address is the default one
		if(position==0){
		// Both default markers are set on every bind, shown at position 0 and hidden elsewhere.
		// Without the else branch, a recycled first row would keep showing them.
		holder.defaultIcon.setVisibility(View.VISIBLE);
		holder.defaultLabel.setVisibility(View.VISIBLE);
		}else{
			holder.defaultIcon.setVisibility(View.GONE);
			holder.defaultLabel.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		
	}

}
