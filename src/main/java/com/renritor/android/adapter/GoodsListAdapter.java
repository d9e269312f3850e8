/*
 * Binds a list of Goods to recycled row views in one of three layouts: one column, two half-width
 * columns, or one column with large images. getView inflates the layout chosen by setView once per
 * new view and caches its children in an ItemViewHolder. It then calls bindItem, which sets
 * images, prices, badges, timers and divider lines from the Goods and from the adapter's tagId,
 * currentId and size. Tapping a row's collection area builds a popup through initmPopupWindowView.
 * The popup's buttons and the ding and dislike dialogs call back into this adapter through
 * listener classes that receive it.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

/**
 * Each row shows one Goods; the backing list is raw, so every element is cast to Goods when read.
 */
public class GoodsListAdapter extends BaseAdapter {


	// 0：单列；1：双列，每件占半个屏宽；2：单列大图
	private int viewType;

	/**
	 * Read only when a new row is inflated, so setView does not change rows that were already
	 * built.
	 */
	private int layoutId = R.layout.item_goodslist;

	/**
	 * Number of leading rows that get the list-tip badge in bindItem when currentId equals tagId;
	 * with size 3, positions 0, 1 and 2 get it.
	 */
	private int size = 0;
	private int currentId = 0;
	private List data;
	Context context;

    /**
     * Category id that changes row behavior in bindItem. 113 ties the lock icon and click handling
     * to the is_open_clock setting, 66 shows the recommend ranking, and 49 hides sale counts.
     * Membership in saleTagIds or Configure.HIDE_ATTENTIONBUTTON_TAG_IDS toggles the discount
     * label and the collection area. It stays 0 when the two-argument constructor is used.
     */
    private  int tagId;

	/**
	 * Tag ids whose rows show the discount label; contains(tagId) boxes the int, so it compares
	 * equal to these Integer values.
	 */
	private List saleTagIds = new ArrayList(Arrays.asList(60, 58, 57, 63, 64, 65));
    /**
     * Goods whose activity_id is in this list show only their price in the progress view, with
     * both range bounds passed as 0.
     */
    private List activityIds = new ArrayList();

	/**
	 * Static, so it is loaded from the first adapter's context and then shared by every later
	 * instance.
	 */
	private static String startLabel;



	/**
	 * The service argument is not kept, and tagId stays 0.
	 */
	public GoodsListAdapter(INetworkService service, Context context) {
		this.context = context;
		if (startLabel == null) {
			startLabel = this.context.getString(R.string.start_label_three_line);
		}
	}

    public GoodsListAdapter(INetworkService service, Context context, int tagId) {
        this.context = context;
        this.tagId = tagId;
        if (startLabel == null) {
            startLabel = this.context.getString(R.string.start_label_three_line);
        }
    }

	/**
	 * Keeps the given list reference and asks attached views to redraw; a null list makes getCount
	 * return 0.
	 */
	public void setData(List data) {
		this.data = data;
		notifyDataSetChanged();
	}

