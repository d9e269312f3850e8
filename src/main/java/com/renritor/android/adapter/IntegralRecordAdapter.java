/*
 * Shows points records, each a Map read by key with score, con, data and time always required. The
 * row mode depends on the map. With "status" it shows the award panel and the avatar from "url".
 * Without it, a "code" entry shows the coupon code. With neither, it shows only the default
 * avatar. Rows are inflated once and reused through an IntegralRecordViewHolder kept in the view
 * tag.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.network.UniversalImageLoader;

import java.util.List;
import java.util.Map;

public class IntegralRecordAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List list;
	/**
	 * Leaves inflater and list null, so such an adapter reports zero rows.
	 */
	public IntegralRecordAdapter() {
		
	}
	public IntegralRecordAdapter(Context c, List list) {
		inflater = LayoutInflater.from(c);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position and getItemId always returns 0, so neither exposes the
		// record map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null) {
			view = inflater.inflate(R.layout.integral_record_item, parent, false);
			IntegralRecordViewHolder holder = new IntegralRecordViewHolder();
			holder.image = (ImageView)view.findViewById(R.id.img);
			holder.day = (TextView)view.findViewById(R.id.day);
			holder.text = (TextView)view.findViewById(R.id.txt);
			holder.time = (TextView)view.findViewById(R.id.time);
			holder.value = (TextView)view.findViewById(R.id.val);
			holder.couponCode = (TextView)view.findViewById(R.id.couponCode);
			holder.awardStatusLayout = (RelativeLayout)view.findViewById(R.id.awardStatusLayout);
			holder.statusTitle = (TextView)view.findViewById(R.id.statusTitle);
			holder.tip = (TextView)view.findViewById(R.id.tip);
			holder.tip2 = (TextView)view.findViewById(R.id.tip2);
			view.setTag(holder);
		}
		IntegralRecordViewHolder holder = (IntegralRecordViewHolder)view.getTag();
		// score, con, data and time must be present; toString on a missing value throws
		// NullPointerException.
		String value = ((Map)list.get(position)).get("score").toString();
		holder.day.setText(((Map)list.get(position)).get("con").toString());
		holder.text.setText(((Map)list.get(position)).get("data").toString());
		holder.time.setText(((Map)list.get(position)).get("time").toString());
		holder.value.setText(value);
		
		// The status value is cast to String, so a non-string value throws ClassCastException.
		String status = (String) ((Map)list.get(position)).get("status");
		TextView codeTv = holder.couponCode;
		TextView statusTitleTv = holder.statusTitle;
		TextView tipTv = holder.tip;
		TextView tip2Tv = holder.tip2;
		// Each branch sets the visibility of the code and award views explicitly, so recycled rows
		// do not keep the previous record's layout.
		if(status != null) {
			codeTv.setVisibility(View.GONE);
			UniversalImageLoader.loadImage(holder.image, ((Map)list.get(position)).get("url").toString(),R.drawable.invite_avatar);
			holder.awardStatusLayout.setVisibility(View.VISIBLE);
			holder.value.setTextColor(-1823695);
			// Status "1" hides both tip lines and shows only the status title.
			if(status.equals("1")){
				statusTitleTv.setText(R.string.process);
				tipTv.setText(R.string.delevery);
				tipTv.setVisibility(View.GONE);
				tip2Tv.setVisibility(View.GONE);
				statusTitleTv.setTextColor(-7105645);
				tipTv.setTextColor(-7105645);
				
			}else if(status.equals("2")){
				// Status "2" needs transmitcompany and transmitnumbers in the map, shown on the
				// two tip lines.
				statusTitleTv.setText(R.string.hasdelevery);
				tipTv.setText(((Map)list.get(position)).get("transmitcompany").toString());
				tip2Tv.setText(((Map)list.get(position)).get("transmitnumbers").toString());
				tip2Tv.setVisibility(View.VISIBLE);
				tipTv.setVisibility(View.VISIBLE);
				statusTitleTv.setTextColor(-1823695);
				tipTv.setTextColor(-1823695);
				tip2Tv.setTextColor(-1823695);
				
			}else if(status.equals("3")){
				statusTitleTv.setText(R.string.success);
				tipTv.setText(R.string.credits);
				tip2Tv.setVisibility(View.VISIBLE);
				// Drops the first character of score. For example, a score of "-20" gives "+20".
				tip2Tv.setText("+" + value.substring(1));
				statusTitleTv.setTextColor(-1823695);
				tipTv.setTextColor(-1823695);
				tip2Tv.setTextColor(-22502);
			}
			
		}else{
			holder.awardStatusLayout.setVisibility(View.GONE);
			
			// The status variable is reused to hold the coupon code when no status key exists.
			status = (String) ((Map)list.get(position)).get("code");
			
			if(status != null) {
				
				holder.value.setTextColor(-1823695);
				UniversalImageLoader.loadImage(holder.image, ((Map)list.get(position)).get("url").toString(),R.drawable.invite_avatar);
				codeTv.setVisibility(View.VISIBLE);
				codeTv.setText(status);
				
			} else {
				holder.awardStatusLayout.setVisibility(View.GONE);
				
				holder.value.setTextColor(-22502);
				codeTv.setVisibility(View.GONE);
				// This branch does not read "url", so records without status or code need no image
				// address.
				holder.image.setImageResource(R.drawable.invite_avatar);
				
			}
		}
		view.setTag(holder);
		return view;
	}
 
}
