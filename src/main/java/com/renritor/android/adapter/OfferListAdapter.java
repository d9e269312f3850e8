/*
 * Shows offer rows from a list of maps, reusing row views through a ViewHolder kept in the row's
 * tag. Each map is read by the keys "logo", "name", "size" and "brife_desc", and each value is
 * turned into text with toString. A missing key therefore throws NullPointerException. The logo is
 * loaded through UniversalImageLoader, with ic_launcher as the fallback drawable.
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
import com.renritor.android.network.UniversalImageLoader;

import java.util.List;
import java.util.Map;

public class OfferListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;

	public OfferListAdapter(Context context, List items) {

		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		// There is no null check, so items must be non-null before the view asks for a count.
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OfferListAdapter.ViewHolder holder;
		// Only a new row inflates the layout and caches its four child views; a recycled row
		// fetches the holder from its tag.
		if (convertView == null) {
			holder = new OfferListAdapter.ViewHolder(this);
			convertView = inflater.inflate(R.layout.item_offerlist, null);

			holder.game_newlist_appIcon = (ImageView) convertView
					.findViewById(R.id.game_newlist_appIcon);
			holder.tv_appName = (TextView) convertView
					.findViewById(R.id.tv_appName);
			holder.tv_appSize = (TextView) convertView
					.findViewById(R.id.tv_appSize);

			holder.tv_taskContent = (TextView) convertView
					.findViewById(R.id.tv_taskContent);
			convertView.setTag(holder);
		} else {
			holder = (OfferListAdapter.ViewHolder) convertView.getTag();

		}
		Map accountMap = (Map) items.get(position);
		
		// All four fields are set on every bind, so a recycled row never keeps values from the
		// previous item.
		UniversalImageLoader.loadImage(holder.game_newlist_appIcon, accountMap.get("logo").toString(), R.drawable.ic_launcher);
		holder.tv_appName.setText(accountMap.get("name").toString());
		holder.tv_appSize.setText(accountMap.get("size").toString());
		holder.tv_taskContent.setText(accountMap.get("brife_desc").toString());
		
		return convertView;
	}

public static class ViewHolder
{
  public ImageView game_newlist_appIcon;
  public TextView tv_appName;
  public TextView tv_appSize;
  public TextView tv_taskContent;
  /**
   * Holds the owning adapter but is not read in this file.
   */
  final OfferListAdapter adapter;

  public ViewHolder(OfferListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
}