	private long readTime;

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}

	public void setSize(int size) {
		this.size = size;

	}

	public void setId(int id) {
		currentId = id;
	}

	/**
	 * viewType picks widths, image heights and divider rules in bindItem, while id is the layout
	 * inflated for new rows; the two should describe the same mode.
	 */
	public void setView(int id, int view_type) {
		this.layoutId = id;
		this.viewType = view_type;
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	/**
	 * Casts straight to Goods; callers must stay below getCount, since a null list or an
	 * out-of-range position throws.
	 */
	public Goods getItem(int position) {
		return (Goods) data.get(position);
	}

	/**
	 * The goods id serves as the row id.
	 */
	public long getItemId(int position) {
		return ((Goods) data.get(position)).id;
	}

	/**
	 * observer 为空时不注销
	 * */
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// The base observable throws IllegalArgumentException on a null observer, so a null is
		// ignored here instead.
		if (observer != null)
			super.unregisterDataSetObserver(observer);
	}

	private MyImageButton thirdActionButton;

	MyImageButton collectButton, secondActionButton;

	DislikeAlertDialog dislikeDialog;

    DingAlertDialog dingDialog;

	/**
	 * The dialog is shown first and filled in afterwards. The cancel and login buttons delegate to
	 * listener classes that hold this adapter.
	 */
	final void showDingDialog() {
        dingDialog = new DingAlertDialog(context);
        dingDialog.show();
        SpannableString spannableString = new SpannableString(context.getString(R.string.ding_dialog_title));
        // The two styles cover characters 0 to 5 and 5 to 19, so the ding_dialog_title string must
        // have at least 19 characters or setSpan throws.
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.dialog_title_style), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.dialog_message_tv), 5, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dingDialog.seticonId(R.drawable.icon_ding_dialog);
        dingDialog.setCustomTitle(spannableString);
        dingDialog.setMessage(context.getString(R.string.ding_dialog_message)+">_<", 0, 0);
        dingDialog.setNegtiveButton(context.getString(R.string.dialog_btn_cancel), new GoodsListCancelClickListener(this));
        dingDialog.setPositiveButton(context.getString(R.string.dialog_btn_login), new GoodsListLoginClickListener(this));
    }

	/**
	 * Reasons come from the Account. The same list instance goes to the dialog and to the item
	 * listener, together with the goods id and Goods, so the listener reads the list the user
	 * picked from.
	 */
	final void showDislikeDialog(long id, Goods goods) {
		dislikeDialog = new DislikeAlertDialog(context);
		dislikeDialog.show();
		dislikeDialog.setCustomTitle(context.getString(R.string.diklike_dialog_title));
		dislikeDialog.seticonId(R.drawable.icon_dislike);
		List list = Account.get().getDislikeResons();
		dislikeDialog.setList(list, new GoodsListDislikeItemClickListener(this, list, id, goods));
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Goods goods = getItem(position);
		// Inflation and view lookups run only for a fresh view; a recycled view reuses the holder
		// stored in its tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			final ItemViewHolder holder = new ItemViewHolder();

			// Inflating against the parent with attachToRoot false applies the layout params from
			// the row XML without adding the row to the list.
			convertView = inflater.inflate(layoutId, parent, false);

			holder.head = (ImageView) convertView.findViewById(R.id.shop_head);
			holder.name = (TextView) convertView.findViewById(R.id.shop_name);
			holder.image = (ImageView) convertView
					.findViewById(R.id.goods_image);

			holder.title = (TextView) convertView.findViewById(R.id.goods_title);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.market_price);
			// The strike-through flag is added once here and stays on the TextView while it is
			// recycled.
			holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);

			holder.priceProgress = (PriceProgressView) convertView.findViewById(R.id.pricePView);
			holder.free_shipping = (TextView) convertView.findViewById(R.id.free_shipping);
			holder.buyPrice = (TextView) convertView.findViewById(R.id.buy_price);

			holder.isNew = (ImageView) convertView.findViewById(R.id.is_new_img);
			holder.isNew2 = (ImageView) convertView.findViewById(R.id.is_new2_img);

			holder.isHot = (ImageView) convertView.findViewById(R.id.is_hot_img);
			holder.isRecommend = (ImageView) convertView.findViewById(R.id.is_recommend_img);

			holder.timer = (TextView) convertView.findViewById(R.id.timer_title);
			holder.value = (TextView) convertView.findViewById(R.id.value_title);

			holder.supportImageView = (ImageView) convertView
					.findViewById(R.id.support_image);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.collection_layout);
			holder.emptyLayout = (LinearLayout) convertView
					.findViewById(R.id.empty_layout);
			holder.bottomLine = convertView.findViewById(R.id.bottom_line);
			holder.topLine = convertView.findViewById(R.id.top_line);
			holder.space = convertView.findViewById(R.id.space);
			holder.sale = (TextView) convertView.findViewById(R.id.sale);

			holder.price_layout = (RelativeLayout) convertView.findViewById(R.id.price_layout);

			holder.sale_counts = (TextView) convertView.findViewById(R.id.sale_counts);
			holder.goods_Tag = (GoodsLabel) convertView.findViewById(R.id.goods_tag);

			holder.recommend_ranking = (TextView) convertView.findViewById(R.id.recommend_ranking);
			holder.ivGoodsToday = (ImageView) convertView.findViewById(R.id.iv_goods_today);
			holder.lockIcon = (TextView) convertView.findViewById(R.id.lock_icon);
			holder.goToSeeIcon = (ImageView) convertView.findViewById(R.id.go_to_see_icon);
			holder.ding_icon = (ImageView) convertView.findViewById(R.id.ding_icon);

			convertView.setTag(holder);

		}


		ItemViewHolder holder = (ItemViewHolder) convertView.getTag();

		bindItem(holder, goods, position);
		// Positions are re-tagged on every bind because a recycled view can show a different row
		// each time.
		holder.name.setTag(Integer.valueOf(position));
		holder.head.setTag(Integer.valueOf(position));
		return convertView;
	}

	/**
	 * Most elements are set in both branches so that a recycled view does not keep the previous
	 * row's state. Later steps override earlier ones. isNew2, for example, is set by the tagId 66
	 * check, then by the time branches, and last by the currentId check.
	 */
	private void bindItem(final ItemViewHolder holder, final Goods goods, final int _position) {
		if (tagId == 113){
            if (!SettingsManager.getBoolean(context, "is_open_clock")){
                holder.goToSeeIcon.setVisibility(View.GONE);
                holder.lockIcon.setVisibility(View.VISIBLE);
            }else {
                holder.lockIcon.setVisibility(View.GONE);
                holder.goToSeeIcon.setVisibility(View.VISIBLE);
            }
        }else {
            holder.lockIcon.setVisibility(View.GONE);
            holder.goToSeeIcon.setVisibility(View.VISIBLE);
        }

		// Width given to GoodsLabel for laying out tags: screen width less 15 dp. On a 1080 px
		// screen at density 3, one column gives 1080 - 45 = 1035, and two columns give 540 - 45 =
		// 495.
		float totalWidth = 0;
		if (viewType == 0) {
			totalWidth = Utils.getScreenWidth(context) - 15 * Configure.density;
		} else if (viewType == 1) {
			totalWidth = Utils.getScreenWidth(context) / 2f - 15
					* Configure.density;
		} else if (viewType == 2) {
			totalWidth = Utils.getScreenWidth(context) - 15 * Configure.density;
		}


		List tagsList = goods.goodsTag;
		// setData runs even for null or empty tags; visibility then follows the list size.
		holder.goods_Tag.setData(tagsList, totalWidth);
		if (tagsList != null && tagsList.size() > 0) {
			holder.goods_Tag.setVisibility(View.VISIBLE);
		} else {
			holder.goods_Tag.setVisibility(View.GONE);
		}


		holder.isCollection = goods.isCollected();
		holder.collection = goods.collection_num;
		// Images, title, prices and sale counts are rebound only when the holder last showed a
		// different goods id, so redrawing the same goods skips reloading. A new holder's data is
		// 0, so it binds unless goods.id is 0.
		if (holder.data != goods.id) {
			String shopName = goods.shop.dataBean.name;
			if (!TextUtils.isEmpty(goods.activity_name)) {
				shopName = shopName + "  " + goods.activity_name;
			}
			UniversalImageLoader.loadImage(holder.head, goods.shop.dataBean.icons.tiny, R.drawable.head_default);

			if (viewType == 2) {
				LayoutParams params = holder.image.getLayoutParams();
				// Large-image rows use a 32:25 box; a 1080 px screen gives 1080 * 25 / 32 =
				// 843.75, cast down to 843 px.
				params.height = (int) (Utils.getScreenWidth(context) * 25f / 32f);
				UniversalImageLoader.loadImage(holder.image, goods.goods_image, R.drawable.loading_default);
			} else if (viewType == 1) {
				// Two-column images are as tall as the column is wide, for example 540 - 45 = 495
				// px at density 3.
				int height = (int) (Utils.getScreenWidth(context) / 2f - 15
						* Utils.getDensity(context));
				LayoutParams params = holder.image.getLayoutParams();
				params.height = height;
				UniversalImageLoader.loadImage(holder.image, goods.goods_min_image,
						R.drawable.loading_default);
			} else {
				UniversalImageLoader.loadImage(holder.image, goods.goods_min_image,
						R.drawable.loading_default);
			}

			holder.title.setText(Utils.toDBC(context.getResources().getString(R.string.double_space) + goods.name));
			if (goods.market_price > 0) {
				holder.marketPrice.setText(Utils.getMoneyString(goods.market_price));
				holder.marketPrice.setVisibility(View.VISIBLE);
			} else {
				holder.marketPrice.setVisibility(View.GONE);
			}

			if(activityIds.contains(goods.activity_id)) {
				holder.priceProgress.setPrice(0, 0, goods.price, false);
			} else {
				holder.priceProgress.setPrice(goods.lprice, goods.mprice, goods.price,
						false);
			}

			// Sale counts appear only from 100 upward and never for tagId 49; a count of 150 shows
			// 已售 150.
			if (tagId != 49){
                if (goods.sale_count >= 100){
                    holder.sale_counts.setVisibility(View.VISIBLE);
                    holder.sale_counts.setText("已售 " + goods.sale_count);
                }else{
                    holder.sale_counts.setVisibility(View.GONE);
                }
            }else {
                holder.sale_counts.setVisibility(View.GONE);
            }

			// For a right-hand cell in two columns (odd position) with no price range, emptyLayout
			// is shown when its left neighbour has a range; otherwise its visibility is left as it
			// was.
			if (goods.lprice < goods.mprice) {
				holder.emptyLayout.setVisibility(View.GONE);
			} else if (viewType == 1 && (_position % 2) != 0) {
				if (getItem(_position - 1).lprice < getItem(_position - 1).mprice)
					holder.emptyLayout.setVisibility(View.VISIBLE);
			}

			holder.data = goods.id;
		}

		// One-column modes draw a top line on every row, a bottom line only on the last row, and a
		// spacer between the others. Two columns draw top lines on positions 0 and 1 and bottom
		// lines on the last two positions, for example 4 and 5 in a list of 6.
		if (viewType == 0 || viewType == 2) {
			if (data.size() == _position + 1) {
				holder.bottomLine.setVisibility(View.VISIBLE);
				holder.space.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.GONE);
				holder.space.setVisibility(View.VISIBLE);
			}
			holder.topLine.setVisibility(View.VISIBLE);
		} else {
			if (data.size() == _position + 1 || data.size() == _position
					+ 2) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.GONE);
			}
			if (_position == 0 || _position == 1) {
				holder.topLine.setVisibility(View.VISIBLE);
			} else {
				holder.topLine.setVisibility(View.GONE);
			}

		}

        // 判断是否显示“8.0折”标签
		if (saleTagIds.contains(tagId)){
			// A zero in mprice, price or market_price hides the label, which also avoids dividing
			// by a zero market_price. For price 80 and market_price 100 the value is 800 / 100 =
			// 8, rounded half up to one decimal as 8.0 and shown as 8.0折.
			if (! (goods.mprice == 0 || goods.price == 0 || goods.market_price == 0)){
				holder.sale.setVisibility(View.VISIBLE);
				BigDecimal bd = new BigDecimal((goods.price * 10) / goods.market_price);
				// BigDecimal setScale(int newScale, int roundingMode) /newScale:结果值的比例
				// roundingMode 舍入模式
				bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
				holder.sale.setText(bd + "折");
			} else {
				holder.sale.setVisibility(View.GONE);
			}
		}else {
			holder.sale.setVisibility(View.GONE);
		}

		if (goods.is_baoyou == 0) {
			holder.free_shipping.setVisibility(View.GONE);
		} else {
			holder.free_shipping.setVisibility(View.VISIBLE);
		}

        // 初始化为今日新品的icon
        holder.ivGoodsToday.setImageResource(R.drawable.icon_goods_today);
		// 今日推荐加标签和排名
		if (tagId == 66){
            holder.ivGoodsToday.setVisibility(View.VISIBLE);
            holder.ivGoodsToday.setImageResource(R.drawable.icon_recommend_today);
			holder.recommend_ranking.setVisibility(View.VISIBLE);
			holder.recommend_ranking.setPadding(0, 0, 0, 0);
			// The ranking counts down from 300: position 0 shows 300, and position 4 shows 296.
			holder.recommend_ranking.setText((300 - _position) + "");
			holder.isNew2.setVisibility(View.GONE);
		}else {
			holder.ivGoodsToday.setVisibility(View.GONE);
			holder.recommend_ranking.setVisibility(View.GONE);
			holder.isNew2.setVisibility(View.VISIBLE);
		}

		// Timer and badges are reset first, so each branch below only turns on what applies.
		long now = System.currentTimeMillis();
		holder.timer.setVisibility(View.VISIBLE);
		holder.isNew.setVisibility(View.GONE);
		holder.isHot.setVisibility(View.GONE);
		holder.isRecommend.setVisibility(View.GONE);
			// Three cases by time. An ended sale shows the time since it ended with the bought
			// background. A sale not yet started shows the countdown plus startLabel. A live sale
			// shows the remaining time and its badges.
			if (goods.end_time < now) {
				holder.timer.setText(Utils.timeToNow(goods.end_time)
						+ "结束");
				holder.buyPrice.setBackgroundResource(R.drawable.bt_buyed_bg);
				holder.isNew.setVisibility(View.GONE);
				holder.isNew2.setVisibility(View.GONE);
			} else {
				if (goods.start_time > now) {
					holder.timer.setText(Utils.listTimerPresentation(goods.start_time)
							+ startLabel);
					holder.buyPrice.setBackgroundResource(R.drawable.bt_orange_bg);
				} else {
                    // 发布时间在一天之内，显示为新品
					long create_time = now - goods.create_time;
					// Elapsed time since creation in whole hours; created 5 hours ago gives 5,
					// which counts as new.
					int hour = Utils.millisToHours(create_time);
					if (hour < 24 && now < goods.end_time) {
						holder.isNew.setVisibility(View.VISIBLE);
						holder.isNew2.setVisibility(View.VISIBLE);
					} else {
						holder.isNew.setVisibility(View.GONE);
						holder.isNew2.setVisibility(View.GONE);
					}
					
					if (goods.is_hot){
					    holder.isHot.setVisibility(View.VISIBLE);
					}else {
					    holder.isHot.setVisibility(View.GONE);
					}
					
					if (goods.is_recommend == 1){
					    holder.isRecommend.setVisibility(View.VISIBLE);
					}else {
					    holder.isRecommend.setVisibility(View.GONE);
					}
					
					holder.timer.setText("仅剩 "
							+ Utils.timer(goods.end_time - now));
					holder.buyPrice.setBackgroundResource(R.drawable.bt_orange_bg);
                    // 判断时间，若大于72小时，则不显示具体时间，否则显示
					if (goods.end_time - now > 72 * 60 * 60 * 1000) {
						holder.timer.setVisibility(View.GONE);
					} else {
						holder.timer.setVisibility(View.VISIBLE);
					}
					if (tagId == 66){
                        holder.isNew2.setVisibility(View.GONE);
                    }
				}
			}
		// A positive 24-hour count switches the price view to price only and replaces the timer
		// text. It makes the timer visible even where a branch above hid it.
		if (goods.day_hour_hot_count > 0) {
			holder.priceProgress.setPrice(0, 0, goods.price, false);
			holder.timer.setText("24小时售出"+ goods.day_hour_hot_count +"件");
			holder.timer.setVisibility(View.VISIBLE);
		}

		QLog.LOGD("simple size = " + size + ",id = " + currentId + "Tag_Id = " + tagId);
		// Runs last for isNew2, so in the current category it decides the badge: rows before size
		// get icon_list_tip, and the rest are hidden.
		if (currentId == tagId) {
			holder.isNew2.setVisibility(View.GONE);

			if (size - _position > 0) {
				holder.isNew2.setVisibility(View.VISIBLE);
				holder.isNew2.setImageResource(R.drawable.icon_list_tip);
			}
		}

		holder.ding_icon.setVisibility(View.GONE);
		// The ding icon appears only for a logged-in account whose goods are collected.
		if (Account.get().isLogined()) {
			if (goods.isCollected()) {
				holder.ding_icon.setVisibility(View.VISIBLE);
			}else {
				holder.ding_icon.setVisibility(View.GONE);
			}
		}

		// INVISIBLE hides the collection area but keeps its space in the row. For tagId 113 with
		// is_open_clock off, the method returns before attaching a click listener.
		if (Configure.HIDE_ATTENTIONBUTTON_TAG_IDS.contains(tagId)){
			holder.supportImageView.setVisibility(View.GONE);
			holder.layout.setVisibility(View.INVISIBLE);
		}else if (tagId == 113){
            if (!SettingsManager.getBoolean(context, "is_open_clock")){
                return;
            }
            holder.layout.setOnClickListener(new GoodsListPopupClickListener(this, _position, goods, holder));
        }else{
            holder.layout.setOnClickListener(new GoodsListPopupClickListener(this, _position, goods, holder));
        }
	}

	PopupWindow popupWindow;
	int popupWidth, popupHeight;
	int[] location = new int[2];
	/**
	 * Builds a fresh popup on each call and replaces the shared popupWindow and button fields. The
	 * collect button takes its collected or uncollected image, text and color from the goods at
	 * _position. The three buttons delegate to listener classes given this adapter plus the
	 * holder, position or id.
	 */
	public void initmPopupWindowView(final int _position, final long id, final ItemViewHolder holder) {
		View customView = LayoutInflater.from(context).inflate(R.layout.popup_mywindow, null, false);
		// 赞 （关注）
		collectButton = (MyImageButton) customView.findViewById(R.id.popBtn_one);
		if (getItem(_position).isCollected()) {
			collectButton.setImageResource(R.drawable.bg_item_fabu_cx);
			collectButton.setText(R.string.btn_collected_no_line);
			collectButton.setTextColor(context.getResources().getColor(R.color.theme_blue));
		} else {
			collectButton.setImageResource(R.drawable.bg_item_fabu);
			collectButton.setText(R.string.btn_collect_no_line);
			collectButton.setTextColor(context.getResources().getColor(R.color.text_title));
		}
		// 不喜欢
		secondActionButton = (MyImageButton) customView.findViewById(R.id.popBtn_two);
		secondActionButton.setImageResource(R.drawable.bg_not_like_shop);
		secondActionButton.setText(R.string.btn_dislike);
		// 找同款
		thirdActionButton = (MyImageButton) customView.findViewById(R.id.popBtn_three);
		thirdActionButton.setImageResource(R.drawable.bg_similar_goods);
		thirdActionButton.setText(R.string.similar_goods);

		// 120 by 150 dp converted to pixels; at density 3 that is 360 by 450.
		popupWindow = new PopupWindow(customView, (int) ((float) 120 * Utils.getDensity(context)),
				(int) ((float) 150 * Utils.getDensity(context)));
		popupWindow.setAnimationStyle(R.style.pop_anim_style);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		// On older platform versions a PopupWindow handles outside touches and the back key only
		// when a background is set, so an empty drawable is supplied.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		 // Cached pixel size of the popup, 360 by 450 at density 3.
		 popupWidth = popupWindow.getWidth();
		 popupHeight = popupWindow.getHeight();
		collectButton.setOnClickListener(new GoodsListCollectClickListener(this, holder, _position));
		secondActionButton.setOnClickListener(new GoodsListLikeClickListener(this, id, _position));
		thirdActionButton.setOnClickListener(new GoodsListSameGoodsClickListener(this, id));
	}

	/**
	 * Views found once per inflated row, plus per-row state; stored in the row's tag and reused
	 * when the view is recycled.
	 */
	public static class ItemViewHolder {
		public ImageView head;
		public TextView name;
		public ImageView isNew;
		public ImageView isNew2;
		public ImageView isHot;
		public ImageView isRecommend;
		public TextView timer;
		public TextView lockIcon;
		public ImageView goToSeeIcon;
		public ImageView supportImageView;
		public TextView value;
		public RelativeLayout layout;
		public LinearLayout emptyLayout;
		public ImageView image;
		public TextView title;
		public TextView marketPrice;
		public PriceProgressView priceProgress;
		public TextView buyPrice;
		public TextView free_shipping;
		public View bottomLine;
		public View topLine, space;
		public TextView sale;
		public RelativeLayout price_layout;
		/**
		 * Id of the goods last fully bound into this holder; bindItem compares it with goods.id to
		 * decide whether to rebind.
		 */
		public long data;
		/**
		 * Collected flag and count are copied from the goods on every bind, before the rebind
		 * check.
		 */
		public boolean isCollection;
		public int collection;
		public TextView sale_counts;
		public GoodsLabel goods_Tag;

		// 已关注时显示
		public ImageView ding_icon;
		public TextView recommend_ranking;
		public ImageView ivGoodsToday;
	}
	
}
