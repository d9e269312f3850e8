/*
 * Fills list rows for timed goods, of type QiangQiangGoodsData, with a thumbnail, a remaining-time
 * or ended title, a name, a price and an optional badge icon. getView inflates a row and its
 * holder only when no recycled view is passed in, then rebinds every field from the item at that
 * position. The mode given at construction decides how the badge is shown.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.data.QiangQiangGoodsData;
import com.renritor.android.network.UniversalImageLoader;

import java.util.List;

public class RepeatGroupAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements are cast to QiangQiangGoodsData in getView; null gives an empty
	 * list.
	 */
	private List items;
	private Context context;
	/**
	 * 2 shows the badge only for is_yjt == 1; 4 always shows it, with one of two icons; any other
	 * value leaves the badge as the layout or a recycled row had it.
	 */
	private int mode;

	public RepeatGroupAdapter(Context context, List items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do that for the list to redraw.
	 */
	public void setData(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RepeatGroupViewHolder holder;
		QiangQiangGoodsData item = (QiangQiangGoodsData) items.get(position);
		if (convertView == null) {
			holder = new RepeatGroupViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.holiday_tfd_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.avatar = (ImageView) convertView.findViewById(R.id.yjt_icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (RepeatGroupViewHolder) convertView.getTag();
		}

		UniversalImageLoader.loadImage(holder.image, ((QiangQiangGoodsData) items.get(position)).goods_image_min_url,
				R.drawable.default_item_pic);
		// end_time is in seconds, so it is scaled to milliseconds before comparing with the clock;
		// e.g. end_time 1000 gives 1,000,000 ms. If it is still ahead, the remaining milliseconds
		// go to Utils.timer; otherwise the ended label is shown.
		if (((QiangQiangGoodsData) items.get(position)).end_time * 1000L - System.currentTimeMillis() > 0) {
			holder.title.setText("仅剩" + Utils.timer(((QiangQiangGoodsData) items.get(position)).end_time * 1000L
					- System.currentTimeMillis()));
		} else {
			holder.title.setText("已结束");
		}

		// Both visibility states are set here so that a recycled row does not keep the previous
		// item's badge.
		if (mode == 2) {
			if (item.is_yjt == 1) {
				holder.avatar.setVisibility(View.VISIBLE);
				holder.avatar.setImageResource(R.drawable.ic_yjt);
			} else {
				holder.avatar.setVisibility(View.GONE);
			}
		}

		if (mode == 4) {
			holder.avatar.setVisibility(View.VISIBLE);
			if (item.is_yjt == 1) {
				holder.avatar.setImageResource(R.drawable.ic_yjt);
			} else {
				holder.avatar.setImageResource(R.drawable.ic_normal_pro);
			}
		}

		holder.subtitle.setText(((QiangQiangGoodsData) items.get(position)).goods_name);
		// Price is prefixed with the full-width yen sign and appended as is.
		holder.price.setText("￥" + ((QiangQiangGoodsData) items.get(position)).price);

		return convertView;
	}

}
