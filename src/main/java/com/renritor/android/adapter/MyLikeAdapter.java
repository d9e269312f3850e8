/*
 * Turns a JSONArray of a user's liked entries into list rows, choosing the row layout from each
 * entry's object_type. getView inflates the row and fills a fresh ViewHolder. Goods entries are
 * bound by bindGoods and articles by bindArticle; the two kinds of entry added from an article are
 * bound inline. Tapping a goods row hands the adapter, position, goods and holder to
 * MyLikePopupClickListener. initmPopupWindowView then builds a popup with collect and feedback
 * buttons, and the show*Dialog methods open reason or login dialogs whose listeners receive this
 * adapter. Popup, buttons, dialog and the last bound entry live in instance fields that each call
 * replaces.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.DislikeAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Configure;
import com.renritor.android.data.Account;
import com.renritor.android.data.Article;
import com.renritor.android.data.ArticleChannel;
import com.renritor.android.data.ArticleContent;
import com.renritor.android.data.B2CHelper;
import com.renritor.android.data.Goods;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.GoodsLabel;
import com.renritor.android.ui.MyImageButton;
import com.renritor.android.view.PriceProgressView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseAdapter over the raw JSON entries; rows are read straight from the array by position rather
 * than through getItem.
 */
public class MyLikeAdapter extends BaseAdapter{
	/**
	 * Image-bearing content blocks of the article most recently bound, rebuilt in the article
	 * branch of getView before being passed to bindArticle.
	 */
	private ArrayList contentList;
	int[] location = new int[2];
	PopupWindow popupWindow;
	MyImageButton collectButton,secondButton;
	
	private JSONArray items;
	private LayoutInflater inflater;
	/**
	 * Suffix appended to a not-yet-started goods' start time; static, so it is loaded once from
	 * the first adapter's context and shared by every later instance.
	 */
	private static String timerSuffix;
	Context context;

	/**
	 * Pixel size of the popup, captured right after the popup is created in initmPopupWindowView.
	 */
	int popupWidth, popupHeight;
	/**
	 * Holds whichever dialog was opened last; each show*Dialog call replaces it with a new
	 * instance.
	 */
	DislikeAlertDialog dialog;
	private List typeIds = new ArrayList(Arrays.asList(60,58,57,63,64,65));
	private List excludedIds = new ArrayList(Arrays.asList(-1));
	private List activityIds = new ArrayList();

	/**
	 * Set on every getView call, so it refers to the row most recently built, which need not be
	 * the row the user is touching.
	 */
	private JSONObject currentItem;
	/**
	 * The items array is kept as given, not copied, so later changes to it show up on the next
	 * getCount and getView.
	 */
	public MyLikeAdapter(Context context, JSONArray items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);

