/*
 * Fills list rows for reports, of type TryReportData, with the author's avatar and nickname, a
 * description, up to three images and a relative time. getView reuses the holder from a recycled
 * view's tag, then rebinds every field from the report at that position. The URLs of the images
 * shown are gathered into one list, which is passed to a click listener on each of the three image
 * views.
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
import com.renritor.android.data.TryReportData;
import com.renritor.android.network.UniversalImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TryReportAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list whose elements are cast to TryReportData; null gives an empty list.
	 */
	private List reports;

	public TryReportAdapter(Context context, List reports) {
		this.context = context;
		this.reports = reports;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must do that for the list to redraw.
	 */
	public void setData(List reports) {
		this.reports = reports;
	}

	@Override
	public int getCount() {
		return reports == null ? 0 : reports.size();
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
		TryReportHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			holder = new TryReportHolder(this);
			convertView = layoutInflater.inflate(R.layout.try_listview_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (TryReportHolder) convertView.getTag();
		}
		UniversalImageLoader.loadImage(holder.avatar, ((TryReportData) reports.get(position)).user.avatar_url,
				R.drawable.ic_default_avatar);
		holder.nickname.setText(((TryReportData) reports.get(position)).user.nickname);
		holder.desc.setText(((TryReportData) reports.get(position)).desc);
		// Holds only the URLs actually loaded below, in display order, so its size matches the
		// number of visible images.
		final ArrayList path = new ArrayList<String>();
		// Reset first because a recycled row may have hidden image1 when it showed a report with
		// no images.
		holder.image1.setVisibility(View.VISIBLE);
		// Branches on the image count: 1, 2, or 3 and more, where only the first three are shown;
		// e.g. five images load indices 0 to 2 and add three entries to path. With no images, all
		// three views are hidden and path stays empty.
		if (((TryReportData) reports.get(position)).imgs.size() == 1) {
			UniversalImageLoader.loadImage(holder.image1, (String) ((TryReportData) reports.get(position)).imgs.get(0),
					R.drawable.ic_search_yjt);
			path.add(((TryReportData) reports.get(position)).imgs.get(0));
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
		} else if (((TryReportData) reports.get(position)).imgs.size() == 2) {
			UniversalImageLoader
					.loadImage(holder.image1, (String) ((TryReportData) reports.get(position)).imgs.get(0), R.drawable.ic_search_yjt);
			UniversalImageLoader
					.loadImage(holder.image2, (String) ((TryReportData) reports.get(position)).imgs.get(1), R.drawable.ic_search_yjt);
			path.add(((TryReportData) reports.get(position)).imgs.get(0));
			path.add(((TryReportData) reports.get(position)).imgs.get(1));
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.GONE);
		} else if (((TryReportData) reports.get(position)).imgs.size() >= 3) {
			UniversalImageLoader
					.loadImage(holder.image1, (String) ((TryReportData) reports.get(position)).imgs.get(0), R.drawable.ic_search_yjt);
			UniversalImageLoader
					.loadImage(holder.image2, (String) ((TryReportData) reports.get(position)).imgs.get(1), R.drawable.ic_search_yjt);
			UniversalImageLoader
					.loadImage(holder.image3, (String) ((TryReportData) reports.get(position)).imgs.get(2), R.drawable.ic_search_yjt);
			path.add(((TryReportData) reports.get(position)).imgs.get(0));
			path.add(((TryReportData) reports.get(position)).imgs.get(1));
			path.add(((TryReportData) reports.get(position)).imgs.get(2));
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
		} else {
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
		}
		// New listeners are made on every bind so that a recycled row sends clicks with this
		// report's path, not the previous row's.
		holder.image1.setOnClickListener(new FirstImageClickListener(this, path));
		holder.image2.setOnClickListener(new SecondImageClickListener(this, path));
		holder.image3.setOnClickListener(new ThirdImageClickListener(this, path));
		// create_time is passed to Utils.timeToNow unscaled, unlike the millisecond values used in
		// the other adapters.
		holder.time.setText(Utils.timeToNow(((TryReportData) reports.get(position)).create_time));
		return convertView;
	}

}
