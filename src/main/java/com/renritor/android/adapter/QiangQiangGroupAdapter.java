/*
 * Binds a list of group-buy goods to list rows, picking one of two row layouts from the app-wide
 * model value and filling prices, counters, countdowns and tags according to each item's
 * status_step. getView inflates or reuses a row, caches its views in a holder stored as a view
 * tag, then runs the status blocks in a fixed order where later blocks override visibility set by
 * earlier ones. The dialog and order methods are package-visible so the separate listener and
 * handler classes, which receive this adapter, can call back into it. Network replies reach the
 * adapter through the listener created in submitOrder.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.ConfigWordHelper;
import com.renritor.android.data.QiangQiangGoods;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiangQiangGroupAdapter extends BaseAdapter{

	/**
	 * Raw list whose elements getItem casts to QiangQiangGoods, so any other element type fails
	 * with a ClassCastException when its row is bound.
	 */
	List goodsList;
	Context context;
	 /**
	  * Holds the most recent login dialog, replaced on each showLoginDialog call.
	  */
	 LoginAlertDialog loginDialog;
	public QiangQiangGroupAdapter(Context context, List goodsList) {
		this.context = context;
		this.goodsList = goodsList;
		
	}
	
	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must notify for
	 * the list view to redraw.
	 */
	public void setData(List goodsList){
		this.goodsList = goodsList;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so setData(null) shows no rows instead of failing.
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public QiangQiangGoods getItem(int position) {
		return (QiangQiangGoods)goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int  position, View convertView, ViewGroup parent) {
		final QiangQiangGoods goodsData = getItem(position);
		final int status_step = goodsData.status_step;
		
		// The R.id.tag tag records the model a row was inflated under; if the app model has
		// changed since, the recycled row is dropped so a layout matching the current model is
		// inflated below.
		if(convertView != null && (Integer)convertView.getTag(R.id.tag) != QApplication.getApp().getModel()){
			convertView = null;
		}
		QiangQiangGroupViewHolder holder;
		if(convertView == null){
			holder = new QiangQiangGroupViewHolder(this);
			int model = QApplication.getApp().getModel();
			if (model == 0) {
				// Layouts are inflated only for model 0 and model 2.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_qiangqiang_group, null);
			}else if (model == 2) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_qiangqiang_group_alt, null);
			}
		
			// Stores the model used for this inflation, which the check above compares on later
			// reuse.
			convertView.setTag(R.id.tag, QApplication.getApp().getModel());
			
			holder.mainImage = (ImageView) convertView.findViewById(R.id.mainImage);
			holder.secondaryImage = (ImageView) convertView.findViewById(R.id.imageIcon);
			holder.priceText = (TextView) convertView.findViewById(R.id.priceRange);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.oldPriceText = (TextView) convertView.findViewById(R.id.orignalPrice);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			holder.timeText = (TextView) convertView.findViewById(R.id.before);
			holder.statusText = (TextView) convertView.findViewById(R.id.buytime);
			holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.imageContainerTop);
			holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.imageBgShare);
			holder.joinLayout = (RelativeLayout) convertView.findViewById(R.id.bgcofirmlayout);
			holder.tagText = (TextView) convertView.findViewById(R.id.TagLabel);
			holder.rankText = (TextView) convertView.findViewById(R.id.ranklabel);
			holder.stepText = (TextView) convertView.findViewById(R.id.sromLabel);
			holder.goodsText = (TextView) convertView.findViewById(R.id.goods_text);
			holder.remainText = (TextView) convertView.findViewById(R.id.remaining);
			holder.hintText = (TextView) convertView.findViewById(R.id.timehint);
			holder.noticeText = (TextView) convertView.findViewById(R.id.showreplymore);
			holder.buttonText = (TextView) convertView.findViewById(R.id.showorder);
			holder.detailText = (TextView) convertView.findViewById(R.id.tv_tuan_info);
			holder.bottomBar = (LinearLayout) convertView.findViewById(R.id.bottomLayout);
			holder.topLayout = (LinearLayout) convertView.findViewById(R.id.topLayout);
			holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottom_layout);
			holder.summaryText = (TextView) convertView.findViewById(R.id.tv_received_count);
			holder.firstRow = (RelativeLayout) convertView.findViewById(R.id.relativeLayoutRankLabel);
			holder.sixthText = (TextView) convertView.findViewById(R.id.tag_youhui);
			
			// These views exist only in the alternate layout, so under model 0 these holder fields
			// stay null; every later use of them sits behind a model == 2 check.
			if (model == 2) {
				holder.hintLayout = (LinearLayout) convertView.findViewById(R.id.contentLayout);
				holder.extraText = (TextView) convertView.findViewById(R.id.tv_yuanyin);
				holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_head_icon);
				holder.footerText = (TextView) convertView.findViewById(R.id.tv_bottom_nickname);
				holder.badgeImage = (ImageView) convertView.findViewById(R.id.iv_top_icon);
				holder.footerText = (TextView) convertView.findViewById(R.id.tv_bottom_nickname);
				holder.titleText = (TextView) convertView.findViewById(R.id.tv_hint);
				
				holder.fourthText = (TextView) convertView.findViewById(R.id.tv_bottom_theme_price_signed);
				
				holder.fifthText = (TextView) convertView.findViewById(R.id.tv_bottom_market_price_signed);
				
				holder.thirdText = (TextView) convertView.findViewById(R.id.theme);
				holder.secondRow = (RelativeLayout) convertView.findViewById(R.id.relativeLayoutBottom);
				holder.thirdRow = (RelativeLayout) convertView.findViewById(R.id.bottom_info_layout2);
				holder.fourthRow = (RelativeLayout) convertView.findViewById(R.id.bottom_info_layout3);
				holder.fifthImage = (ImageView) convertView.findViewById(R.id.timehintIcon);
			}
			// Caching the holder under R.id.view_holder lets recycled rows skip the findViewById
			// calls.
			convertView.setTag(R.id.view_holder, holder);
		}else{
			holder = (QiangQiangGroupViewHolder) convertView.getTag(R.id.view_holder);
		}
		
		if(QApplication.getApp().getModel()==2){
			LayoutParams imgParam = holder.mainImage.getLayoutParams();
			// Row image height is 25/32 of the screen width, e.g. a 1080-pixel-wide screen gives
			// 1080 * 25 / 32 = 843.75, truncated to 843.
			imgParam.height = (int) (25.0F*Utils.getScreenWidth(context)/32.0F);
			UniversalImageLoader.loadImage(holder.mainImage, goodsData.goods_image_url, R.drawable.image_loading_default);
			UniversalImageLoader.loadCircleImage(holder.iconImage, goodsData.avatar_url, R.drawable.image_loading_default);
			holder.footerText.setText(goodsData.user_name);
		}else{
			UniversalImageLoader.loadImage(holder.mainImage, goodsData.goods_image_min_url, R.drawable.image_loading_default);
		}
		
		// Takes the first character of the decimal shop id, e.g. shop_id 312345 gives "3"; for a
		// first character other than 3 or 4 the subtitle is not set here, so a reused row keeps
		// its earlier text.
		String shop_id_substr = Long.toString(goodsData.shop_id).substring(0, 1); //店铺id首位区分天猫/淘宝
		QLog.LOGD("截取的商品id-----------"+shop_id_substr);
		if("3".equals(shop_id_substr)){
			holder.subtitleText.setText("天猫价 ");
		}else if("4".equals(shop_id_substr)){
			holder.subtitleText.setText("淘宝价 ");
		}
		
		holder.oldPriceText.setText("￥" + goodsData.price);
		
		// Only is_baoyou == 1 selects the first label; any other value, including 0, selects the
		// second.
		if (goodsData.is_baoyou == 1) {
			holder.countText.setText("包邮");
			holder.rankText.setText("包邮");
		} else {
			holder.countText.setText("不包邮");
			holder.rankText.setText("不包邮");
		}
		
		// Model 2 shows both prices twice, in the main rows and in the bottom info rows, and
		// isMidScreen decides which of the two bottom rows is visible.
		if(QApplication.getApp().getModel()==2){
			
			holder.statusText.setText("￥" + goodsData.m_price);
			
			// Paint.setFlags replaces the paint's whole flag set with strike-through rather than
			// adding it to the existing flags.
			holder.timeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线     
			
			holder.statusText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.timeText.setText("￥" + goodsData.c_price);
			holder.fifthText.setText("￥" + goodsData.m_price);
			
			holder.fourthText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			holder.fifthText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			
			holder.fourthText.setText("￥" + goodsData.c_price);
			
			if(Utils.isMidScreen(context)){
				holder.fourthRow.setVisibility(View.VISIBLE);
				holder.thirdRow.setVisibility(View.GONE);
			}else{
				holder.fourthRow.setVisibility(View.GONE);
				holder.thirdRow.setVisibility(View.VISIBLE);
			}
		}else{
			
			holder.statusText.setText("￥" + goodsData.m_price);
			
			holder.timeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线     
			
			holder.statusText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.timeText.setText("￥" + goodsData.c_price);
		}
		
		// Resets views that only some status steps show, so a recycled row does not carry over
		// visibility from the item it showed before.
		holder.shareLayout.setVisibility(View.GONE);
		holder.joinLayout.setVisibility(View.VISIBLE);
		holder.remainText.setVisibility(View.GONE);
		holder.sixthText.setVisibility(View.GONE);

		
		// Step 1 is the free-trial item: a limited quantity line, an applicant count and a
		// countdown.
		if (status_step == 1) {

			holder.firstRow.setVisibility(View.VISIBLE);
			holder.oldPriceText.setText("0元试用");
			holder.remainText.setVisibility(View.VISIBLE);
			// Renders the quantity in a red, enlarged font between the two fixed text pieces.
			holder.remainText.setText(Html.fromHtml("限量<font color='#F85E5A'><big>"+ goodsData.nums + "</big></font>份"));
			holder.noticeText.setVisibility(View.GONE);
			// These hidden views are shown again by the report and show-order count checks below
			// if those counts are non-zero, since those checks run after this block.
			holder.topLayout.setVisibility(View.GONE);
			holder.buttonText.setVisibility(View.GONE);
			holder.bottomLayout.setVisibility(View.GONE);

			if (goodsData.order_count >= 1) {
				holder.summaryText.setVisibility(View.VISIBLE);
				holder.summaryText.setText("已有" + goodsData.order_count+ "人申请");
			} else {
				holder.summaryText.setVisibility(View.GONE);
			}

			// -----抢抢团
			if(QApplication.getApp().getModel()==2){
				// end_time is compared directly with System.currentTimeMillis(), so it must be in
				// epoch milliseconds; a zero or negative difference counts as ended.
				if (goodsData.end_time - System.currentTimeMillis() <= 0) {
					holder.hintText.setText("试用已结束，试用名单申请中");
					holder.bottomBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qq_group_bottom_bar_ended_bg));
					holder.fifthImage.setVisibility(View.GONE);
				} else {
					holder.fifthImage.setVisibility(View.VISIBLE);
					holder.hintText.setText("仅剩" + Utils.timer(goodsData.end_time- System.currentTimeMillis()));
					holder.bottomBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qq_group_bottom_bar_active_bg));
				}
				
				holder.thirdText.setText("试用");
				// The leading spaces are part of the displayed name text; steps 2 and 4 use longer
				// runs than steps 1 and 3.
				holder.priceText.setText("             "+goodsData.goods_name);
			}else{
				if (goodsData.end_time - System.currentTimeMillis() <= 0) {
					holder.hintText.setText("已结束");
				} else {
					holder.hintText.setText("仅剩"	+ Utils.timer(goodsData.end_time - System.currentTimeMillis()));
				}
				holder.priceText.setText(goodsData.goods_name);
			}
			
	}
	
	// Step 3 hides the countdown and bottom bar and shows the detail text; every other step,
	// including 1, 2 and 4, takes the else branch, which makes the bottom bar and countdown
	// visible again.
	if(status_step == 3){
		//最底层加入操作layout隐藏
		if(QApplication.getApp().getModel()!=2){
			holder.bottomBar.setVisibility(View.INVISIBLE);
		}
		
		holder.hintText.setVisibility(View.INVISIBLE);
		holder.bottomBar.setVisibility(View.INVISIBLE);
		holder.secondaryImage.setVisibility(View.GONE);
		holder.detailText.setVisibility(View.VISIBLE);
		
		// The summary count and its row are shown only when order_count is above zero; steps 2 and
		// 4 repeat the same rule with their own wording.
		if(goodsData.order_count > 0){
			holder.firstRow.setVisibility(View.VISIBLE);
			holder.summaryText.setVisibility(View.VISIBLE);
			holder.summaryText.setText("已有" + goodsData.order_count + "人想要");
		}else{
			holder.summaryText.setVisibility(View.GONE);
			holder.firstRow.setVisibility(View.GONE);
		}
		if(QApplication.getApp().getModel()==2){
			holder.hintLayout.setVisibility(View.VISIBLE);
			holder.thirdText.setText("精品");
			holder.priceText.setText("             "+goodsData.goods_name);
			// is_for_me picks both the highlight styling and the click handler: 0 gets the row
			// click listener, built with position and holder, and 1 gets the hint tap listener;
			// any other value leaves the background and listener from a reused row in place.
			if (goodsData.is_for_me == 0) {
				holder.hintLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hint_bar_normal_bg));
				holder.badgeImage.setImageResource(R.drawable.qq_group_badge_normal);
				holder.titleText.setTextColor(context.getResources().getColor(R.color.qq_group_title_normal));
				holder.hintLayout.setOnClickListener(new QiangQiangGroupItemClickListener(this,position,holder));
				
			}else if (goodsData.is_for_me == 1) {
				holder.hintLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hint_bar_highlight_bg));
				holder.badgeImage.setImageResource(R.drawable.qq_group_badge_for_me);
				holder.titleText.setTextColor(context.getResources().getColor(R.color.text_on_accent));
				holder.hintLayout.setOnClickListener(new QiangQiangGroupHintTapListener(this));
			}
		}else{
			holder.priceText.setText(goodsData.goods_name);
		}
	}else{
		if (QApplication.getApp().getModel()==2) {
			holder.hintLayout.setVisibility(View.GONE);
		}
		holder.bottomBar.setVisibility(View.VISIBLE);
		holder.secondaryImage.setVisibility(View.GONE);
		holder.detailText.setVisibility(View.GONE);
		holder.hintText.setVisibility(View.VISIBLE);
	}
	// Runs for every status step after the step-specific blocks above, so the report count alone
	// decides these views' final visibility.
	if(goodsData.report_useful_count == 0){
		holder.noticeText.setVisibility(View.GONE);
		holder.topLayout.setVisibility(View.GONE);
		
	} else {
		holder.topLayout.setVisibility(View.VISIBLE);
		holder.noticeText.setVisibility(View.VISIBLE);
		holder.noticeText.setText("报告 "+ goodsData.report_useful_count);
	}
	
	// Same rule for the show-order count: zero hides both views, any other value shows them with
	// the count.
	if(goodsData.show_order_useful_count == 0){
		holder.buttonText.setVisibility(View.GONE);
		holder.bottomLayout.setVisibility(View.GONE);
	} else {
		holder.buttonText.setVisibility(View.VISIBLE);
		holder.bottomLayout.setVisibility(View.VISIBLE);
		holder.buttonText.setText("晒单 "+ goodsData.show_order_useful_count);
	}
		
	// Steps 4 and 2 run identical logic and differ only in the priceText padding; both read
	// youhuiContentData, which must be non-null for these steps.
	if (status_step == 4) {

		if(goodsData.order_count > 0){
			holder.firstRow.setVisibility(View.VISIBLE);
			holder.summaryText.setVisibility(View.VISIBLE);
			holder.summaryText.setText("已有" + goodsData.order_count + "人参团");
		}else{
			holder.summaryText.setVisibility(View.GONE);
			holder.firstRow.setVisibility(View.GONE);
		}
		if(QApplication.getApp().getModel()==2){
			if (goodsData.end_time - System.currentTimeMillis() <= 0) {
				holder.hintText.setText("活动已结束");
				holder.fifthImage.setVisibility(View.GONE);
				holder.bottomBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qq_group_bottom_bar_ended_bg));
			} else {
				holder.fifthImage.setVisibility(View.VISIBLE);
				holder.hintText.setText("仅剩"+ Utils.timer(goodsData.end_time- System.currentTimeMillis()));
				holder.bottomBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qq_group_bottom_bar_active_bg));
			}
			holder.thirdText.setText("第" + goodsData.tuangou_count+ "次团购");
			holder.priceText.setText("                     "+goodsData.goods_name);
			
		}else{
			if (goodsData.end_time - System.currentTimeMillis() <= 0) {
				holder.hintText.setText("已结束");
			} else {
				holder.hintText.setText("仅剩"
						+ Utils.timer(goodsData.end_time- System.currentTimeMillis()));
			}
			holder.priceText.setText(goodsData.goods_name);
		}
			
		// youhui_type 1 shows a fixed tag, 2 shows the name carried in the data, and any other
		// value hides the tag.
		if(goodsData.youhuiContentData.youhui_type==1){
			holder.sixthText.setVisibility(View.VISIBLE);
			holder.sixthText.setText("暗号改价");
		}else if(goodsData.youhuiContentData.youhui_type==2){
			holder.sixthText.setVisibility(View.VISIBLE);
			holder.sixthText.setText(goodsData.youhuiContentData.youhui_info_mingzi);
		}else {
			holder.sixthText.setVisibility(View.GONE);
		}

	}
	
	if (status_step == 2) {
		
		if(goodsData.order_count > 0){
			holder.firstRow.setVisibility(View.VISIBLE);
			holder.summaryText.setVisibility(View.VISIBLE);
			holder.summaryText.setText("已有" + goodsData.order_count + "人参团");
		}else{
			holder.summaryText.setVisibility(View.GONE);
			holder.firstRow.setVisibility(View.GONE);
		}
		
		if(QApplication.getApp().getModel()==2){
			if (goodsData.end_time - System.currentTimeMillis() <= 0) {
				holder.hintText.setText("活动已结束");
				holder.fifthImage.setVisibility(View.GONE);
				holder.bottomBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qq_group_bottom_bar_ended_bg));
			} else {
				holder.hintText.setText("仅剩"+ Utils.timer(goodsData.end_time- System.currentTimeMillis()));
				holder.bottomBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.qq_group_bottom_bar_active_bg));
				holder.fifthImage.setVisibility(View.VISIBLE);
			}
			holder.thirdText.setText("第" + goodsData.tuangou_count+ "次团购");
			
			holder.priceText.setText("                      "+goodsData.goods_name);
			
		}else{
			if (goodsData.end_time - System.currentTimeMillis() <= 0) {
				holder.hintText.setText("已结束");
			} else {
				holder.hintText.setText("仅剩"
						+ Utils.timer(goodsData.end_time- System.currentTimeMillis()));
			}
			holder.priceText.setText(goodsData.goods_name);
		}
		
		if(goodsData.youhuiContentData.youhui_type==1){
			holder.sixthText.setVisibility(View.VISIBLE);
			holder.sixthText.setText("暗号改价");
		}else if (goodsData.youhuiContentData.youhui_type==2) {
			holder.sixthText.setVisibility(View.VISIBLE);
			holder.sixthText.setText(goodsData.youhuiContentData.youhui_info_mingzi);
		}else {
			holder.sixthText.setVisibility(View.GONE);
		}
}

		if(QApplication.getApp().getModel()==2){
			// Prefixes the first recommendation reason returned by getNumReasonText(0) with a
			// dark-grey label; extraText exists only in the model 2 layout.
			holder.extraText.setText(Html.fromHtml("<font color='#343434'>推荐理由："+ "</font>" + goodsData.getNumReasonText(0)));
		}

		return convertView;
	}

	/**
	 * 弹出登录框提示
	 */
	final void showLoginDialog(){
		// show() is called before the title, message and buttons are set, and the other two
		// dialogs below follow the same order.
		loginDialog = new LoginAlertDialog(context);
		loginDialog.show();
		loginDialog.setCustomTitle(context.getString(R.string.not_login_title));
		loginDialog.setMessage(context.getString(R.string.not_login_remind_content), 0, 0);
		// Both buttons get listeners built with this adapter, so their handling can call back into
		// it.
		loginDialog.setNegtiveButton(context.getString(R.string.retur), new QiangQiangGroupNoopClickListener(this));
		loginDialog.setPositiveButton(context.getString(R.string.login), new QiangQiangGroupLoginClickListener(this));
	}
	
	final void showJoinDialog(final int position,final LinearLayout progressLayout){
		// Builds a confirmation dialog whose positive button carries the row position and progress
		// layout forward to the confirm listener.
		final LoginAlertDialog jingpinDialog = new LoginAlertDialog(context);
		jingpinDialog.show();
		jingpinDialog.seticonId(R.drawable.dialog_icon_info);
		jingpinDialog.setCustomTitle("加入\"我想要\"");
		// Reads the first entry of the configured word list, so that list must hold at least one
		// entry or get(0) throws.
		jingpinDialog.setMessage(ConfigWordHelper.get().getJingpinList().get(0).toString(), R.color.dialog_message_highlight, 14);
		jingpinDialog.setNegtiveTextColor(context.getResources().getColor(R.color.dialog_negative_text));
		jingpinDialog.setNegtiveButton("取消",	 new QiangQiangGroupDismissClickListener(this));
		jingpinDialog.setPositiveButton("立即加入",  new QiangQiangGroupConfirmClickListener(this,position,progressLayout));
	}
	
	/**
	 * Informational dialog with only a close button; it takes the same first configured entry as
	 * its message.
	 */
	final void showAddedDialog() {
		final LoginAlertDialog jingpinDialog = new LoginAlertDialog(context);
		jingpinDialog.show();
		jingpinDialog.setCustomTitle("添加“我想要”成功");
		jingpinDialog.setMessage(ConfigWordHelper.get().getJingpinList().get(0).toString(), R.color.dialog_message_highlight, 14);
		jingpinDialog.setNegtiveButton("关闭",	 new QiangQiangGroupCancelClickListener(this));
	}
	
	/**
	 * Sends goods_id and step as string form parameters and hands the reply, together with
	 * position and progressLayout, to the response listener so it can update the matching row.
	 */
	final void submitOrder(String goodsId,int step,final int position,final LinearLayout progressLayout){
		Map<String,String> data = new HashMap<String,String>();
		// String concatenation turns a null goodsId into the text "null" instead of failing.
		data.put("goods_id", "" + goodsId);
		data.put("step", "" + step);
		Networking.get().makeRequst(1, "http://shop.example/index.php/Mobile/Tuan/order", new QiangQiangGroupResponseListener(this,position,progressLayout), data);
	}
	
	/**
	 * Created when the adapter is constructed and given this adapter, so messages it handles can
	 * reach the adapter's methods.
	 */
	Handler handler=new QiangQiangGroupHandler(this);
}
