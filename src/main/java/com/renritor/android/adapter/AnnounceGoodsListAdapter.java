/*
 * Adapts a list of Goods into rows of an Android list. Each row shows a shop, an image, prices, a
 * price progress bar, a free-shipping badge and an announce button. getView inflates a row only
 * when none is recycled, caches its child views in an ItemViewHolder stored as the row's tag, then
 * calls bindView. bindView skips the costly text and image binding when the holder already shows
 * the same goods id. The mode set through setView decides which rows show the bottom line and the
 * empty placeholder.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.INetworkService;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.B2CHelper;
import com.renritor.android.data.Goods;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.AnnounceButton;
import com.renritor.android.view.PriceProgressView;

import java.util.List;

public class AnnounceGoodsListAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements getItem and getItemId cast to Goods; a non-Goods element throws
	 * ClassCastException there.
	 */
	private List goods;
	private int layoutId = R.layout.item_announce_goods;
	/**
	 * Mode 0 and 2 show the bottom line on the last row only. Any other mode shows it on the last
	 * two rows, and mode 1 also drives the empty placeholder.
	 */
	private int mode;
	/**
	 * Static, so it is read from resources only by the first adapter created and then shared by
	 * every instance.
	 */
	private static String defaultText;
	private Context context;
	private Animation enterAnimation;
	private Animation exitAnimation;

	public AnnounceGoodsListAdapter(INetworkService networkService,
			Context context) {
		this.context = context;
		if (defaultText == null) {
			defaultText = this.context
					.getString(R.string.will_start);
		}
	}

	/**
	 * A null list is allowed and makes getCount return 0.
	 */
	public void setData(List goods) {
		this.goods = goods;
		this.notifyDataSetChanged();
	}

	/**
	 * Does not refresh the list, and layoutId is read only when inflating. Recycled rows keep the
	 * layout they were created with.
	 */
	public void setView(int layoutId, int mode) {
		this.layoutId = layoutId;
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Goods getItem(int position) {
		return (Goods) goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((Goods) goods.get(position)).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Goods g = getItem(position);
		enterAnimation = AnimationUtils.loadAnimation(context,R.anim.announce_item_enter);
		exitAnimation = AnimationUtils.loadAnimation(context,R.anim.announce_item_exit);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			ItemViewHolder holder = new ItemViewHolder();
			convertView = inflater.inflate(layoutId, parent, false);

			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.market_price);
			// The strike-through flag is OR-ed in once at inflation and stays set while the row is
			// recycled.
			holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);	
			
			holder.priceProgress = (PriceProgressView) convertView.findViewById(R.id.price_progress);
			
			holder.free_shipping = (TextView) convertView.findViewById(R.id.free_shipping);
			holder.buyPrice = (TextView) convertView.findViewById(R.id.buy_price);
			holder.isNew = (ImageView) convertView.findViewById(R.id.is_new);
			holder.emptyLayout  = (LinearLayout) convertView.findViewById(R.id.empty_layout);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);
			
			holder.announce_btn = (AnnounceButton) convertView.findViewById(R.id.announce_btn);
			convertView.setTag(holder);
		}
		
		ItemViewHolder holder = (ItemViewHolder)convertView.getTag();
		bindView(holder, g, position);
		// Name and head views carry the row's current position as their tag.
		holder.name.setTag(position);
		holder.head.setTag(position);
		// The only effect here is that a collected item seen by a logged-in user has its shared
		// collection_num raised from 0 to 1.
		if (Account.get().isLogined()) {
			if (holder.isCollection) {
				if (g.collection_num == 0) {
					g.collection_num++;
				}
			} else {
				if (holder.collection == 0) {
				}
			}
		} else {
			if (holder.collection == 0) {
			}
		}
		enterAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		return convertView;
	}

	private void bindView(ItemViewHolder holder, Goods g, int position) {
		
		holder.announce_btn.setData(g);
		holder.isCollection = g.isCollected();
		holder.collection = g.collection_num;
		// holder.data holds the id last bound, so a recycled row showing the same goods keeps its
		// text and images without reloading them.
		if (holder.data != g.id) {
			String shop_name = g.shop.dataBean.name;
			String shopName = null;
			if(!TextUtils.isEmpty(g.activity_name)){
				// The activity name follows the shop name after two spaces, for example "Shop
				// Sale".
				shopName = shop_name + "  "+g.activity_name;
			}else{
				shopName = shop_name;
			}
			holder.name.setText(shopName);
			UniversalImageLoader.loadImage(holder.head,g.shop.dataBean.icons.tiny, R.drawable.image_loading_default_square);
			UniversalImageLoader.loadImage(holder.image,g.goods_min_image, R.drawable.image_loading_default);
			// A prefix string from resources is prepended before the whole title goes through
			// Utils.toDBC.
			holder.title.setText(Utils.toDBC(context.getResources().getString(R.string.spance) + g.name));
			
			// A market price of zero or less hides the struck-through price entirely.
			if(g.market_price >0){
				holder.marketPrice.setText(Utils.getMoneyString(g.market_price));
				holder.marketPrice.setVisibility(View.VISIBLE);
			}else{
				holder.marketPrice.setVisibility(View.GONE);
			}
			
			holder.priceProgress.setPrice(g.lprice,g.mprice,g.price,false);
			
			
			if (g.lprice < g.mprice) {
				holder.emptyLayout.setVisibility(View.GONE);
			} else {
				// In mode 1, an odd position whose previous item has lprice below mprice shows the
				// placeholder. For example, if item 2 has lprice 5 and mprice 8, the placeholder
				// appears in row 3.
				if (mode == 1 && !(position % 2 == 0)
						&& (getItem(position - 1).lprice < getItem(position - 1).mprice)) {
					(holder.emptyLayout).setVisibility(View.VISIBLE);
				} 
			}
			
			
			holder.data = g.id;
		}

		if (mode == 0 || mode == 2) {
			if (goods.size() == position + 1) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.GONE);
			}
		} else {
			// With 10 goods, positions 8 and 9 show the line, and positions 0 through 7 hide it.
			if (goods.size() == position + 1 || goods.size() == position + 2) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.GONE);
			}
		}
		
		// Only shops with a positive id are looked up in B2CHelper; others never show the badge.
		if(g.shop.dataBean.id > 0){
			int support = B2CHelper.getInstance(context).getB2CByUid(g.shop.dataBean.id).support_postage;
			// For the value 9999 the badge depends only on one fixed shop-name and activity-name
			// pair, not on price.
			if(support == 9999){
				if(g.shop.dataBean.name.equals("淘宝网") && "天天10元".equals(g.activity_name)){
					holder.free_shipping.setVisibility(View.VISIBLE);
				}else{
					holder.free_shipping.setVisibility(View.GONE);
				}
			}else{
				// Otherwise support_postage acts as a price threshold. With a threshold of 29, a
				// price of 30 shows the badge and a price of 28 hides it.
				if(g.price >= support){
					holder.free_shipping.setVisibility(View.VISIBLE);
				}else{
					holder.free_shipping.setVisibility(View.GONE);
				}
			}
			
		}else{
			holder.free_shipping.setVisibility(View.GONE);
		}
		
		
	
	}

	public static class ItemViewHolder {

		/**
		 * Goods id last bound to this row, compared in bindView to skip rebinding.
		 */
		public long data;
		public ImageView head;
		public TextView name;
		public ImageView isNew;
		public ImageView image;
		public TextView title;
		public PriceProgressView priceProgress;
		public boolean isCollection;
		public View bottomLine;
		public LinearLayout emptyLayout;
		
		public TextView marketPrice;
		public TextView buyPrice;
		// 包邮
		public TextView free_shipping;
		
		public AnnounceButton announce_btn;
		/**
		 * Copy of collection_num taken during bindView, read after binding in getView.
		 */
		public int collection;
	}
}
