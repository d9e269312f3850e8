/*
 * Fills list rows for WeChat accounts with avatar, name, account id and description from
 * WeixinData. setData replaces the list and notifies the view; getView builds a new row with its
 * holder each time, and bindView fills the holder read back from its tag.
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
import com.renritor.android.data.WeixinData;
import com.renritor.android.network.UniversalImageLoader;

import java.util.List;

public class WeixinListAdapter extends BaseAdapter {

	/**
	 * Null until setData is called, so getCount returns 0 and getView is not reached.
	 */
	private List items;
	private Context context;
	private int layoutId = R.layout.sr_item_weixin;// 列表页布局，选用的item

	public WeixinListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public WeixinData getItem(int position) {
		// Casts the raw list element, so the list must hold only WeixinData objects.
		return (WeixinData) this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeixinData data = getItem(position);
		// convertView is not reused; every row is inflated anew
		View view = null;
		if (view == null) {
			WeixinListAdapter.ItemViewHolder holder = null;
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new WeixinListAdapter.ItemViewHolder();
			view = inflater.inflate(layoutId, parent, false);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.id = (TextView) view.findViewById(R.id.id);
			holder.desc = (TextView) view.findViewById(R.id.weixin_desc);
			view.setTag(holder);
		}
		// The holder was set in the tag just above, so the cast always finds an ItemViewHolder.
		bindView((WeixinListAdapter.ItemViewHolder) view.getTag(), data, position);
		return view;
	}

	private void bindView(WeixinListAdapter.ItemViewHolder holder, WeixinData data, int position) {
		holder.name.setText(data.weixin_name);
		// The account id follows a fixed label prefix.
		holder.id.setText("微信号：" + data.weixin_id);
		holder.desc.setText(data.desc);
		UniversalImageLoader.loadImage(holder.image, data.wx_avatar_img, R.drawable.ic_default_avatar);
	}


/**
 * Static, so it holds no reference to the adapter.
 */
public static class ItemViewHolder {
	public ImageView image;
	public TextView name;
	public TextView id;
	public TextView desc;
}
}
