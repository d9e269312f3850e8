/*
 * Builds one goods card. setGoods stores the goods and inflates a card bound to it, and addView
 * inflates and binds another card from the stored goods, adding it in place of the child it was
 * given. bindData fills the card from the goods, its shop and the B2C postage data: image size and
 * resolution, struck-through market price, postage note, time text and badges by sale phase, and
 * the price view. The view fields point at the most recently inflated card, and goods must be set
 * before addView is called.
 */
package com.renritor.android.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Configure;
import com.renritor.android.data.B2CHelper;
import com.renritor.android.data.Goods;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.GoodsLabel;

import java.util.ArrayList;
import java.util.List;

public class MyClockView extends RelativeLayout {

	private Goods goods;
	/**
	 * Copies of the goods' collected state and collection count, refreshed on every bind.
	 */
	public boolean isCollection;
	public int collection;
	
	private ImageView shopIcon;
	private TextView shopNameText;
	private TextView badgeText;
	private TextView extraText;
	
	private ImageView goodsImage;
	private ImageView newBadge;
	private ImageView hotIcon;
	private ImageView recommendIcon;
	
	private TextView goodsNameText;
	
	private TextView marketPriceText;
	private PriceProgressView priceView;
	
	private TextView discountText;
	private TextView postageText;

	private LinearLayout infoLayout;
	private View topDivider;
	private View middleDivider;
	private View bottomDivider;
	private RelativeLayout bottomLayout;
	private ImageView saleIcon;
	private TextView timeText;
	private ImageView newIcon;
	private TextView priceLabel;
	private GoodsLabel goodsLabel;
	private RelativeLayout tagLayout;
	
	private Context context;
	private List excludedActivityIds = new ArrayList();
	
	
	public MyClockView(Context context) {
		super(context);
		this.context = context;
	}

	public MyClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * The passed child is not added; a fresh card built from the current goods is added instead.
	 */
	@Override
	public void addView(View child) {
		super.addView(createView());
	}