		if (MyLikeAdapter.timerSuffix == null) {
			MyLikeAdapter.timerSuffix = context.getString(R.string.collect_counts);
		}
		
	}

	/**
	 * A null array is treated as an empty list, so the list shows no rows instead of failing.
	 */
	public int getCount() {
		return this.items == null ? 0 : this.items.length();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Each call creates a new ViewHolder and inflates a new row, so a holder's fields reflect only
	 * the entry at this position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View item = null;
		MyLikeAdapter.ViewHolder holder = new MyLikeAdapter.ViewHolder(this);
		
		JSONObject jSONObject;
		try {			
			jSONObject = (JSONObject) this.items.get(position);
			currentItem = jSONObject;
			// optString yields an empty string when the key is missing; the branches below compare
			// only against "0" to "3".
			String object_type = jSONObject.optString("object_type");
			//object_type 0商品 1攻略 2从攻略加入商品 3从攻略加入攻略
			if (object_type.equals("0")) {
				// The row is inflated with parent and false so it gets the list's layout params
				// without being attached; the article-sourced rows further down inflate with a
				// null parent instead.
				Goods goods = Goods.fromJson(jSONObject.optJSONObject("goods_info"));
				item = inflater.inflate(R.layout.my_like_goods_item_layout, parent, false);

			holder.head = (ImageView) item.findViewById(R.id.my_like_user_head);
			holder.name = (TextView) item.findViewById(R.id.my_like_user_name);
			holder.image = (ImageView) item.findViewById(R.id.goods_img);
			holder.title = (TextView) item.findViewById(R.id.goods_title);
			holder.marketPrice = (TextView) item.findViewById(R.id.goods_marketPrice);
			// OR-ing in the strike-through flag keeps the TextView's existing paint flags while
			// crossing out the market price.
			holder.marketPrice.setPaintFlags(holder.marketPrice.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
			holder.priceProgress = (PriceProgressView) item.findViewById(R.id.goods_price_progress);
			holder.free_shipping = (TextView) item.findViewById(R.id.list_virtual_free_shipping);
			holder.buyPrice = (TextView) item.findViewById(R.id.goods_buyPrice);
			holder.isNew = (ImageView) item.findViewById(R.id.tag_new1);
			holder.isNew2 = (ImageView) item.findViewById(R.id.tag_new2);

			// Both "new" tags start hidden; bindGoods decides their final state from the goods'
			// timing.
			holder.isNew2.setVisibility(View.GONE);
			holder.isNew.setVisibility(View.GONE);

			holder.isHot = (ImageView) item.findViewById(R.id.tag_hot);
			holder.isRecommend = (ImageView) item.findViewById(R.id.tag_recommend);
			holder.timer = (TextView) item.findViewById(R.id.goods_timer);
			holder.value = (TextView) item.findViewById(R.id.goods_value);
			holder.supportImageView = (ImageView) item.findViewById(R.id.support_btn_img);
			holder.layout = (RelativeLayout) item.findViewById(R.id.layout);
			holder.emptyLayout = (LinearLayout) item.findViewById(R.id.empty_layout);
			holder.bottomLine = item.findViewById(R.id.bottom_line);
			holder.topLine = item.findViewById(R.id.top_line);
			holder.space = item.findViewById(R.id.space);
			holder.sale = (TextView) item.findViewById(R.id.goods_market);
			holder.price_layout = (RelativeLayout) item.findViewById(R.id.price_layout);
			holder.sale_counts = (TextView) item.findViewById(R.id.sale_counts);
			holder.goods_Tag = (GoodsLabel) item.findViewById(R.id.goods_label);
			holder.tvArticleImageLabel=(TextView) item.findViewById(R.id.item_header_title);
			// bindGoods runs first; the following line then loads goods_image from the raw JSON
			// into the same ImageView, replacing the goods_min_image request that bindGoods may
			// have made.
			bindGoods(holder, goods, position);
			UniversalImageLoader.loadImage(holder.image, jSONObject.optJSONObject("goods_info").optString("goods_image"), R.drawable.loading_spinner);
			holder.tvArticleImageLabel.setVisibility(View.VISIBLE);
			}else if(object_type.equals("1")){
				Article article = Article.fromJson(jSONObject.optJSONObject("article_info"));
				// Only content of type 2 or 3 counts toward the image layout choice; for example,
				// an article with content types 1, 2, 3 and 2 yields three entries and uses the
				// three-image layout.
				contentList = new ArrayList();
				for(ArticleContent articleContent : article.content){
					if(articleContent.type==2||articleContent.type==3){
						contentList.add(articleContent);
					}
				}
				// No image content: the text-only layout, whose holder leaves image fields null,
				// which bindArticle respects by loading no images when the list is empty.
				if(contentList.size()==0){
					item = inflater.inflate(R.layout.article_item_layout, parent, false);
					
					holder.tag_ic=(ImageView)item.findViewById(R.id.article_tag_img);
					holder.title=(TextView)item.findViewById(R.id.goods_title);
					holder.user_name=(TextView)item.findViewById(R.id.article_name);
					holder.tag_1=(TextView)item.findViewById(R.id.article_tag_1);
					holder.tag_2=(TextView)item.findViewById(R.id.article_tag_2);
					holder.tag_3=(TextView)item.findViewById(R.id.article_tag_3);
					holder.reader=(TextView)item.findViewById(R.id.read_counts);
					holder.read_number=(TextView)item.findViewById(R.id.read_number);
					holder.tv_collection_num=(TextView)item.findViewById(R.id.tv_collection_num);
					holder.tvArticleImageLabel=(TextView) item.findViewById(R.id.item_header_title);
				}else if(contentList.size()==1||contentList.size()==2){
					item = inflater.inflate(R.layout.article_item_layout1, parent, false);
					holder.tag_ic=(ImageView)item.findViewById(R.id.article_tag_img);
					holder.title=(TextView)item.findViewById(R.id.goods_title);
					holder.user_name=(TextView)item.findViewById(R.id.article_name);
					holder.tag_1=(TextView)item.findViewById(R.id.article_tag_1);
					holder.tag_2=(TextView)item.findViewById(R.id.article_tag_2);
					holder.tag_3=(TextView)item.findViewById(R.id.article_tag_3);
					holder.reader=(TextView)item.findViewById(R.id.read_counts);
					holder.read_number=(TextView)item.findViewById(R.id.read_number);
					holder.image=(ImageView)item.findViewById(R.id.goods_img);
					holder.tv_collection_num=(TextView)item.findViewById(R.id.tv_collection_num);
					holder.tvArticleImageLabel=(TextView) item.findViewById(R.id.item_header_title);
					

				}else if(contentList.size()>=3){
					// Three or more images use the three-image layout; any content beyond the
					// third is not shown.
					item = inflater.inflate(R.layout.article_item_layout2, parent, false);
					holder.tag_ic=(ImageView)item.findViewById(R.id.article_tag_img);
					holder.title=(TextView)item.findViewById(R.id.goods_title);
					holder.user_name=(TextView)item.findViewById(R.id.article_name);
					holder.tag_1=(TextView)item.findViewById(R.id.article_tag_1);
					holder.tag_2=(TextView)item.findViewById(R.id.article_tag_2);
					holder.tag_3=(TextView)item.findViewById(R.id.article_tag_3);
					holder.reader=(TextView)item.findViewById(R.id.read_counts);
					holder.read_number=(TextView)item.findViewById(R.id.read_number);
					holder.image1=(ImageView)item.findViewById(R.id.article_img_1);
					holder.image2=(ImageView)item.findViewById(R.id.article_img_2);
					holder.image3=(ImageView)item.findViewById(R.id.article_img_3);
					holder.tv_collection_num=(TextView)item.findViewById(R.id.tv_collection_num);
					holder.tvArticleImageLabel=(TextView) item.findViewById(R.id.item_header_title);
				}
				bindArticle(holder, article, position, contentList);
			}else if(object_type.equals("2")){
				// Goods added from an article are bound here from goods_info directly, without
				// building a Goods object, and the price text is prefixed with a yuan sign.
				item = inflater.inflate(R.layout.item_goods_from_article, null);
				holder.ivCollectGoodsFromArticle=(ImageView)item.findViewById(R.id.ivCollectGoodsFromArticle);
				holder.tvCollectGoodTitle=(TextView)item.findViewById(R.id.tvCollectGoodTitle);
				holder.tvCollectGoodsPrice=(TextView)item.findViewById(R.id.tvCollectGoodsPrice);
				
				UniversalImageLoader.loadImage(holder.ivCollectGoodsFromArticle,jSONObject.optJSONObject("goods_info").optString("image_min_url"), R.drawable.loading_spinner);
				holder.tvCollectGoodTitle.setText(jSONObject.optJSONObject("goods_info").optString("title"));
				holder.tvCollectGoodsPrice.setText("￥"+jSONObject.optJSONObject("goods_info").optString("price"));
				
			}else if(object_type.equals("3")){
				item = inflater.inflate(R.layout.item_article_from_article, null);
				
				holder.ivArticleCollectImage=(ImageView)item.findViewById(R.id.ivArticleCollectImage);
				holder.tvArticleCollectTitle=(TextView)item.findViewById(R.id.tvArticleCollectTitle);
				holder.tvArticleImageLabel=(TextView) item.findViewById(R.id.item_header_title);
				// Articles added from an article read image_path and article_title from the
				// top-level entry, not from a nested info object.
				UniversalImageLoader.loadImage(holder.ivArticleCollectImage, jSONObject.optString("image_path"), R.drawable.loading_spinner);
				holder.tvArticleCollectTitle.setText(jSONObject.optString("article_title"));
			}
		
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}
	/**
	 * Binds one goods row: click listener, tag label, collection state, images and prices,
	 * free-shipping badge, then the countdown or ended state with its tags and buy-button
	 * background.
	 */
	private void bindGoods(final MyLikeAdapter.ViewHolder holder, Goods data,
			final int position) {
		holder.layout.setOnClickListener(new MyLikePopupClickListener(this, position, data, holder));
		holder.isNew2.setVisibility(View.GONE);

		// The label is given the screen width minus 15 dp of margin; with a density of 2 and a
		// 1080 px screen that is 1080 - 30 = 1050 px.
		holder.goods_Tag.setData(data.goodsTag, Utils.getScreenWidth(context)-Configure.density*15);

		// Collection state and count are copied onto the holder so listeners that receive it can
		// read them.
		holder.isCollection = data.isCollected();
		holder.collection = data.collection_num;

		// holder.data is never set in the shown code, so on a fresh holder it is 0 and this block
		// runs for every goods whose id is nonzero.
		if (holder.data != data.id) {
			String activityName = "";
			String shopName = data.shop.dataBean.name;
			if (!TextUtils.isEmpty(data.activity_name)) {				
				
				// activityName combines shop and activity with two spaces, but it is only built
				// here and not shown in the row.
				activityName = shopName + "  " + data.activity_name;
			}
			UniversalImageLoader.loadImage(holder.head, data.shop.dataBean.icons.tiny, R.drawable.women_icon);
			QLog.LOGD("goods.image:" + data.id);
			UniversalImageLoader.loadImage(holder.image, data.goods_min_image,R.drawable.loading_spinner);
			holder.title.setText(Utils.toDBC(context.getResources().getString(R.string.recommended_reason) + data.name));
			

			if (data.market_price > 0) {
				holder.marketPrice.setText(Utils.getMoneyString(data.market_price));
				holder.marketPrice.setVisibility(View.VISIBLE);
			} else {
				holder.marketPrice.setVisibility(View.GONE);
			}
	
			// Goods whose activity_id is in activityIds pass zero low and mid prices, so the
			// progress view gets only the current price.
			if (activityIds.contains(data.activity_id)) {
				holder.priceProgress.setPrice(0, 0, data.price, false);
			} else {
				holder.priceProgress.setPrice(data.lprice, data.mprice, data.price, false);
			}
		}

		// Shop-based postage is looked up only for a positive shop id; otherwise the badge is
		// hidden.
		long shopId = data.shop.dataBean.id;
		if (shopId > 0) {
				int support_postage = B2CHelper.getInstance(context).getB2CByUid(shopId).support_postage;
				// A support_postage of 9999 is handled apart: the badge then appears only for one
				// fixed shop-name and activity-name pair, and otherwise the goods price is
				// compared against the threshold.
				if (support_postage == 9999) {
					if (data.shop.dataBean.name.equals("淘宝网") && data.activity_name.equals("天天10元")) {
						holder.free_shipping.setVisibility(View.VISIBLE);
					} else {
						holder.free_shipping.setVisibility(View.GONE);
					}
				} else {
					// For example, with a threshold of 20, a price of 20 or more shows the badge
					// and 19.9 hides it.
					if (data.price >= support_postage) {
						holder.free_shipping.setVisibility(View.VISIBLE);
					} else {
						holder.free_shipping.setVisibility(View.GONE);
					}
				}
		} else {
			holder.free_shipping.setVisibility(View.GONE);
		}
		// Runs after the postage checks, so is_baoyou sets the badge's final visibility: 0 hides
		// it and any other value shows it.
		if (data.is_baoyou==0) {
			holder.free_shipping.setVisibility(View.GONE);
		} else {
			holder.free_shipping.setVisibility(View.VISIBLE);
		}

		// Three timing states follow: already ended, not yet started, or live with a countdown.
		long now = System.currentTimeMillis();
		// Ended goods show how long ago they ended, in red, with the inactive buy-button
		// background.
		if (data.end_time < now) {
			holder.timer.setText(Utils.timeToNow(data.end_time) + "结束");
			holder.timer.setTextColor(context.getResources().getColor(R.color.red_ff)); 
			holder.buyPrice.setBackgroundResource(R.drawable.to_buy_btn_none);
			holder.isNew.setVisibility(View.GONE);
			holder.isNew2.setVisibility(View.GONE);
			
		} else if (data.start_time > now) {
			// Goods not yet started show their start time followed by the shared suffix and the
			// active buy-button background.
			holder.timer.setText(Utils.listTimerPresentation(data.start_time)+timerSuffix);
			holder.buyPrice.setBackgroundResource(R.drawable.to_buy_btn_bg);
		} else {
			// Age since creation in hours; both branches that use it currently hide the two "new"
			// tags.
			long hours = Utils.millisToHours(now - data.create_time);
			
			if (hours < 24 && now < data.end_time) {
				
				holder.isNew.setVisibility(View.GONE);
				holder.isNew2.setVisibility(View.GONE);
			} else {
				holder.isNew.setVisibility(View.GONE);
				holder.isNew2.setVisibility(View.GONE);
			}
				
			if (data.is_hot) {
				holder.isHot.setVisibility(View.VISIBLE);
			} else {
				holder.isHot.setVisibility(View.GONE);
			}

			if (data.is_recommend==1) {
				holder.isRecommend.setVisibility(View.VISIBLE);
			} else {
				holder.isRecommend.setVisibility(View.GONE);
			}
			
			// Live goods show remaining time in gray; hot and recommend tags follow their flags
			// only in this state.
			holder.timer.setText("仅剩 " + Utils.timer(data.end_time - now));
			holder.timer.setTextColor(context.getResources().getColor(R.color.gray_a2));
			holder.buyPrice.setBackgroundResource(R.drawable.to_buy_btn_bg);
			// 259200000 ms is 72 hours, so the countdown is hidden while more than three days
			// remain; at exactly 72 hours left it is still shown.
			if (data.end_time - now > 259200000) {
				holder.timer.setVisibility(View.GONE);
			} else {
				holder.timer.setVisibility(View.VISIBLE);
			}
		}
		
		// Sizes the second "new" tag to 25 by 15 dp in pixels; at a density of 2 that is 50 by 30.
		ViewGroup.LayoutParams layoutParams = holder.isNew2.getLayoutParams();
		layoutParams.height = (int)(15*Configure.density);
		layoutParams.width = (int)(25*Configure.density);
	
	}

	/**
	 * Binds an article row; list is the image-bearing content from getView, and its size must
	 * match the layout chosen there so the needed image fields exist.
	 */
	private void bindArticle(MyLikeAdapter.ViewHolder holder, Article article, int position, List list) {
		// Shows up to three channel names; with four or more channels, only the first three
		// appear.
		switch (article.channel_list.size()) {
		case 0:
			holder.tag_1.setVisibility(View.GONE);
			holder.tag_2.setVisibility(View.GONE);
			holder.tag_3.setVisibility(View.GONE);
			break;
		case 1:
			holder.tag_1.setVisibility(View.VISIBLE);
			holder.tag_1.setText(article.channel_list.get(0).channel_name);
			holder.tag_2.setVisibility(View.GONE);
			holder.tag_3.setVisibility(View.GONE);
			break;
		case 2:
			holder.tag_1.setVisibility(View.VISIBLE);
			holder.tag_1.setText(article.channel_list.get(0).channel_name);
			holder.tag_2.setVisibility(View.VISIBLE);
			holder.tag_2.setText(article.channel_list.get(1).channel_name);
			holder.tag_3.setVisibility(View.GONE);
			break;
		default:
			holder.tag_1.setVisibility(View.VISIBLE);
			holder.tag_1.setText(article.channel_list.get(0).channel_name);
			holder.tag_2.setVisibility(View.VISIBLE);
			holder.tag_2.setText(article.channel_list.get(1).channel_name);
			holder.tag_3.setVisibility(View.VISIBLE);
			holder.tag_3.setText(article.channel_list.get(2).channel_name);
			break;
		}
		holder.tvArticleImageLabel.setVisibility(View.VISIBLE);
		holder.title.setText(article.article_title);
		holder.user_name.setText(article.user_name);
		// One or two images: the single ImageView is resized to about a third of the usable width
		// before the first image loads.
		if(list.size()==1||list.size()==2){
			QLog.LOGD("image:" + ((ArticleContent) list.get(0)).image_min_url);
			// Example: on a 1440 px screen at density 3.5, 1440 / 3.5 = 411.4 dp, minus 54 is
			// 357.4, a third is 119.1, truncated to 119 dp, times 3.5 gives 416 px.
			ArticleContent articleContent = (ArticleContent) list.get(0);
			//单图宽度：(屏幕宽度dp - 54) / 3，再换算回像素
			((RelativeLayout.LayoutParams) holder.image.getLayoutParams()).width = (int) ((int) ((Utils.getScreenWidth(context)
					/ Utils.getDensity(context) - 54) / 3) * Utils.getDensity(context));
			UniversalImageLoader.loadImage(holder.image, articleContent.image_min_url, R.drawable.article_image_placeholder);
		}else if(list.size()>=3){
			// Three or more images: the first three image-bearing blocks fill the three slots in
			// order.
			UniversalImageLoader.loadImage(holder.image1, ((ArticleContent) list.get(0)).image_min_url, R.drawable.article_image_placeholder);
			UniversalImageLoader.loadImage(holder.image2, ((ArticleContent) list.get(1)).image_min_url, R.drawable.article_image_placeholder);
			UniversalImageLoader.loadImage(holder.image3, ((ArticleContent) list.get(2)).image_min_url, R.drawable.article_image_placeholder);
		}
		QLog.LOGD("article:" + article.read_num);
		// Concatenating with an empty string turns the numbers into text, so setText is not given
		// an int that it would read as a resource id.
		holder.read_number.setText("" + article.read_num);
		holder.tv_collection_num.setText("" + article.collection_num);
	}

	/*
	 *popupwindow点击监听
	 */
	public void initmPopupWindowView(final int position, final long goodsId, final ImageView isCollectImageView) {
		// Rebuilds the Goods for this position from the stored JSON rather than reusing the bound
		// holder, so collection state comes from the JSON as it is now.
		JSONObject jSONObject = null;
		try {
			jSONObject = (JSONObject) this.items.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If reading the position failed, jSONObject stays null and this line throws.
		final Goods goods = Goods.fromJson(jSONObject.optJSONObject("goods_info"));
		System.out.println("initmpopupwindowView");
		
		//获取自定义布局文件的视图
		View customView = LayoutInflater.from(context).inflate(R.layout.smartisan_popup_editor_layout, null, false);
		collectButton=
				(MyImageButton) customView.findViewById(R.id.first);
		// Only the collect button's icon reflects the collected state; the label is the same
		// string in both branches.
		if(goods.isCollected()){
			collectButton.setImageResource(R.drawable.icon_collect_cancel_item);
			collectButton.setText(R.string.collected_out);
		}else {
			collectButton.setImageResource(R.drawable.icon_collect_item);
			collectButton.setText(R.string.collected_out);
			
		}
		
		secondButton=
				(MyImageButton) customView.findViewById(R.id.second);
		secondButton.setImageResource(R.drawable.icon_dislike_item);
		secondButton.setText(R.string.dislike);
		
		// The popup is a fixed 100 dp square, converted to pixels with Configure.density.
		popupWindow=new PopupWindow(customView,(int)(Configure.density*100),(int)(Configure.density*100));
		
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		popupWindow.update();
		// On older Android versions a PopupWindow needs a background drawable for outside touches
		// and the back key to dismiss it, together with the outside-touchable and focusable flags
		// set above.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// These values are read after creation, so they equal the 100 dp size in pixels.
		popupWidth  = popupWindow.getWidth();
		popupHeight = popupWindow.getHeight();
		
		//收藏和取消收藏按钮 只是图标不同

		collectButton.setOnClickListener(new 
				
				MyLikeCollectClickListener(this, isCollectImageView, goods, goodsId));
		
		//反馈按钮
		secondButton.setOnClickListener(new 
				MyLikeCollectFeedbackClickListener(this, goodsId, isCollectImageView, goods));

	}


	/**
	 * Opens a reason-list dialog for liking; the reasons come from Account, and the chosen item is
	 * handled by MyLikeReasonItemClickListener with the same list and goods id.
	 */
	final void showLikeDialog(final long goodsId, final ImageView isCollectImageView) {
		dialog = new DislikeAlertDialog(context);
		dialog.show();
		dialog.setCustomTitle(context.getString(R.string.dialog_caption_0));
		dialog.seticonId(R.drawable.boutique_item_remove_indicator);
		// The same reasons list is given to both the dialog and the listener, so an index picked
		// in the dialog maps onto this list.
		List reasons = Account.get().getLikeResons();
		dialog.setList(reasons, new
				
				MyLikeReasonItemClickListener(this,reasons,goodsId));
	}

	/**
	 * Asks the user to log in before collecting; cancel and login buttons each get a listener
	 * holding this adapter.
	 */
	final void showConfirmDialog() {
		dialog = new DislikeAlertDialog(context);
		dialog.show();
		dialog.setCustomTitle(context.getString(R.string.please_login));
		dialog.setMessage(context.getString(R.string.please_login_then_collect), 0, 0);
		dialog.seticonId(R.drawable.boutique_item_collect_indicator);
		dialog.setNegtiveButton(context.getString(R.string.str_cancel), new
				
				MyLikeCancelClickListener(this));
		dialog.setPositiveButton(context.getString(R.string.login), new 
				MyLikeLoginClickListener(this));
	}

	/**
	 * Opens the dislike reason dialog; its listener also receives the goods and the row's collect
	 * icon so it can update them after a choice.
	 */
	void showDislikeDialog(final long goodsId, final ImageView isCollectImageView, final Goods data) {
		dialog = new DislikeAlertDialog(context);
		dialog.show();
		dialog.setCustomTitle(context.getString(R.string.dialog_caption_1));
		dialog.seticonId(R.drawable.boutique_item_collect_indicator);
		List reasons = Account.get().getDislikeResons();
		dialog.setList(reasons, new 
				MyLikeDislikeItemClickListener(this, reasons, goodsId, data, isCollectImageView));
	}


/**
 * Holds view references for every row kind; only the fields found in the inflated layout are set,
 * and the rest stay null.
 */
public static class ViewHolder {
        
       
        public ImageView head;
        public TextView name, title, free_shipping, buyPrice, timer, marketPrice;
        public ImageView isNew,isNew2, isHot, isRecommend; 
        public ImageView	supportImageView; 
        public TextView value,sale,sale_counts;
        public PriceProgressView priceProgress;
        public RelativeLayout layout, price_layout;
        /**
         * Copied from the goods in bindGoods so click listeners holding the holder can read the
         * collection state and count.
         */
        public boolean isCollection;
        public int collection;
        public LinearLayout emptyLayout;

        public View bottomLine;
        public View topLine;
        public View space;
        
        /**
         * Compared against the goods id in bindGoods to decide whether images and prices are
         * rebound.
         */
        public long data;
        public GoodsLabel goods_Tag;
        //文章
        public ImageView ivCollectGoodsFromArticle;//商品图片
        public TextView tvArticleImageLabel;//哪个板块的文章 我的最爱
        public TextView tvCollectGoodTitle; //商品标题
        public TextView tvCollectGoodsPrice;//商品价格
        
        
        public ImageView ivArticleCollectImage;//文章图片
        public TextView tvArticleCollectTitle;//文章标题
        
        
        
    	public ImageView image, tag_ic, image1, image2, image3;
    	public TextView user_name, tag_1, tag_2, tag_3, read_number, tv_collection_num, reader;
    	public RelativeLayout title_layout;	
    	
    	/**
    	 * Back-reference so code holding a holder can reach the adapter that created it.
    	 */
    	final MyLikeAdapter adapter;

    	public ViewHolder(MyLikeAdapter adapter) {
    		this.adapter = adapter;
    	}
    }
}
