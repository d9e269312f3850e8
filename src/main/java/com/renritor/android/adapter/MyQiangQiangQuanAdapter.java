/*
 * Binds a list of coupon records to list rows, reusing row views through a holder kept in each
 * view's tag. getView parses the end and creation times of status "1" coupons into day counts,
 * which pick a badge and the remaining-days text. Other coupons get a greyed background, grey text
 * colours and no badge. getItemViewType keeps these two styles in separate recycling pools.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.data.YouHuiQuandata;
import com.renritor.android.utils.ListUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyQiangQiangQuanAdapter extends BaseAdapter{
	
	/**
	 * Untyped list; getItem casts each element to YouHuiQuandata.
	 */
	List items;
	Context context;
	/**
	 * Day counts are overwritten while binding each status "1" row and read later in the same
	 * getView call.
	 */
	int daysLeft;
    int daysElapsed;
	
	public MyQiangQiangQuanAdapter(Context context,List items) {
		this.context=context;
		this.items=items;
		
	}
	
	@Override
	public int getCount() {		
		// An empty list gives a count of 0, so no rows are requested.
		return !ListUtils.isEmpty(items)?items.size():0;
	}

	@Override
	public YouHuiQuandata getItem(int position) {		
		return (YouHuiQuandata)items.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	// 已使用、已过期的行是灰色的，不复用给可用的券
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a status "1" coupon and type 1 is any other status, which fits the count of 2
		// above.
		return getItem(position).getStatus().equals("1") ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyQiangQiangQuanViewHolder holder;
		
		// A new row is inflated and its child views are looked up once; later binds reuse them
		// through the tag.
		if(convertView==null){
			holder=new MyQiangQiangQuanViewHolder(this);
			convertView = View.inflate(context, R.layout.myqiangqiangquan_row, null);
			
			holder.titleText = (TextView)convertView.findViewById(R.id.myqiang_item_title);
			holder.descriptionText = (TextView)convertView.findViewById(R.id.myqiang_item_usedtxt);
			holder.dateText = (TextView)convertView.findViewById(R.id.myqiang_item_date);
			holder.badgeIcon = (ImageView) convertView.findViewById(R.id.iv_expires);
			holder.usedIcon = (ImageView) convertView.findViewById(R.id.iv_used);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.myqiang_item_rl);
			holder.backgroundImage = (ImageView)  convertView.findViewById(R.id.myqiang_item_bg);
			holder.sideImage = (ImageView)  convertView.findViewById(R.id.myqiang_item_said);

			holder.usedIcon = (ImageView) convertView.findViewById(R.id.iv_used);
			
			convertView.setTag(holder);
		}else{
			holder=(MyQiangQiangQuanViewHolder)convertView.getTag();
		}
		
		final YouHuiQuandata youhuiquan = getItem(position);

		if(youhuiquan.getStatus().equals("1")){
		String dateStr = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(dateStr);
		String currentdate = Utils.GetNowDate(); 
		String enddate = Utils.stringToDateSimple(youhuiquan.getEnd_time(), dateStr);
		String creatdate = Utils.stringToDateSimple(youhuiquan.getCreate_time(), dateStr);
		Date date_now;
		Date date_end;
		
		try {
			date_now = sdf.parse(currentdate);
			date_end = sdf.parse(enddate);
			Date crdate = sdf.parse(creatdate);
			// Days remaining run from now to the end time; days elapsed run from the creation time
			// to now.
			daysLeft = Utils.daysBetween(date_now, date_end);
			daysElapsed = Utils.daysBetween(crdate, date_now);
		    }catch (ParseException e) {
			e.printStackTrace();
		}
		
		//暂时大于三天的不显示标致，三天及以内的显示该标志
		
			holder.badgeIcon.setVisibility(View.GONE);
			// The new-coupon check below runs after this one, so its image wins. For example, with
			// daysLeft 2 and daysElapsed 0 the row shows the new-coupon image.
			if(daysLeft<=3){
			holder.badgeIcon.setVisibility(View.VISIBLE);
			holder.badgeIcon.setImageResource(R.drawable.feike_dq_bg);	
			}
		
			//暂时超过两天的不显示标志，该标志只在优惠券创建的前两天显示
			if(daysElapsed<=1&&daysElapsed>=0){
			holder.badgeIcon.setVisibility(View.VISIBLE);
			holder.badgeIcon.setImageResource(R.drawable.feike_xff_bg);				
			}		
			
		    //有效期至  还剩多少天
			holder.dateText.setText("有效期至 "+Utils.stringToDateSimple(youhuiquan.getEnd_time(), "yyyy.MM.dd  还剩"+daysLeft+"天"));
		
		}else{
		
		    if(youhuiquan.getStatus().equals("2")){
		    	//有效期至  已使用  
			    holder.dateText.setText("有效期至 "+Utils.stringToDateSimple(youhuiquan.getEnd_time(), "yyyy.MM.dd （已使用）"));
		    }
		    else if(youhuiquan.getStatus().equals("3")){
		    	//有效期至  已过期
		    	holder.dateText.setText("有效期至 "+Utils.stringToDateSimple(youhuiquan.getEnd_time(), "yyyy.MM.dd （已过期）"));
			}
		    
			// Grey styling is applied only here, so type-0 rows never carry it.
			holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qiangquan_item));
			holder.titleText.setTextColor(context.getResources().getColor(R.color.feike_Candara_COLOR));
			holder.descriptionText.setTextColor(context.getResources().getColor(R.color.feike_shuqian_COLOR));
			
			holder.backgroundImage.setImageResource(R.drawable.qiangquan_moveblack);
			holder.sideImage.setImageResource(R.drawable.myqiang_item_said_bg);
			
			holder.badgeIcon.setVisibility(View.GONE);
		
		}
		
		if(!StringUtils.isEmpty(youhuiquan.getName())){
		//标题
		holder.titleText.setText(youhuiquan.getName());
	    }
		
		if(!StringUtils.isEmpty(youhuiquan.getIntro())){
		//描述
		holder.descriptionText.setText(youhuiquan.getDescription());		
		}		
		
		
		// A new listener is attached on every bind, so a reused row reports its current position.
		convertView.setOnClickListener(new MyQiangQiangQuanClickListener(this, position));
		
		return convertView;
	}

	/**
	 * Replaces the list reference only; rows show the new data after the adapter is refreshed.
	 */
	public void setData(List items) {
		this.items=items;
	}

}
