/*
 * Shows one goods item in a detail layout: shop name and icon, product image and name, segmented
 * price progress, a crossed-out market price, a free-postage tag, a countdown status and an
 * optional HTML quick-look block. newInstance stores the Goods in a field. onCreateView looks up
 * every view and then calls bindGoods, which fills the views and finishes with bindCountdown and
 * bindRadar. A Handler posts refreshTask one minute after each resume and removes it on pause, so
 * the task built around this fragment is pending only between resume and pause. Tapping the shop
 * icon or name only records an analytics event.
 */
package com.renritor.android.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.Utils;
import com.renritor.android.data.B2CHelper;
import com.renritor.android.data.Goods;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.view.PriceProgressView;
import com.umeng.analytics.MobclickAgent;

public class GoodsDetailFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Held only in a field, not in the arguments Bundle, so onCreateView binds data only when
	 * newInstance has set it on this instance.
	 */
	Goods goods;
	public TextView buyPrice; //抢购价格

	//VIEWS
	private ImageView shopIcon; //商家Icon
	private TextView shopName; //商家名称
	private ImageView goodsImage; //商品图像
	private TextView goodsName; //商品名称
	private PriceProgressView priceProgress; //分段价格状态
	private TextView marketPrice; //商品原价(市场价)
	private TextView postageTag; //包邮标签
	private TextView statusLabel; //状态标签(活动中,未开始)
	private TextView timerText; //活动状态剩余时间
	private TextView detailLabel; //详细介绍label
	private ViewGroup radarContainer; //速览标签容器
	
	//本地数据
	private static String startSuffix; //活动开始时文案
	Handler handler = new Handler();
	/**
	 * Posted with a 60-second delay in onResume and removed in onPause; it is created with this
	 * fragment passed in.
	 */
	private Runnable refreshTask = new GoodsDetailRefreshTask(this);
	
	public static GoodsDetailFragment newInstance(Goods goods, boolean isMonitored, boolean showMonitorView) {
		GoodsDetailFragment f = new GoodsDetailFragment();
		f.setGoods(goods, isMonitored, showMonitorView);
		return f;
	}
	
	private void setGoods(Goods goods, boolean isMonitored, boolean showMonitorView) {
		this.goods = goods;
	}
	
	private void setGoods(Goods goods) {
		this.goods = goods;
	}
	
	public static GoodsDetailFragment newInstance(Goods goods) {
		GoodsDetailFragment f = new GoodsDetailFragment();
		f.setGoods(goods);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (startSuffix == null)
			startSuffix = getString(R.string.start_suffix);
		
		View v = inflater.inflate(R.layout.fragment_goods_detail_info, container, false);
		//商家
		shopIcon = (ImageView) v.findViewById(R.id.shop_icon);
		shopName = (TextView) v.findViewById(R.id.shop_name);
		shopIcon.setOnClickListener(this);
		shopName.setOnClickListener(this);
		//商品
		goodsImage = (ImageView) v.findViewById(R.id.goods_image);
		goodsImage.setOnClickListener(this);
		goodsName = (TextView) v.findViewById(R.id.goods_name);
		priceProgress = (PriceProgressView) v.findViewById(R.id.progress);
		buyPrice = (TextView) v.findViewById(R.id.buy_price);
		marketPrice = (TextView) v.findViewById(R.id.market_price);
		// ORs in the strike-through flag so the TextView's existing paint flags stay set.
		marketPrice.setPaintFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		postageTag = (TextView) v.findViewById(R.id.postage_tag);
		//倒计时
		statusLabel = (TextView) v.findViewById(R.id.status_text);
		timerText = (TextView) v.findViewById(R.id.goods_detail_timer);
		//价格趋势
		detailLabel = (TextView) v.findViewById(R.id.price_trends_label);
		radarContainer = (ViewGroup) v.findViewById(R.id.price_trends);
		
		//数据填充
		if (goods != null)
			bindGoods(goods);
		
		return v;
	}
	
	private void bindGoods(Goods goods) {
		// The isAdded check matters because the B2C lookup below needs getActivity(), which is
		// null while the fragment is detached.
		if (goods == null || !isAdded())
			return;
		
		//商家
		String sn = goods.shop.dataBean.name;		
		if (!TextUtils.isEmpty(goods.name))
			sn += "  " + goods.activity_name;
		shopName.setText(sn);
		UniversalImageLoader.loadImage(shopIcon, goods.shop.dataBean.icons.tiny, R.drawable.default_img_shop);
				
		//商品
		goodsName.setText(goods.name);
		UniversalImageLoader.loadImage(goodsImage, goods.goods_image, R.drawable.default_img_goods);
		priceProgress.setPrice(goods.lprice, goods.mprice, goods.price, true);
		
		// start_time and end_time are compared directly with currentTimeMillis, so they must be
		// epoch milliseconds.
		long now = System.currentTimeMillis();
		if (goods.end_time < now) { //活动结束
			buyPrice.setBackgroundResource(R.drawable.bg_btn_gray);
		} else {
			if (goods.start_time > now) //未开始
				buyPrice.setBackgroundResource(R.drawable.bg_btn_red);
			else //已开始
				buyPrice.setBackgroundResource(R.drawable.bg_btn_red);
		}
		
		// A zero or negative market price hides the field instead of showing a crossed-out zero.
		if (goods.market_price > 0) {
			marketPrice.setText(Utils.getMoneyString(goods.market_price));
			marketPrice.setVisibility(View.VISIBLE);
		} else {
			marketPrice.setVisibility(View.GONE);
		}
		
		// A shop id of zero or below skips the postage lookup and hides the tag.
		int id = goods.shop.dataBean.id;
		if (id <= 0) {
			postageTag.setVisibility(View.GONE);
		} else {
			int free = B2CHelper.getInstance(getActivity()).getB2CByUid(id).support_postage;
			// support_postage works as a price threshold: with free = 50, a price of 49.9 hides
			// the tag and 50 shows it. The 9999 value is handled apart and shows the tag only for
			// one hard-coded pair of shop name and activity name.
			if (free == 9999) {
				if (goods.shop.dataBean.name.equals("淘宝网") &&
						goods.activity_name.equals("天天10元")) {
					postageTag.setVisibility(View.VISIBLE);
				} else {
					postageTag.setVisibility(View.GONE);
				}
			} else if (goods.price >= free) {
				postageTag.setVisibility(View.VISIBLE);
			} else {
				postageTag.setVisibility(View.GONE);
			}
		}
		
		bindCountdown(goods);
		
		bindRadar(radarContainer, goods);
	}
	
	private void bindRadar(ViewGroup radars, Goods goods) {
		// The literal text "null" is treated like a missing value, so that text never reaches
		// Html.fromHtml.
		if (goods.radar == null ||
				goods.radar.equals("") ||
				goods.radar.equals("null")) {
			radars.setVisibility(View.GONE);
		} else {
			LayoutInflater inflater = LayoutInflater.from(radars.getContext());
			// Clearing first keeps repeated binds from stacking several copies of the item.
			radars.removeAllViews();
			TextView v = (TextView) inflater.inflate(
					R.layout.view_event_item, null, false);
			v.setText(Html.fromHtml(goods.radar));
			radars.addView(v);
			radars.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reads the clock and rewrites only the status and timer views, so it can run again to update
	 * the countdown. Before the start it shows the start-time text plus startSuffix. While the
	 * activity runs it shows the remaining time. After the end both views are cleared and hidden.
	 */
	final void bindCountdown(Goods goods) {
		if (goods == null || !isAdded())
			return;
			
		long now = System.currentTimeMillis();
		if (goods.end_time < now) { //活动结束		
			statusLabel.setText(null);
			timerText.setText(null);
			timerText.setVisibility(View.GONE);
			statusLabel.setVisibility(View.GONE);
		} else {
			if (goods.start_time > now) {//未开始
				statusLabel.setText(null);
				statusLabel.setVisibility(View.GONE);
				timerText.setText(Utils.listTimerPresentation(goods.start_time) + startSuffix);
			} else {//已开始			
				statusLabel.setText(R.string.status_doing);
				// Passes the remaining milliseconds: with end_time 90,000 ms after now, the timer
				// receives 90000.
				timerText.setText(Utils.timer(goods.end_time - now));
			}
		}
	}
	
	@Override
	public void onPause() {
		// Removing the pending task keeps it from running while the fragment is paused; onResume
		// posts it again.
		handler.removeCallbacks(refreshTask);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.postDelayed(refreshTask, 1000 * 60); //1分钟刷新
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_icon:
		case R.id.shop_name:
			MobclickAgent.onEvent(getActivity(), "DetailClickUser");
			break;
		}
	}
}
