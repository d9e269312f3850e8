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
	
	@Override
	public void addView(View child) {
		super.addView(createView());
	}

	private View createView() {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item = mInflater.inflate(2130968857, null);
		shopIcon = (ImageView) item.findViewById(2131558820);
		shopNameText = (TextView) item.findViewById(2131559175);
		goodsImage = (ImageView) item.findViewById(2131558495);
		goodsNameText = (TextView) item.findViewById(2131558499);
		marketPriceText = (TextView) item.findViewById(2131559382);
		marketPriceText.setPaintFlags(marketPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		priceView = (PriceProgressView) item.findViewById(2131559275);
		postageText = (TextView) item.findViewById(2131558711);
		badgeText = (TextView) item.findViewById(2131559976);
		newBadge = (ImageView) item.findViewById(2131559286);
		newIcon = (ImageView) item.findViewById(2131559282);
		hotIcon = (ImageView) item.findViewById(2131559284);
		recommendIcon = (ImageView) item.findViewById(2131559285);
		timeText = (TextView) item.findViewById(2131559294);
		priceLabel = (TextView) item.findViewById(2131559298);
		saleIcon = (ImageView) item.findViewById(2131559297);
		bottomLayout = (RelativeLayout) item.findViewById(2131559296);
		infoLayout = (LinearLayout) item.findViewById(2131559293);
		topDivider = item.findViewById(2131559292);
		middleDivider = item.findViewById(2131559290);
		bottomDivider = item.findViewById(2131559291);
		extraText = (TextView) item.findViewById(2131559977);
		tagLayout = (RelativeLayout) item.findViewById(2131558713);
		discountText = (TextView) item.findViewById(2131559295);
		goodsLabel = (GoodsLabel) item.findViewById(2131559299);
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
		
		goodsImage.getLayoutParams().height = (int) (170 * Utils.getDensity(getContext()));
		
		switch (QApplication.getApp().getModel()) {
		case 0:
			UniversalImageLoader.loadImage(goodsImage, goods.goods_min_image, 2130837880);
			break;
		case 1:
			UniversalImageLoader.loadImage(goodsImage, goods.goods_min_image, 2130837880);
			break;
		case 2:
			UniversalImageLoader.loadImage(goodsImage, goods.goods_image, 2130837880);
			break;
		default:
			UniversalImageLoader.loadImage(goodsImage, goods.goods_min_image, 2130837880);
			break;
		}
		
		
		
		goodsNameText.setText(Utils.toDBC(context.getResources().getString(2131100213) + goods.name));
		
		if (goods.market_price > 0) {
			marketPriceText.setText(Utils.getMoneyString(goods.market_price));
			marketPriceText.setVisibility(View.VISIBLE);
		} else {
			marketPriceText.setVisibility(View.GONE);
		}
		
		
		long uid = goods.shop.dataBean.id;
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
		long now = System.currentTimeMillis();
		if (goods.end_time < now) {
			timeText.setText(Utils.timeToNow(goods.end_time) + "结束");
			timeText.setTextColor(context.getResources().getColor(2131492982));
			badgeText.setBackgroundResource(2130837939);
			newBadge.setVisibility(View.GONE);
			newIcon.setVisibility(View.GONE);
		} else if (goods.start_time > now) {
			timeText.setText(Utils.listTimerPresentation(goods.start_time) + context.getString(2131100332));
			badgeText.setBackgroundResource(2130837756);
		} else {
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
			timeText.setTextColor(context.getResources().getColor(2131493060));
			badgeText.setBackgroundResource(2130837756);
			if(goods.end_time - now > 3 * 24 * 60 * 60 * 1000){
				timeText.setVisibility(View.GONE);
			}else{
				timeText.setVisibility(View.VISIBLE);
			}
		}
		
		LayoutParams layoutParams = (LayoutParams) newIcon.getLayoutParams();
		layoutParams.height = (int) (15 * Configure.density);
		layoutParams.width = (int) (25 * Configure.density);
		
		String favBand2 = goods.shop.dataBean.name;
		
		if (!TextUtils.isEmpty(goods.activity_name)) {
			favBand2 += "  " + goods.activity_name;
		}
		
		
		UniversalImageLoader.loadImage(shopIcon, goods.shop.dataBean.icons.tiny, 2130837884);
		
		QLog.LOGD("goods.image:" + goods.id);
		
		
		goodsNameText.setText(Utils.toDBC(context.getResources().getString(2131100213) + goods.name));
		
		if (goods.market_price > 0) {
			marketPriceText.setText(Utils.getMoneyString(goods.market_price));
			marketPriceText.setVisibility(View.VISIBLE);
		} else {
			marketPriceText.setVisibility(View.GONE);
		}
		
		
		if (excludedActivityIds.contains(goods.activity_id)) {
			priceView.setPrice(0, 0, goods.price, false);
		} else {
			priceView.setPrice(goods.lprice, goods.mprice, goods.price, false);
		}
	}
	
	public void setGoods(Goods goods) {
		this.goods = goods;
		createView();
	}
}
