/*
 * Binds a list of GroupBuyGoods items to list rows, inflating each row once and reusing it through
 * a GroupBuyGoodsViewHolder kept in the row's tag. getView fills the shop and goods images through
 * UniversalImageLoader, the title, three prices with a "￥" prefix, a countdown or "ended" label,
 * and the participant count. On screens narrower than 600 it shrinks the text sizes. setList
 * replaces the backing list but does not notify observers, so callers refresh the view themselves.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.data.GroupBuyGoods;
import com.renritor.android.network.UniversalImageLoader;

import java.util.List;

public class GroupBuyGoodsListAdapter extends BaseAdapter {
	private Context context;	
	/**
	 * Raw list whose elements are cast to GroupBuyGoods when read, so any other element type fails
	 * with ClassCastException in getItem or getView.
	 */
	private List list;
	public GroupBuyGoodsListAdapter (Context context,List list){
		this.context = context;
		this.list = list;		
		
	}
	
	@Override
	public int getCount() {
		// A null list is reported as zero rows.
		return list == null ? 0 : this.list.size();
	}

	@Override
	public GroupBuyGoods getItem(int position) {
		// Null for a null or empty list; otherwise position must be in range or list.get throws.
		if (null == list || list.size() == 0)
			return null;
		else
			return (GroupBuyGoods) list.get(position);
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	    // Null observers are skipped, and any exception from the superclass is printed and
	    // swallowed. The platform's observable throws when the observer was never registered.
	    if (!(observer == null)) {
	        try {
	            super.unregisterDataSetObserver(observer);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	};
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it does not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GroupBuyGoods dataItem = getItem(position);
		
		GroupBuyGoodsViewHolder holder;
		// A row is inflated only when no recycled view is offered. Every field bound below is
		// written on each call, so the previous item's values are overwritten.
		if(convertView==null){
			LayoutInflater  inflater = LayoutInflater.from(context);
			holder = new GroupBuyGoodsViewHolder(this);
			// Inflating with a null parent means the root's layout_ attributes from XML are not
			// applied.
			convertView = inflater.inflate(R.layout.group_buy_goods_list_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.img);
			holder.shopIcon = (ImageView)convertView.findViewById(R.id.shopIcon);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.price1 = (TextView)convertView.findViewById(R.id.price1);
			holder.tag2 = (TextView)convertView.findViewById(R.id.tag2);
			holder.price2 = (TextView)convertView.findViewById(R.id.price2);
			holder.price3 = (TextView)convertView.findViewById(R.id.price3);
			holder.price4 = (TextView)convertView.findViewById(R.id.price4);
			holder.timer = (TextView)convertView.findViewById(R.id.timer);
			holder.userCount = (TextView)convertView.findViewById(R.id.userCount);
			holder.tag6 = (TextView)convertView.findViewById(R.id.tag6);
			convertView.setTag(holder);
		}else{
			holder = (GroupBuyGoodsViewHolder)convertView.getTag();
		}
		UniversalImageLoader.loadImage(holder.image, dataItem.goods_image,R.drawable.default_img);
		UniversalImageLoader.loadImage(holder.shopIcon, dataItem.shop.dataBean.icons.tiny,R.drawable.default_shop_img);
		// The title is a string resource prefix followed by the item name, passed through
		// Utils.toDBC.
		holder.title.setText(Utils.toDBC(context.getResources().getString(R.string.goods_list_type_tags)
				+ dataItem.name));
		// Prices are read again from list at the same position, which is the same object as
		// dataItem.
		holder.price1.setText("￥"+((GroupBuyGoods) list.get(position)).new_price1);
		holder.price2.setText("￥"+((GroupBuyGoods) list.get(position)).price);
		holder.price3.setText("￥"+((GroupBuyGoods) list.get(position)).new_price2);
		// tg_end_time is compared directly with System.currentTimeMillis, so it is treated as
		// epoch milliseconds. For example, an end 90000 ms ahead shows "仅剩" plus
		// Utils.timer(90000).
		long curTime=System.currentTimeMillis();
		if(((GroupBuyGoods) list.get(position)).tg_end_time<curTime){
			holder.timer.setText("团购已结束");
		}else{
			holder.timer.setText("仅剩"+Utils.timer(((GroupBuyGoods) list.get(position)).tg_end_time-curTime));
		}
		
		holder.userCount.setText(((GroupBuyGoods) list.get(position)).tg_user_count+"人参团");
		
		// These flags are set on every bind, so recycled rows keep the strike-through. price4,
		// tag2 and tag6 receive styling here but no text.
		holder.price3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
		holder.price4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
		
		// Smaller sizes apply only below this width; wider screens keep the sizes from the layout.
		if (Utils.getScreenWidth(context) < 600.0F) {
			holder.price1.setTextSize(16.0F);
			holder.price2.setTextSize(10.0F);
			holder.tag2.setTextSize(10.0F);
			holder.price3.setTextSize(10.0F);
			holder.price4.setTextSize(10.0F);
			holder.timer.setTextSize(10.0F);
			holder.userCount.setTextSize(10.0F);
			holder.tag6.setTextSize(10.0F);
		}
		
		
		
		return convertView;
	}

	public void setList(List list) {
		this.list = list;
	}

}
