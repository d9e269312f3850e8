/*
 * Shows a JSONArray of gift objects as rows, each with an image, title, points, stock count and
 * optional struck-through market price. Rows are inflated once and reused through an
 * ImageTextViewHolder in the view tag. Fields are read with opt getters, so a missing key gives ""
 * or 0 rather than an exception.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.network.UniversalImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralConvertAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private JSONArray data;
	public IntegralConvertAdapter(Context c ,JSONArray data) {
		inflater= LayoutInflater.from(c);
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null array is reported as zero rows.
		return data==null?0:data.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the JSON object, and getItemId always returns 0.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view==null){
			view = inflater.inflate(R.layout.integral_goods_item, parent, false);
			ImageTextViewHolder holder = new ImageTextViewHolder();
			holder.image = (ImageView)view.findViewById(R.id.img);
			holder.title = (TextView)view.findViewById(R.id.title);
			holder.points = (TextView)view.findViewById(R.id.points);
			holder.number = (TextView)view.findViewById(R.id.number);
			holder.oldPrice = (TextView)view.findViewById(R.id.oldPrice);
			// The flag is OR-ed in once at inflation and stays on the paint when the view is
			// recycled.
			holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  
			view.setTag(holder);
		}
		ImageTextViewHolder holder = (ImageTextViewHolder)view.getTag();
		try {
			// data.get throws JSONException for an out-of-range index. The catch below then leaves
			// the row showing whatever it last held.
			JSONObject o = (JSONObject)data.get(position);
			UniversalImageLoader.loadImage(holder.image, o.optString("gift_image"), 0);
			holder.title.setText(o.optString("gift_title"));
			holder.points.setText(o.optString("score") + "分");
			// Visibility is set in both branches because a recycled row may have hidden or shown
			// the field for a previous item.
			if(o.optInt("market_price") == 0){
				holder.oldPrice.setVisibility(View.GONE);
			}else{
				holder.oldPrice.setVisibility(View.VISIBLE);
				holder.oldPrice.setText(Utils.getMoneyString(o.optInt("market_price")));
			}
			
			// total_num must be an integer string; parseInt throws NumberFormatException
			// otherwise, which the JSONException handler does not catch.
			if(Integer.parseInt(o.optString("total_num")) == 0){
				holder.number.setText("已兑完");
			}else{
				holder.number.setText("数量："+o.optString("total_num") + "个");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		view.setTag(holder);
		return view;
	}

}
