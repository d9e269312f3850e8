/*
 * Turns a list of Goods into list or grid rows, one row per item. setData stores the list and asks
 * for a redraw. getView inflates the layout once for each new row, caches its child views in an
 * ItemViewHolder kept as the view tag, then calls bindItem to fill it. After that it sets the
 * collect count and icon from the login state. bindItem skips the costly image and text binding
 * when the recycled row already shows the same goods id. Tapping the interact area goes to
 * ItemClickListener. initmPopupWindowView builds a popup whose three buttons get listeners that
 * hold this adapter. Call setView before rows are inflated, because layoutId is only read at
 * inflate time.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.DingAlertDialog;
import com.renritor.android.app.DislikeAlertDialog;
import com.renritor.android.app.INetworkService;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Configure;
import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.GoodsLabel;
import com.renritor.android.ui.MyImageButton;
import com.renritor.android.view.PriceProgressView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterGoodsListAdapter extends BaseAdapter{
	Context context;
	private int type;
	/**
	 * Default row layout. setView replaces it, but recycled rows keep the layout they were
	 * inflated with.
	 */
	private int layoutId = R.layout.item_goods;
	/**
	 * Picks the width and height math in bindItem. 1 is the two-column case, using half the screen
	 * width. 0 and 2 use the full width. Any other value leaves the tag width at 0.
	 */
	private int viewType;
	int popupWidth;
	int popupHeight;
	DingAlertDialog dingDialog;
	DislikeAlertDialog dislikeDialog;
	PopupWindow popupWindow;
	MyImageButton collectButton;
	MyImageButton secondButton;
	private MyImageButton thirdButton;

	/**
	 * Static, so every instance shares it. It is loaded once, from the context of the first
	 * adapter built.
	 */
	private static String timerSuffix;
	/**
	 * Raw list. getItem and getItemId cast each element to Goods.
	 */
	private List goodsList;

	int[] location = new int[2];
	private Animation fadeInAnimation;

	private Animation fadeOutAnimation;

	/**
	 * Adapter type values for which a discount label is shown. contains boxes the int type, so it
	 * matches these Integer entries.
	 */
	private List saleTypeIds = new ArrayList<Integer>(Arrays.asList(60, 58, 57, 63, 64, 65));
	private List clockTypeIds = new ArrayList<Integer>(Arrays.asList(new Integer[] { 113 }));
	private List limitedActivityIds = new ArrayList<Integer>();

	/**
	 * Keeps the caller's list reference instead of a copy, so edits to that list show after the
	 * next notifyDataSetChanged.
	 */
	public void setData(List goodsList) {
		this.goodsList = goodsList;
		notifyDataSetChanged();
	}

	public FilterGoodsListAdapter(INetworkService service, Context context) {
		this.context = context;
		// Loaded lazily. Later constructors reuse the cached suffix.
		if (timerSuffix == null)
			timerSuffix = this.context.getString(R.string.timer_suffix);
	}

	public FilterGoodsListAdapter(INetworkService service, Context context, int type) {
		this.context = context;
		this.type = type;
		if (timerSuffix == null)
			timerSuffix = this.context.getString(R.string.timer_suffix);
	}

	public void setView(int layoutId, int viewType) {
		this.layoutId = layoutId;
		this.viewType = viewType;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so an adapter without data shows no rows and getItem is
		// never called.
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public Goods getItem(int position) {
		return (Goods) goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the goods id.
		return ((Goods) goodsList.get(position)).id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Goods item = getItem(position);
		// Both animations are reloaded on every getView call and stored in fields, so the fields
		// hold the ones from the latest row drawn.
		fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.collect_num_in_anim);
		fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.collect_num_out_anim);
		// Only fresh rows are inflated and looked up. A recycled convertView already carries its
		// holder as its tag.
		if (convertView == null) {

			LayoutInflater inflater = LayoutInflater.from(context);
			ItemViewHolder holder = new ItemViewHolder();
			convertView = inflater.inflate(layoutId, parent, false);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.tv_market_price);
			// The strike-through flag stays on the view, so it is set once here and not on each
			// rebind.
			holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.priceProgress = (PriceProgressView) convertView.findViewById(R.id.ppv);
			holder.free_shipping = (TextView) convertView.findViewById(R.id.tv_free_shipping);
			holder.buyPrice = (TextView) convertView.findViewById(R.id.tv_buy_price);
			holder.isNew = (ImageView) convertView.findViewById(R.id.iv_new);
			holder.isNew2 = (ImageView) convertView.findViewById(R.id.salelabelnew);
			holder.isHot = (ImageView) convertView.findViewById(R.id.salelabelhot);
			holder.isRecommend = (ImageView) convertView.findViewById(R.id.salelabelrecommend);
			holder.timer = (TextView) convertView.findViewById(R.id.tv_timer);
			holder.value = (TextView) convertView.findViewById(R.id.tv_collect_num);
			holder.supportImageView = (ImageView) convertView.findViewById(R.id.iv_interact);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_interact);
			holder.emptyLayout = (LinearLayout) convertView.findViewById(R.id.empty_layout);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			holder.topLine = convertView.findViewById(R.id.top_line);
			holder.space = convertView.findViewById(R.id.space);
			holder.sale = (TextView) convertView
					.findViewById(R.id.tv_sale);
			holder.price_layout = (RelativeLayout) convertView.findViewById(R.id.price_layout);
			holder.sale_counts = (TextView) convertView.findViewById(R.id.tv_sale_counts);
			holder.goods_Tag = (GoodsLabel) convertView.findViewById(R.id.goods_Tag);
			holder.recommend_ranking = (TextView) convertView.findViewById(R.id.salelabel_recommend_ranking);
			holder.lockIcon = (TextView) convertView.findViewById(R.id.tv_lock_icon);
			holder.goToSeeIcon = (ImageView) convertView.findViewById(R.id.iv_goto_see_icon);
			holder.ding_icon = (ImageView) convertView.findViewById(R.id.ding_icon);
			convertView.setTag(holder);
		}
		final ItemViewHolder viewHolder = (ItemViewHolder) convertView.getTag();
		// bindItem sets holder.isCollection and holder.collection, and the code below reads both,
		// so it must run first.
		bindItem(viewHolder, item, position);
		// Stores the row position on the name and head views as their tags.
		viewHolder.name.setTag(position);
		viewHolder.head.setTag(position);

		// Logged in and collected shows the count in red. A zero count is raised to 1 on the item
		// itself, for example collection_num 0 shows "1" and stays 1 on later redraws.
		if (Account.get().isLogined()) {
			if (viewHolder.isCollection) {
				if (item.collection_num == 0) {
					item.collection_num++;
					viewHolder.value.setText("" + item.collection_num);
				} else {
					viewHolder.value.setText("" + item.collection_num);
				}
				viewHolder.supportImageView.setImageResource(R.drawable.icon_z);
				viewHolder.value.setTextColor(Color.parseColor(context.getString(R.color.ding_red)));
			} else {

				viewHolder.supportImageView.setImageResource(R.drawable.icon_z_2);
				// A zero count shows two spaces instead of "0".
				if (viewHolder.collection == 0) {
					viewHolder.value.setText("  ");
				} else {
					viewHolder.value.setText("" + getItem(position).collection_num);
					viewHolder.value.setTextColor(Color.parseColor(context.getString(R.color.ding_tex)));
				}
			}
		} else {// 没登录
			viewHolder.supportImageView.setImageResource(R.drawable.icon_z_2);
			if (viewHolder.collection == 0) {
				viewHolder.value.setText("  ");
			} else {
				viewHolder.value.setText("" + getItem(position).collection_num);
				viewHolder.value.setTextColor(Color.parseColor(context.getString(R.color.ding_tex)));
			}
		}

		return convertView;
	}

	/**
	 * The dialog is shown first and then filled. The two spans style chars 0–5 and 5–19 of the
	 * title string, so that string must be at least 19 chars long or setSpan throws.
	 */
	final void showDingAlert() {
		dingDialog = new DingAlertDialog(context);
		dingDialog.show();

		SpannableString style = new SpannableString(context.getString(R.string.ding_success_tip_part2));
		style.setSpan(new TextAppearanceSpan(context, R.style.json_string), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new TextAppearanceSpan(context, R.style.json_key), 5, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		dingDialog.seticonId(R.drawable.smile);
		dingDialog.setCustomTitle(style);
		dingDialog.setMessage(context.getString(R.string.ding_success_tip) + ">_<", 0, 0);
		dingDialog.setNegtiveButton(context.getString(R.string.ding_cencel), new DingNegativeListener(this));
		dingDialog.setPositiveButton(context.getString(R.string.ding_success_ok), new DingPositiveListener(this));

	}

	/**
	 * The same reasons list goes to the dialog and to the listener, so the listener can map a
	 * picked entry back to its reason along with the goods id and object.
	 */
	final void showDislikeDialog(final long id, final Goods goods) {
		dislikeDialog = new DislikeAlertDialog(context);
		dislikeDialog.show();
		dislikeDialog.setCustomTitle(context.getString(R.string.dislike_choice));
		dislikeDialog.seticonId(R.drawable.ding_smile);
		List dislikeResons = Account.get().getDislikeResons();
		dislikeDialog.setList(dislikeResons, new DislikeSelectListener(this, dislikeResons, id, goods));
	}

	/**
	 * Fills a holder for one item. Everything outside the holder.data block is rebound on every
	 * call, because recycled views keep old visibility and text.
	 */
	private void bindItem(ItemViewHolder holder, Goods item, int position) {

		float width = 0;
		// Width given to the tag row. For example, a 1080 px screen at density 3 gives 1080 − 45 =
		// 1035 for viewType 0 or 2, and 540 − 45 = 495 for viewType 1.
		if (viewType == 0) {
			width = Utils.getScreenWidth(context) - Configure.density*(15);
		} else if (viewType == 1) {
			width = Utils.getScreenWidth(context) / 2.0f - Configure.density*(15);
		} else if (viewType == 2) {
			width = Utils.getScreenWidth(context) - Configure.density*(15);
		}

		// For type 113 with the "is_open_clock" setting off, a lock icon replaces the go-to-see
		// icon. The same check below withholds the click listener.
		if (type == 113 && !SettingsManager.getBoolean(context, "is_open_clock")) {
			holder.goToSeeIcon.setVisibility(View.GONE);
			holder.lockIcon.setVisibility(View.VISIBLE);
		} else {
			holder.lockIcon.setVisibility(View.GONE);
			holder.goToSeeIcon.setVisibility(View.VISIBLE);
		}

		List itemGoodsTags = item.goodsTag;
		// setData is called even when the tag list is null or empty, and the view is then hidden.
		holder.goods_Tag.setData(itemGoodsTags, width);
		if (itemGoodsTags != null && itemGoodsTags.size() > 0) {
			holder.goods_Tag.setVisibility(View.VISIBLE);
		} else {
			holder.goods_Tag.setVisibility(View.GONE);
		}

		// Recomputed on every bind because getView reads these two fields right after this call.
		holder.isCollection = item.isCollected();
		holder.collection = item.collection_num;

		// holder.data holds the id of the goods last fully bound into this row. A match skips
		// reloading images, title and prices when a row is rebound to the same item.
		if (holder.data != item.id) {
			String goods_name = item.shop.dataBean.name;
			if (!TextUtils.isEmpty(item.activity_name))
				goods_name = (goods_name + "  " + item.activity_name);
			
			UniversalImageLoader.loadImage(holder.head, item.shop.dataBean.icons.tiny, R.drawable.bg_brand_default);
			QLog.LOGD("goods.image:"+item.id);
			if (viewType == 2) {
				// viewType 2 sets the image height to 70% of the screen width, for example 756 px
				// on a 1080 px screen. viewType 1 sets it to half the width minus 15 dp, matching
				// the column width.
				holder.image.getLayoutParams().height = (int) (Utils.getScreenWidth(context) * 7.0f / 10.0f);
			} else if (viewType == 1) {
				int imageHeight = (int) (Utils.getScreenWidth(context) / 2.0f - Utils.getDensity(context) * 15.0f);
				holder.image.getLayoutParams().height = imageHeight;

			}
			UniversalImageLoader.loadImage(holder.image, item.goods_image, R.drawable.icon_bg_goods);
			holder.title.setText(Utils.toDBC(context.getResources().getString(R.string.goods_item_title_pre) + item.name));
			// A market price of zero or less hides the struck-through price.
			if (item.market_price > 0) {
				holder.marketPrice.setText(Utils.getMoneyString(item.market_price));
				holder.marketPrice.setVisibility(View.VISIBLE);
			} else {
				holder.marketPrice.setVisibility(View.GONE);
			}
			// An item whose activity_id is in limitedActivityIds gets 0 for the first two price
			// bar values. Otherwise lprice and mprice are passed.
			if (limitedActivityIds.contains(item.activity_id)) {
				holder.priceProgress.setPrice(0.0f, 0, item.price, false);
			} else {
				holder.priceProgress.setPrice(item.lprice, item.mprice, item.price, false);
			}

			// Type 49 never shows the sales count. Other types show it only from 100 sales up.
			if (type != 49) {
				if (item.sale_count >= 100) {
					holder.sale_counts.setVisibility(View.VISIBLE);

					holder.sale_counts.setText("已售 " + item.sale_count);
				} else {
					holder.sale_counts.setVisibility(View.GONE);
				}
			} else {
				holder.sale_counts.setVisibility(View.GONE);

			}
			// In two-column mode, an odd (right-hand) cell shows the spacer when its left
			// neighbour has lprice < mprice and it does not. position − 1 always exists there. In
			// other cases the spacer keeps whatever state the recycled view had.
			if (item.lprice < item.mprice) {
				holder.emptyLayout.setVisibility(View.GONE);
			} else {
				if (viewType == 1 && position % 2 != 0 && (getItem(position - 1).lprice < getItem(position - 1).mprice)) {
					holder.emptyLayout.setVisibility(View.VISIBLE);
				}
			}

			holder.data = item.id;
		}

		// Grid mode: the last two positions get a bottom line and the first two get a top line.
		// For example, with 5 items, positions 3 and 4 show the bottom line.
		if (viewType != 0 && viewType != 2) {
			if (goodsList.size() == position + 1 || goodsList.size() == position + 2) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.GONE);

			}
			if (position == 0 || position == 1) {
				holder.topLine.setVisibility(View.VISIBLE);
			} else {
				holder.topLine.setVisibility(View.GONE);
			}
		} else {
			// Single column: only the last row shows the bottom line, and it drops the spacer.
			// Every row shows the top line.
			if (goodsList.size() == position + 1) {
				holder.bottomLine.setVisibility(View.VISIBLE);
				holder.space.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.GONE);
				holder.space.setVisibility(View.VISIBLE);
			}
			holder.topLine.setVisibility(View.VISIBLE);
		}

		// The discount is price × 10 / market_price, rounded half-up to one decimal. For example,
		// 80 and 100 give "8.0折". The zero checks keep the division from running on a zero market
		// price.
		if (saleTypeIds.contains(type)) {
			if (item.mprice == 0 || item.price == 0 || item.market_price == 0) {
				holder.sale.setVisibility(View.GONE);
			} else {
				holder.sale.setVisibility(View.VISIBLE);
				BigDecimal b = new BigDecimal(item.price * 10 / item.market_price);
				BigDecimal setScale = b.setScale(1, BigDecimal.ROUND_HALF_UP);
				holder.sale.setText(setScale + "折");
			}
		} else {
			holder.sale.setVisibility(View.GONE);
		}

		if (item.is_baoyou == 0) {
			holder.free_shipping.setVisibility(View.GONE);
		} else {
			holder.free_shipping.setVisibility(View.VISIBLE);
		}

		long now = System.currentTimeMillis();

		// Reset all badges and show the timer before choosing a state, since a recycled row may
		// carry flags from another item.
		holder.timer.setVisibility(View.VISIBLE);
		holder.isNew.setVisibility(View.GONE);
		holder.isNew2.setVisibility(View.GONE);
		holder.isHot.setVisibility(View.GONE);
		holder.isRecommend.setVisibility(View.GONE);
		// Three cases. An ended item shows how long ago it ended. An item not yet started counts
		// down to its start. A running item shows badges and the time left.
		if (item.end_time < now) {
			holder.timer.setText(Utils.timeToNow(item.end_time) + "结束");
			holder.buyPrice.setBackgroundResource(R.drawable.goods_buy_bg);
			holder.isNew.setVisibility(View.GONE);
			holder.isNew2.setVisibility(View.GONE);
		} else if (item.start_time > now) {
			holder.timer.setText(Utils.listTimerPresentation(item.start_time) + timerSuffix);
			holder.buyPrice.setBackgroundResource(R.drawable.goods_buy_new);
		} else {
			// The "new" badges appear only for items created less than 24 hours ago.
			if (Utils.millisToHours(now - item.create_time) < 24 && now < item.end_time) {
				holder.isNew.setVisibility(View.VISIBLE);
				holder.isNew2.setVisibility(View.VISIBLE);
			} else {
				holder.isNew.setVisibility(View.GONE);
				holder.isNew2.setVisibility(View.GONE);
			}
			if (item.is_hot) {
				holder.isHot.setVisibility(View.VISIBLE);
			} else {
				holder.isHot.setVisibility(View.GONE);
			}

			if (item.is_recommend == 1) {
				holder.isRecommend.setVisibility(View.VISIBLE);
			} else {
				holder.isRecommend.setVisibility(View.GONE);
			}
			holder.timer.setText("仅剩 " + Utils.timer(item.end_time - now));
			holder.buyPrice.setBackgroundResource(R.drawable.goods_buy_new);

			// more than three days left: hide the timer
			if (item.end_time - now > 259200000L) {
				holder.timer.setVisibility(View.GONE);

			} else {
				holder.timer.setVisibility(View.VISIBLE);
			}

			// Type 66 always shows the second new badge for running items, whatever their age.
			if (type == 66) {
				holder.isNew2.setVisibility(View.VISIBLE);
			}

		}

		// The ding icon appears only when the user is logged in and the item is collected.
		holder.ding_icon.setVisibility(View.GONE);
		if (Account.get().isLogined()) {
			if (item.isCollected()) {
				holder.ding_icon.setVisibility(View.VISIBLE);
			} else {
				holder.ding_icon.setVisibility(View.GONE);

			}
		}

		// INVISIBLE keeps the interact area's space in the layout while hiding it.
		if (Configure.HIDE_ATTENTIONBUTTON_TAG_IDS.contains(type)) {
			holder.supportImageView.setVisibility(View.GONE);
			holder.layout.setVisibility(View.INVISIBLE);
		} else {

			if (type == 113 && !SettingsManager.getBoolean(context, "is_open_clock")) {
			} else {
				// A new listener is made on each bind, so it captures the current position, item
				// and holder of this recycled row.
				holder.layout.setOnClickListener(new ItemClickListener(this, position, item, holder));
			}
		}

	}

	/**
	 * Builds but does not show the popup. The buttons and the popup are kept in fields, so each
	 * call replaces the previous ones. The size is 120 × 150 dp, converted to pixels with the
	 * screen density.
	 */
	public void initmPopupWindowView(int position, long id, final ItemViewHolder holder) {

		View customView = LayoutInflater.from(context).inflate(R.layout.popupwindow, null, false);

		collectButton = (MyImageButton) customView.findViewById(R.id.collect_button);
		// The collect button shows the cancel state for items already collected, and the collect
		// state otherwise.
		if (getItem(position).isCollected()) {
			collectButton.setImageResource(R.drawable.detail_btn_collected_icon);
			collectButton.setText(R.string.cancel_collect_success);
			collectButton.setTextColor(context.getResources().getColor(R.color.text_red_color));
		} else {
			collectButton.setImageResource(R.drawable.detail_btn_collect_icon);
			collectButton.setText(R.string.operation_collect);
			collectButton.setTextColor(context.getResources().getColor(R.color.product_detail_button_text_color));
		}
		secondButton = (MyImageButton) customView.findViewById(R.id.second_button);
		secondButton.setImageResource(R.drawable.detail_btn_share_icon);
		secondButton.setText(R.string.operation_share);

		thirdButton = (MyImageButton) customView.findViewById(R.id.third_button);
		thirdButton.setImageResource(R.drawable.detail_btn_dislike_icon);
		thirdButton.setText(R.string.operation_dislike);
		popupWindow = new PopupWindow(customView, (int) (120 * (Utils.getDensity(context))), (int) (150 * (Utils.getDensity(context))));
		popupWindow.setAnimationStyle(R.style.AnimationPreview);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		// A background drawable is set, which older PopupWindow versions need before outside
		// touches dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWidth = popupWindow.getWidth();
		popupHeight = popupWindow.getHeight();
		collectButton.setOnClickListener(new PopupCollectListener(this, holder, position));

		secondButton.setOnClickListener(new PopupSecondListener(this, id, position));

		thirdButton.setOnClickListener(new PopupThirdListener(this, id));
		
	}

	/**
	 * Caches a row's child views. It also holds per-bind state that getView reads: isCollection
	 * and collection, set on every bind, and data, the id of the goods last fully bound.
	 */
	public static class ItemViewHolder {
		public ImageView head;
		public TextView name;
		public ImageView image;
		public TextView title;
		public TextView marketPrice;
		public PriceProgressView priceProgress;
		public TextView free_shipping;
		public TextView buyPrice;
		public ImageView isNew, isNew2;
		public ImageView isHot;
		public ImageView isRecommend;
		public TextView timer;
		public TextView value;
		public RelativeLayout layout;
		public ImageView supportImageView;
		public long data;
		public LinearLayout emptyLayout;
		public View bottomLine;
		public View topLine;
		public View space;
		public TextView sale;
		public RelativeLayout price_layout;
		public TextView sale_counts;
		public GoodsLabel goods_Tag;
		public TextView recommend_ranking;
		public TextView lockIcon;
		public ImageView goToSeeIcon;
		public boolean isCollection;
		public int collection;
		public ImageView ding_icon;
	}
}
