/*
 * Binds forum topic records to rows of a list, reusing the row layout when Android passes an
 * existing view. Pinned topics (is_top "1") collapse to a single title band. Other topics show
 * author, formatted update time, reply count, a category badge and a padded title. A separator
 * above each row appears when the pinned state differs from the previous row's, so pinned and
 * unpinned runs are visually grouped. Tapping a row hands the record to OpenDiscussDetailListener.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.data.BBSListData;
import com.renritor.android.utils.ListUtils;
import com.renritor.android.utils.StringUtils;

import java.util.List;

public class DiscussAdapter extends BaseAdapter {

	Context context;

	private List data;

	/**
	 * Starts at "-1", a value that matches no real state, and is rewritten on every getView call
	 * from the previous row, so it carries nothing between calls.
	 */
	private String lastTop = "-1";

	public DiscussAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// An empty list yields a count of zero, so getView is never asked for a row.
		return !ListUtils.isEmpty(data) ? data.size() : 0;
	}

	@Override
	public BBSListData getItem(int position) {
		// The cast assumes every list element is a BBSListData.
		return (BBSListData) data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.discuss_list_start_item, null);
		}

		BBSListData itemData = getItem(position);

		View above_topline = ViewHolder.get(convertView, R.id.discuss_above_topline);
		RelativeLayout toplineView = ViewHolder.get(convertView, R.id.discuss_topline);
		TextView discuss_top_state = ViewHolder.get(convertView, R.id.discuss_top_state);
		TextView topline = ViewHolder.get(convertView, R.id.topline);
		LinearLayout contentView = ViewHolder.get(convertView, R.id.discuss_content);
		TextView categoryView = ViewHolder.get(convertView, R.id.category);
		TextView discuss_tota_id = ViewHolder.get(convertView, R.id.discuss_tota_id);
		TextView title = ViewHolder.get(convertView, R.id.title);
		TextView info = ViewHolder.get(convertView, R.id.info);
		TextView reply_num = ViewHolder.get(convertView, R.id.item_reply_count);
		TextView discuss_tota_id2 = ViewHolder.get(convertView, R.id.discuss_tota_id2);
		ImageView discuss_topic_locked = (ImageView) ViewHolder.get(convertView, R.id.discuss_topic_locked);

		String top = itemData.getIs_top();

		// the separator above a group shows only when the "top" state changes
		lastTop = position > 0 ? StringUtils.nullStrToEmpty(getItem(position - 1).getIs_top()) : "-1";
		if (lastTop.equals(StringUtils.nullStrToEmpty(top))) {
			above_topline.setVisibility(View.GONE);
		} else {
			above_topline.setVisibility(View.VISIBLE);
			lastTop = itemData.getIs_top();
		}

		// equals is called on is_lock itself, so the record must carry a non-null lock value.
		if (itemData.getIs_lock().equals("1")) {
			discuss_topic_locked.setVisibility(View.VISIBLE);
		} else {
			discuss_topic_locked.setVisibility(View.GONE);
		}

		if (top.equals("1")) {
			toplineView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			// Leading spaces leave room in the band for whatever the layout draws at its start.
			topline.setText("           " + itemData.getTitle());
		} else {
			toplineView.setVisibility(View.GONE);

			contentView.setVisibility(View.VISIBLE);
			discuss_tota_id.setText(StringUtils.nullStrToEmpty(itemData.getAuthor_uname()));
			info.setText(Utils.getTimeFormatText2(itemData.getUpdate_time()));
			reply_num.setText(StringUtils.nullStrToEmpty(itemData.getReply_count()));
			// get_cate_info() is dereferenced several times here, so unpinned records need
			// category info.
			int cate_id = itemData.get_cate_info().getCate_id();

			getColor(categoryView, cate_id);
			categoryView.setText(StringUtils.nullStrToEmpty(itemData.get_cate_info().getCate_name()));
			String dhd = "";

			// pad the title so it starts after the category label
			for (int i = 0; i < itemData.get_cate_info().getCate_name().length(); i++) {

				if (itemData.getIs_lock().equals("1")) {
					discuss_tota_id2.setVisibility(View.VISIBLE);
					dhd += "     ";
					discuss_tota_id2.setText(dhd);
				} else {
					title.setVisibility(View.VISIBLE);
					dhd += "     ";
				}

			}

			// Only "0" gets the padded title; "1" and any other value get the bare title.
			if (itemData.getIs_lock().equals("0")) {
				title.setText(dhd + StringUtils.nullStrToEmpty(itemData.getTitle()));
			} else {
				title.setText(StringUtils.nullStrToEmpty(itemData.getTitle()));
			}

		}

		// A fresh listener is attached on each bind, so a recycled row opens the record it now
		// shows.
		convertView.setOnClickListener(new OpenDiscussDetailListener(this, itemData));

		return convertView;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do so for the list to redraw.
	 */
	public void setData(List data) {
		this.data = data;
	}

	/**
	 * Ids 0 and 10 share one drawable. Ids outside 0–10 leave the background as it was, which on a
	 * recycled row is the previous row's badge.
	 */
	public void getColor(TextView categoryView, int cate_id) {

		switch (cate_id) {
		case 0:
			categoryView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.discuss_lift));
			break;
		case 1:
			categoryView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.discuss_category_1));
			break;
		case 2:
			categoryView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.discuss_city));
			break;
		case 3:
			categoryView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.discuss_ent));
			break;
		case 4:
			categoryView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.discuss_study));
			break;
		case 5:
			categoryView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.discuss_health));
			break;
		case 6:
			categoryView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.discuss_interest));
			break;
		case 7:
			categoryView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.discuss_love));
			break;
		case 8:
			categoryView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.discuss_hurt));
			break;
		case 9:
			categoryView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.discuss_chat));
			break;
		case 10:
			categoryView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.discuss_lift));
			break;
		}
	}
}