	/**
	 * Looks up every child view of the new card before bindData runs, since binding writes through
	 * these fields.
	 */
	private View createView() {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item = mInflater.inflate(R.layout.item_my_clock, null);
		shopIcon = (ImageView) item.findViewById(R.id.my_clock_view_shop_icon);
		shopNameText = (TextView) item.findViewById(R.id.shop_name_text);
		goodsImage = (ImageView) item.findViewById(R.id.image);
		goodsNameText = (TextView) item.findViewById(R.id.title);
		marketPriceText = (TextView) item.findViewById(R.id.market_price_text);
		// ORs the strike-through flag into the existing paint flags so the market price shows
		// crossed out.
		marketPriceText.setPaintFlags(marketPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		priceView = (PriceProgressView) item.findViewById(R.id.price_view);
		postageText = (TextView) item.findViewById(R.id.postage_text);
		badgeText = (TextView) item.findViewById(R.id.badge_text);
		newBadge = (ImageView) item.findViewById(R.id.new_badge);
		newIcon = (ImageView) item.findViewById(R.id.new_icon);
		hotIcon = (ImageView) item.findViewById(R.id.hot_icon);
		recommendIcon = (ImageView) item.findViewById(R.id.recommend_icon);
		timeText = (TextView) item.findViewById(R.id.my_clock_view_time_text);
		priceLabel = (TextView) item.findViewById(R.id.price_label);
		saleIcon = (ImageView) item.findViewById(R.id.sale_icon);
		bottomLayout = (RelativeLayout) item.findViewById(R.id.my_clock_view_bottom_layout);
		infoLayout = (LinearLayout) item.findViewById(R.id.info_layout);
		topDivider = item.findViewById(R.id.my_clock_view_top_divider);
		middleDivider = item.findViewById(R.id.middle_divider);
		bottomDivider = item.findViewById(R.id.my_clock_view_bottom_divider);
		extraText = (TextView) item.findViewById(R.id.extra_text);
		tagLayout = (RelativeLayout) item.findViewById(R.id.tag_layout);
		discountText = (TextView) item.findViewById(R.id.discount_text);
		goodsLabel = (GoodsLabel) item.findViewById(R.id.my_clock_view_goods_label);
		bindData();
		return item;
	}

	private void bindData() {
		
		isCollection = goods.isCollected();
		
		collection = goods.collection_num;
			
		String favBand = goods.shop.dataBean.name;
		
		if (!TextUtils.isEmpty(goods.activity_name)) {
			favBand += "  " + goods.activity_name;
		}
		
		// 170 dp converted to pixels: with a density of 2 the image is 340 px tall.
		goodsImage.getLayoutParams().height = (int) (170 * Utils.getDensity(getContext()));
		
		// App model 2 loads the full goods image; 0, 1 and any other model load the smaller one.
		switch (QApplication.getApp().getModel()) {
		case 0:
			UniversalImageLoader.loadImage(goodsImage, goods.goods_min_image, R.drawable.image_loading_default);
			break;
		case 1:
			UniversalImageLoader.loadImage(goodsImage, goods.goods_min_image, R.drawable.image_loading_default);
			break;
		case 2:
			UniversalImageLoader.loadImage(goodsImage, goods.goods_image, R.drawable.image_loading_default);
			break;
		default:
			UniversalImageLoader.loadImage(goodsImage, goods.goods_min_image, R.drawable.image_loading_default);
			break;
		}
		
		
		
		goodsNameText.setText(Utils.toDBC(context.getResources().getString(R.string.spance) + goods.name));
		
		if (goods.market_price > 0) {
			marketPriceText.setText(Utils.getMoneyString(goods.market_price));
			marketPriceText.setVisibility(View.VISIBLE);
		} else {
			marketPriceText.setVisibility(View.GONE);
		}
		
		
		long uid = goods.shop.dataBean.id;
		// A shop id above 0 looks up its B2C record, whose support_postage is compared with the
		// goods price: a threshold of 10 with a price of 12 shows the postage note, and a price of
		// 8 hides it. The value 9999 takes its own branch, shown only for one shop name and
		// activity name pair.
		if(uid > 0) {
			int s = B2CHelper.getInstance(context).getB2CByUid(uid).support_postage;
			if (s == 9999) {
				if (goods.shop.dataBean.name.equals("淘宝网")
						&& goods.activity_name.equals("天天10元")) {
					postageText.setVisibility(View.VISIBLE);
				} else {
					postageText.setVisibility(View.GONE);
				}
			} else if (goods.price >= s) {
				postageText.setVisibility(View.VISIBLE);
			} else {
				postageText.setVisibility(View.GONE);
			}
		} else {
			postageText.setVisibility(View.GONE);
		}
		
		extraText.setVisibility(View.GONE);
		// Three phases by the current time: ended once end_time has passed, upcoming while
		// start_time lies ahead, active otherwise. Only the active phase sets the hot and
		// recommend icons.
		long now = System.currentTimeMillis();
		if (goods.end_time < now) {
			timeText.setText(Utils.timeToNow(goods.end_time) + "结束");
			timeText.setTextColor(context.getResources().getColor(R.color.clock_time_ended));
			badgeText.setBackgroundResource(R.drawable.clock_badge_ended_bg);
			newBadge.setVisibility(View.GONE);
			newIcon.setVisibility(View.GONE);
		} else if (goods.start_time > now) {
			timeText.setText(Utils.listTimerPresentation(goods.start_time) + context.getString(R.string.will_start));
			badgeText.setBackgroundResource(R.drawable.clock_badge_active_bg);
		} else {
			// The new badge and icon show only when the goods were created less than 24 hours ago.
			long h = Utils.millisToHours(now - goods.create_time);
			if (h < 24 && now < goods.end_time) {
				newBadge.setVisibility(View.VISIBLE);
				newIcon.setVisibility(View.VISIBLE);
			} else {
				newBadge.setVisibility(View.GONE);
				newIcon.setVisibility(View.GONE);
			}
			if(goods.is_hot){
				hotIcon.setVisibility(View.VISIBLE);
			}else{
				hotIcon.setVisibility(View.GONE);
			}
			if(goods.is_recommend == 1){
				recommendIcon.setVisibility(View.VISIBLE);
			}else{
				recommendIcon.setVisibility(View.GONE);
			}
			timeText.setText("仅剩 " + Utils.timer(goods.end_time - now));
			timeText.setTextColor(context.getResources().getColor(R.color.clock_time_active));
			badgeText.setBackgroundResource(R.drawable.clock_badge_active_bg);
			// 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, within int range. With four days left the
			// countdown is hidden; with two days it shows.
			if(goods.end_time - now > 3 * 24 * 60 * 60 * 1000){
				timeText.setVisibility(View.GONE);
			}else{
				timeText.setVisibility(View.VISIBLE);
			}
		}
		
		// The cast assumes the icon sits in a RelativeLayout. Its size is 25 by 15 dp scaled by
		// Configure.density, so 50 by 30 px at density 2.
		LayoutParams layoutParams = (LayoutParams) newIcon.getLayoutParams();
		layoutParams.height = (int) (15 * Configure.density);
		layoutParams.width = (int) (25 * Configure.density);
		
		String favBand2 = goods.shop.dataBean.name;
		
		if (!TextUtils.isEmpty(goods.activity_name)) {
			favBand2 += "  " + goods.activity_name;
		}
		
		
		UniversalImageLoader.loadImage(shopIcon, goods.shop.dataBean.icons.tiny, R.drawable.image_loading_default_square);
		
		QLog.LOGD("goods.image:" + goods.id);
		
		
		goodsNameText.setText(Utils.toDBC(context.getResources().getString(R.string.spance) + goods.name));
		
		if (goods.market_price > 0) {
			marketPriceText.setText(Utils.getMoneyString(goods.market_price));
			marketPriceText.setVisibility(View.VISIBLE);
		} else {
			marketPriceText.setVisibility(View.GONE);
		}
		
		
		// For goods whose activity id is in excludedActivityIds, the price view gets 0 for lprice
		// and mprice and keeps only goods.price.
		if (excludedActivityIds.contains(goods.activity_id)) {
			priceView.setPrice(0, 0, goods.price, false);
		} else {
			priceView.setPrice(goods.lprice, goods.mprice, goods.price, false);
		}
	}
	
	/**
	 * Stores the goods and binds a newly inflated card; addView builds and adds its own card from
	 * the same goods.
	 */
	public void setGoods(Goods goods) {
		this.goods = goods;
		createView();
	}
}
