/*
 * Shows a goods list for one channel tag on top of BaseGoodsListFragment. When the tag id is 66
 * and the host is NewMainActivity, it adds extra headers: an eight-entry tag grid, an article
 * list, a group-buy list and three featured goods. onCreate reads the Tag and an optional size
 * from the arguments bundle and registers a local broadcast receiver, which onDestroy unregisters.
 * onCreateView inflates the grid and the description header, wires one click handler to every
 * tappable view and starts a one-minute loop that reloads articles when the calendar day changes.
 * The base class builds its list request from getRequstUrl and getParams, and both branch on the
 * current tag id.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.renritor.android.R;
import com.renritor.android.activity.ArticleListActivity;
import com.renritor.android.activity.ArticleTuangouActivity;
import com.renritor.android.activity.FilterGoodsListActivity;
import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.activity.SimpleTagsGoodsActivity;
import com.renritor.android.activity.TaoHotGoodsActivity;
import com.renritor.android.adapter.ArticleFiveListAdapter;
import com.renritor.android.adapter.GroupBuyGoodsListAdapter;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Goods;
import com.renritor.android.data.IndexTag;
import com.renritor.android.data.Tag;
import com.renritor.android.data.TagHelper;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.view.NoScroll_ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single onClick serves every tappable header view, dispatching on the view id, so each new
 * clickable view needs both a setOnClickListener call and a case in onClick.
 */
public class SimpleChannelGoodsListFragment extends BaseGoodsListFragment implements
		OnClickListener {
	
    /**
     * getParams sends this value as the "page" parameter only when the current tag id is 66; every
     * other tag sends its tag_id instead.
     */
    private int pageNumber = 40;
    
	/**
	 * Backs groupBuyAdapter; onCreateView hides groupBuyLayout and onClick ignores the "more" taps
	 * whenever this is null or empty.
	 */
	List groupBuyGoods = new ArrayList();
	/**
	 * Created with the fragment, so it posts to the looper of the thread that built the fragment;
	 * it drives refreshRunnable and onDestroyView clears it.
	 */
	protected Handler mmHandler = new Handler();
	/**
	 * Seconds since the epoch for the day shown in the date header, with zero meaning not yet set;
	 * it is multiplied by 1000 before formatting and sent as time_chuo by loadArticleList.
	 */
	long lastTimestamp = 0;
	
	/**
	 * Badge and count views of the eight grid entries in grid order, so index i in
	 * refreshIndexTags pairs with indexTags.get(i).
	 */
	private List<TextView> tagBadgeViews = new ArrayList<TextView>();
	private List<TextView> tagCountViews = new ArrayList<TextView>();
	/**
	 * Read by setLoadingLabels, which indexes 0 to 2 without a size check, and by the three
	 * goodsItem clicks, which check the size first.
	 */
	List<Goods> featuredGoods;
	/**
	 * Reused buffer for getLocationOnScreen; element 1 (the y coordinate) positions the
	 * close-confirmation popup.
	 */
	int [] locationOnScreen = new int[2];
	
	/**
	 * Set through setSize before the activity is created; it reaches the adapters only when
	 * overrideTagId is nonzero.
	 */
	private int tagSize = 0;
	/**
	 * Zero means no override; a nonzero value is pushed into all three adapters in
	 * onActivityCreated.
	 */
	private int overrideTagId = 0;
	/**
	 * Only the value 1 has an effect, applied inside setLoadDataType.
	 */
	private int loadDataType = 0;

	/**
	 * Handles the four actions added to the filter in onCreate.
	 */
	private BroadcastReceiver changeReceiver = new ChannelChangeReceiver(this);
	/**
	 * Filled by refreshIndexTags; onClick checks its size before reading the entry for a tapped
	 * grid item.
	 */
	private List<IndexTag> indexTags;
	private RelativeLayout goodsItem1;
	private ImageView goodsImage1;
	private TextView goodsTimer1;
	private TextView goodsName1;
	private TextView goodsPrice1;
	private RelativeLayout goodsItem2;
	private ImageView goodsImage2;
	private TextView goodsTimer2;
	private TextView goodsName2;
	private TextView goodsPrice2;
	private RelativeLayout goodsItem3;
	private ImageView goodsImage3;
	private TextView goodsTimer3;
	private TextView goodsName3;
	private TextView goodsPrice3;
	private TextView dateText;
	private TextView weekDayText;
	private TextView taoHotEntry;

	/**
	 * Static, so it belongs to the class rather than to one fragment instance; each onCreateView
	 * overwrites it with a fresh inflation.
	 */
	private static ViewGroup headerView;
	private View sizeSelector;
	private TextView descText;
	/**
	 * tagName1～8、tagIcon1～8、tagBadge1～8对应了首页的八个入口
	 */
	private TextView tagName1,tagName2,tagName3,tagName4,tagName5,tagName6,tagName7,tagName8;
	private TextView tagBadge1,tagBadge2,tagBadge3,tagBadge4,tagBadge5,tagBadge6,tagBadge7,tagBadge8;
	private TextView tagCount1,tagCount2,tagCount3,tagCount4,tagCount5,tagCount6,tagCount7,tagCount8;
	private TextView moreGroupBuyTips;
	
	LinearLayout welfareLayout;
	LinearLayout groupBuyLayout;

	private LinearLayout tagItem1,tagItem2,tagItem3,tagItem4,tagItem5,tagItem6,tagItem7,tagItem8;
	private ImageView tagIcon1,tagIcon2,tagIcon3,tagIcon4,tagIcon5,tagIcon6,tagIcon7,tagIcon8;
	private RelativeLayout welfareEntry;
	private RelativeLayout groupBuyMoreLayout;
	
	/**
	 * Grid entry last tapped, assigned before loadSubTags runs or the filter list opens.
	 */
	IndexTag selectedIndexTag;
	LinearLayout dayGoodsLayout;


	private TextView articleMore;
	NoScroll_ListView articleListView;
	NoScroll_ListView groupBuyListView;
	ArticleFiveListAdapter articleAdapter;
	GroupBuyGoodsListAdapter groupBuyAdapter;
	
	private TextView featuredLabel;

	TextView headerTitle;
	TextView secondaryTitle;
	TextView tertiaryTitle;
	private ImageView welfareCloseIcon;
	private ImageView dayGoodsCloseIcon;

	PopupWindow popupWindow;
	Activity hostActivity;
	/**
	 * 文章列表的数据
	 */
	List articles;
	/**
	 * 用于缓存当前的主栏目数据
	 */
	private Tag cachedTag;
	/**
	 * fragment参数中的Tag
	 */
	Tag fragmentTag;
	String requestUrl;
	/**
	 * Written into headerTitle by onCreateView when the tag id is 66.
	 */
	String titleText;
	String subTitle;
	
	
	/**
	 * The "size" argument; the Tag-only factory never puts it, so Bundle.getInt returns 0 and the
	 * size selector keeps its layout height.
	 */
	private int tagSizeArg;

	/**
	 * Message handler bound to this fragment, built during field initialisation on the thread that
	 * constructs the fragment.
	 */
	Handler dataHandler = new ChannelMessageHandler(this);
	List itemList;
	/**
	 * Root of the tag grid layout; for tag 66 under NewMainActivity the same view is added as a
	 * header to the grid, the list and the big list.
	 */
	private View tagGridView;

	/**
	 * Each run checks whether the calendar day has changed and, if it has, updates the date labels
	 * and reloads articles; it then reposts itself, so the loop runs until onDestroyView removes
	 * it.
	 */
	private class ChannelRefreshRunnable implements Runnable{

		public void run() {
			if(hostActivity instanceof NewMainActivity
					&& fragmentTag.tag_id == 66
					&& isAdded()){

				// Kept in seconds to match lastTimestamp; days are compared as formatted MM-dd
				// strings, so 23:59 and 00:01 of the next day differ and trigger a reload.
				long nowSeconds = System.currentTimeMillis() / 1000;
				if(Utils.timePresentation_MM_dd(lastTimestamp * 1000).equals(Utils.timePresentation_MM_dd(nowSeconds * 1000))){
					//如果是同一天，时间数据不更新
				}else{
					//如果不是同一天，时间数据更新
					lastTimestamp = nowSeconds;
					dateText.setText(Utils.timePresentation_MM_dd(lastTimestamp * 1000));
					weekDayText.setText(Utils.weekDayTime(lastTimestamp * 1000));
					
					// The new day's timestamp becomes the time_chuo parameter of the article
					// request.
					loadArticleList(lastTimestamp);
				}
			
			}
			
			// Reposted whatever the condition above decided, so the one-minute cadence never stops
			// while the view exists.
			mmHandler.postDelayed(this, 60*1000);
		}
	}

	private Runnable refreshRunnable = new ChannelRefreshRunnable();

	/**
	 * Puts only the Tag, so tagSizeArg later reads 0.
	 */
	public static SimpleChannelGoodsListFragment newInstanse(Tag tag) {
		SimpleChannelGoodsListFragment fragment = new SimpleChannelGoodsListFragment();
		Bundle args = new Bundle();
		args.putParcelable("tag", tag);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Copies id, name, description and icon_url (stored as icon) from the IndexTag into a plain
	 * Tag and also stores the size, which later sets the size selector height.
	 */
	public static SimpleChannelGoodsListFragment newInstanse(IndexTag indexTag, int size) {
		SimpleChannelGoodsListFragment fragment = new SimpleChannelGoodsListFragment();
		Bundle args = new Bundle();
		Tag tag = new Tag();
		tag.tag_id = indexTag.tag_id;
		tag.tag_name = indexTag.tag_name;
		tag.tag_desc = indexTag.tag_desc;
		tag.icon = indexTag.icon_url;
		args.putParcelable("tag", tag);
		args.putInt("size", size);
		fragment.setArguments(args);

		return fragment;
	}
	
	/**
	 * Registers the receiver before reading arguments; the arguments must hold a "tag" parcelable,
	 * or reading fragmentTag.tag_id below throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("model_change");
		intentFilter.addAction("change_welfare_layout");
		intentFilter.addAction("change_day_goods_layout");
		intentFilter.addAction("refresh_seven_father_tag");
		
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(changeReceiver, intentFilter); 

		hostActivity = getActivity();
		Bundle bundle = getArguments(); 
		fragmentTag = (Tag) bundle.getParcelable("tag");
		tagSizeArg = bundle.getInt("size");
		// Prefers the tag stored by TagHelper and falls back to the argument copy, so cachedTag is
		// non-null after onCreate for getTitle and getPVname.
		cachedTag = TagHelper.get(getActivity()).getTagById(fragmentTag.tag_id);
		if(null == cachedTag)
			cachedTag = fragmentTag;
	}

	@Override
	public void onDestroy() {
		
		// Pairs with the registration in onCreate, using the same receiver instance.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(changeReceiver); 

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Stops the minute loop, which would otherwise keep writing to dateText and weekDayText
		// after the view is gone.
		mmHandler.removeCallbacks(refreshRunnable);
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The base class builds the list views first; the grid and header below are attached to
		// them, and the base view is returned.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		tagGridView = inflater.inflate(R.layout.tag_grid_view, null, false);
		
		tagItem1 = (LinearLayout) tagGridView.findViewById(R.id.tagItem1);
		tagItem2 = (LinearLayout) tagGridView.findViewById(R.id.tagItem2);
		tagItem3 = (LinearLayout) tagGridView.findViewById(R.id.tagItem3);
		tagItem4 = (LinearLayout) tagGridView.findViewById(R.id.tagItem4);
		tagItem5 = (LinearLayout) tagGridView.findViewById(R.id.tagItem5);
		tagItem6 = (LinearLayout) tagGridView.findViewById(R.id.tagItem6);
		tagItem7 = (LinearLayout) tagGridView.findViewById(R.id.tagItem7);
		tagItem8 = (LinearLayout) tagGridView.findViewById(R.id.tagItem8);
		
		tagIcon1 = (ImageView) tagGridView.findViewById(R.id.tagIcon1);
		tagIcon2 = (ImageView) tagGridView.findViewById(R.id.tagIcon2);
		tagIcon3 = (ImageView) tagGridView.findViewById(R.id.tagIcon3);
		tagIcon4 = (ImageView) tagGridView.findViewById(R.id.tagIcon4);
		tagIcon5 = (ImageView) tagGridView.findViewById(R.id.tagIcon5);
		tagIcon6 = (ImageView) tagGridView.findViewById(R.id.tagIcon6);
		tagIcon7 = (ImageView) tagGridView.findViewById(R.id.tagIcon7);
		tagIcon8 = (ImageView) tagGridView.findViewById(R.id.tagIcon8);
		
		tagName1 = (TextView) tagGridView.findViewById(R.id.tagName1);
		tagName2 = (TextView) tagGridView.findViewById(R.id.tagName2);
		tagName3 = (TextView) tagGridView.findViewById(R.id.tagName3);
		tagName4 = (TextView) tagGridView.findViewById(R.id.tagName4);
		tagName5 = (TextView) tagGridView.findViewById(R.id.tagName5);
		tagName6 = (TextView) tagGridView.findViewById(R.id.tagName6);
		tagName7 = (TextView) tagGridView.findViewById(R.id.tagName7);
		tagName8 = (TextView) tagGridView.findViewById(R.id.tagName8);

		tagBadge1 = (TextView) tagGridView.findViewById(R.id.tagBadge1);
		tagBadge2 = (TextView) tagGridView.findViewById(R.id.tagBadge2);
		tagBadge3 = (TextView) tagGridView.findViewById(R.id.tagBadge3);
		tagBadge4 = (TextView) tagGridView.findViewById(R.id.tagBadge4);
		tagBadge5 = (TextView) tagGridView.findViewById(R.id.tagBadge5);
		tagBadge6 = (TextView) tagGridView.findViewById(R.id.tagBadge6);
		tagBadge7 = (TextView) tagGridView.findViewById(R.id.tagBadge7);
		tagBadge8 = (TextView) tagGridView.findViewById(R.id.tagBadge8);

		tagCount1 = (TextView) tagGridView.findViewById(R.id.tagCount1);
		tagCount2 = (TextView) tagGridView.findViewById(R.id.tagCount2);
		tagCount3 = (TextView) tagGridView.findViewById(R.id.tagCount3);
		tagCount4 = (TextView) tagGridView.findViewById(R.id.tagCount4);
		tagCount5 = (TextView) tagGridView.findViewById(R.id.tagCount5);
		tagCount6 = (TextView) tagGridView.findViewById(R.id.tagCount6);
		tagCount7 = (TextView) tagGridView.findViewById(R.id.tagCount7);
		tagCount8 = (TextView) tagGridView.findViewById(R.id.tagCount8);

		// Shrinks the count labels listed below to 11 on mid-size screens.
		if(Utils.isMidScreen(hostActivity)){
			tagCount1.setTextSize(11);
			tagCount2.setTextSize(11);
			tagCount3.setTextSize(11);
			tagCount4.setTextSize(11);
			tagCount5.setTextSize(11);
			tagCount6.setTextSize(11);
			tagCount7.setTextSize(11);
		}
		
		// Cleared before refilling so a recreated view does not leave stale views or push the list
		// past eight entries.
		tagBadgeViews.clear();
		tagBadgeViews.add(tagBadge1);
		tagBadgeViews.add(tagBadge2);
		tagBadgeViews.add(tagBadge3);
		tagBadgeViews.add(tagBadge4);
		tagBadgeViews.add(tagBadge5);
		tagBadgeViews.add(tagBadge6);
		tagBadgeViews.add(tagBadge7);
		tagBadgeViews.add(tagBadge8);
		
		tagCountViews.clear();
		tagCountViews.add(tagCount1);
		tagCountViews.add(tagCount2);
		tagCountViews.add(tagCount3);
		tagCountViews.add(tagCount4);
		tagCountViews.add(tagCount5);
		tagCountViews.add(tagCount6);
		tagCountViews.add(tagCount7);
		tagCountViews.add(tagCount8);
		
		// Each grid cell is a quarter of the screen width and keeps an 80:105 shape. Example: a
		// width of 1080 gives 270 per cell, a ratio of 3.375 and a height of 354.
		int width = Utils.getScreenWidth(mActivity);
		float singleWidth = width / 4.0f;
		float ratio = singleWidth / 80.0f;
		int height = (int) (105 * ratio);
		((LinearLayout.LayoutParams)tagItem1.getLayoutParams()).height = height;
		((LinearLayout.LayoutParams)tagItem2.getLayoutParams()).height = height;
		((LinearLayout.LayoutParams)tagItem3.getLayoutParams()).height = height;
		((LinearLayout.LayoutParams)tagItem4.getLayoutParams()).height = height;
		((LinearLayout.LayoutParams)tagItem5.getLayoutParams()).height = height;
		((LinearLayout.LayoutParams)tagItem6.getLayoutParams()).height = height;
		((LinearLayout.LayoutParams)tagItem7.getLayoutParams()).height = height;
		((LinearLayout.LayoutParams)tagItem8.getLayoutParams()).height = height;

		welfareEntry = (RelativeLayout) tagGridView.findViewById(R.id.welfare_entry);
		groupBuyMoreLayout = (RelativeLayout) tagGridView.findViewById(R.id.groupBuyMoreLayout);

		welfareLayout = (LinearLayout) tagGridView.findViewById(R.id.welfare_layout);
		groupBuyLayout = (LinearLayout) tagGridView.findViewById(R.id.groupBuyLayout);
		dayGoodsLayout = (LinearLayout) tagGridView.findViewById(R.id.day_goods_layout);

		articleListView = (NoScroll_ListView) tagGridView.findViewById(R.id.article_seven);
		groupBuyListView = (NoScroll_ListView) tagGridView.findViewById(R.id.groupBuyListView);

		articleMore = (TextView) tagGridView.findViewById(R.id.article_more);
		moreGroupBuyTips = (TextView) tagGridView.findViewById(R.id.more_groupbuy_tips);
		taoHotEntry = (TextView) tagGridView.findViewById(R.id.hot_goods_entry);

		welfareCloseIcon = (ImageView) tagGridView.findViewById(R.id.welfare_close_icon);
		dayGoodsCloseIcon = (ImageView) tagGridView.findViewById(R.id.day_goods_close_icon);
		
		headerTitle = (TextView) tagGridView.findViewById(R.id.header_title);
		secondaryTitle = (TextView) tagGridView.findViewById(R.id.header_secondary_title);
		tertiaryTitle = (TextView) tagGridView.findViewById(R.id.header_tertiary_title);
		

		goodsItem1 = (RelativeLayout) tagGridView.findViewById(R.id.goodsItem1);
		goodsImage1 = (ImageView) tagGridView.findViewById(R.id.goodsImage1);
		goodsTimer1 = (TextView) tagGridView.findViewById(R.id.goodsTimer1);
		goodsName1 = (TextView) tagGridView.findViewById(R.id.goodsName1);
		goodsPrice1 = (TextView) tagGridView.findViewById(R.id.goodsPrice1);

		goodsItem2 = (RelativeLayout) tagGridView.findViewById(R.id.goodsItem2);
		goodsImage2 = (ImageView) tagGridView.findViewById(R.id.goodsImage2);
		goodsTimer2 = (TextView) tagGridView.findViewById(R.id.goodsTimer2);
		goodsName2 = (TextView) tagGridView.findViewById(R.id.goodsName2);
		goodsPrice2 = (TextView) tagGridView.findViewById(R.id.goodsPrice2);

		goodsItem3 = (RelativeLayout) tagGridView.findViewById(R.id.goodsItem3);
		goodsImage3 = (ImageView) tagGridView.findViewById(R.id.goodsImage3);
		goodsTimer3 = (TextView) tagGridView.findViewById(R.id.goodsTimer3);
		goodsName3 = (TextView) tagGridView.findViewById(R.id.goodsName3);
		goodsPrice3 = (TextView) tagGridView.findViewById(R.id.goodsPrice3);
		// Three images share the screen width less 10dp, each losing another 10dp, converted to
		// pixels. Example: 360dp at density 3 gives (350/3 - 10) × 3, which is 320px.
		int imageHeight = (int) (((Utils.getScreenWidthDP(hostActivity) - 10.0f) / 3.0f - 10.0f) * Utils.getDensity(hostActivity));
		goodsImage1.getLayoutParams().height = imageHeight;
		goodsImage2.getLayoutParams().height = imageHeight;
		goodsImage3.getLayoutParams().height = imageHeight;
		
		goodsItem1.setOnClickListener(this);
		goodsItem2.setOnClickListener(this);
		goodsItem3.setOnClickListener(this);

		dateText = (TextView) tagGridView.findViewById(R.id.time_day);
		weekDayText = (TextView) tagGridView.findViewById(R.id.time_week_hour);

		// Keeps an earlier timestamp if it falls on today, so a view recreated later the same day
		// shows the same date; otherwise, and on first creation, it takes the current time in
		// seconds.
		if(lastTimestamp != 0){
			//匹配天数
			long now = System.currentTimeMillis();
			if(Utils.timePresentation_MM_dd(lastTimestamp * 1000).equals(Utils.timePresentation_MM_dd(now))){
				//如果是同一天，时间数据不更新
			}else{
				//如果不是同一天，时间数据更新
				lastTimestamp = System.currentTimeMillis() / 1000;
			}
		}else{
			lastTimestamp = System.currentTimeMillis() / 1000;
		}

		if(fragmentTag.tag_id == 66){
			// A null articles list means articles were never loaded, so a request is made; a list
			// that was loaded before and is empty hides its section instead.
			if(articles == null){

				loadArticleList(lastTimestamp);

			}else{
				if(articles.size() == 0){
					welfareLayout.setVisibility(View.GONE);
				}

				if(groupBuyGoods == null || groupBuyGoods.size() == 0){
					groupBuyLayout.setVisibility(View.GONE);
				}

			}

			headerTitle.setText(titleText);
		}	

		weekDayText.setText(Utils.weekDayTime(lastTimestamp * 1000));
		dateText.setText(Utils.timePresentation_MM_dd(lastTimestamp * 1000));

		welfareEntry.setOnClickListener(this);
		tagItem1.setOnClickListener(this);
		tagItem2.setOnClickListener(this);
		tagItem3.setOnClickListener(this);
		tagItem4.setOnClickListener(this);
		tagItem5.setOnClickListener(this);
		tagItem6.setOnClickListener(this);
		tagItem7.setOnClickListener(this);
		tagItem8.setOnClickListener(this);
		groupBuyMoreLayout.setOnClickListener(this);
		welfareCloseIcon.setOnClickListener(this);
		dayGoodsCloseIcon .setOnClickListener(this);
		articleMore.setOnClickListener(this);
		moreGroupBuyTips.setOnClickListener(this);
		taoHotEntry.setOnClickListener(this);

		// Adapters receive the current lists, which may still be null on first creation, before
		// the requests answer.
		articleAdapter = new ArticleFiveListAdapter(getActivity(),articles);
		articleAdapter.setList(articles);
		articleListView.setAdapter(articleAdapter);

		groupBuyAdapter = new GroupBuyGoodsListAdapter(getActivity(),groupBuyGoods);
		groupBuyAdapter.setList(groupBuyGoods);
		groupBuyListView.setAdapter(groupBuyAdapter);

		// The first day check runs one minute after the view is created.
		mmHandler.postDelayed(refreshRunnable,60*1000);

		articleListView.setOnItemClickListener(new ArticleItemClickListener2(this));
		groupBuyListView.setOnItemClickListener(new GroupBuyItemClickListener(this));

		headerView = (ViewGroup) inflater.inflate(R.layout.channel_head_for_channel, null, false);
		headerView.setClickable(false);
		
		sizeSelector = headerView.findViewById(R.id.size_selector);
		descText = (TextView) headerView.findViewById(R.id.desc_text);
		featuredLabel = (TextView) headerView.findViewById(R.id.featured_label);

		// The grid is attached only for tag 66 under NewMainActivity; each optional section
		// follows its stored open flag, which defaults to true.
		if(fragmentTag.tag_id == 66){
			if( getActivity() instanceof NewMainActivity ){
				getGridView().addHeaderView(tagGridView);
				getListView().addHeaderView(tagGridView);
				getBigerListView().addHeaderView(tagGridView);
				
				if(SettingsManager.getBoolean(mActivity, "welfare_layout_is_open", true)){
					welfareLayout.setVisibility(View.VISIBLE);
				}else{
					welfareLayout.setVisibility(View.GONE);
				}
				
				if(SettingsManager.getBoolean(mActivity, "day_goods_layout_is_open", true)){
					dayGoodsLayout.setVisibility(View.VISIBLE);
				}else{
					dayGoodsLayout.setVisibility(View.GONE);
				}
			}
		}

		// The description header is used only under these two hosts and shows cachedTag's
		// description.
		if (getActivity() instanceof NewMainActivity 
				|| getActivity() instanceof SimpleTagsGoodsActivity) {


			descText.setText(cachedTag.tag_desc);
			
			if(fragmentTag.tag_id == 66){
				featuredLabel.setVisibility(View.VISIBLE);
				featuredLabel.setBackgroundResource(R.drawable.tag_round_rect_dark_red);
				featuredLabel.setTextColor(getActivity().getResources().getColor(R.color.white));
				featuredLabel.setGravity(Gravity.CENTER);
				featuredLabel.setText("精选宝贝");
			}
			
			getGridView().addHeaderView(headerView);
			getListView().addHeaderView(headerView);
			getBigerListView().addHeaderView(headerView);
			
			// Under SimpleTagsGoodsActivity the selector grows in steps of 39.2dp: 9 or more tags
			// give 117.6dp, 5 to 8 give 78.4dp, 1 to 4 give 39.2dp, and 0 keeps the layout height.
			// Pull-to-refresh is then turned off on all three lists.
			if(mActivity instanceof SimpleTagsGoodsActivity){
				if(tagSizeArg >= 9){
					sizeSelector.getLayoutParams().height = (int) (117.6 * Utils.getDensity(hostActivity));
				}else if(tagSizeArg >= 5){
					sizeSelector.getLayoutParams().height = (int) (78.4 * Utils.getDensity(hostActivity));
				}else if(tagSizeArg >= 1){
					sizeSelector.getLayoutParams().height = (int) (39.2 * Utils.getDensity(hostActivity));
				}

				sizeSelector.setVisibility(View.VISIBLE);
				mList.setMode(Mode.DISABLED);
				bigerList.setMode(Mode.DISABLED);
				waterfallView.setMode(Mode.DISABLED);
			}
		}
		
		// This local variable shadows the hostActivity field within the rest of the method.
		FragmentActivity hostActivity = getActivity();
		if(hostActivity instanceof GoodsListActivity){
			GoodsListActivity list = (GoodsListActivity)hostActivity;
			list.setViewChangeVisible(true);
		}
		
		return v;
	}

	
	/**
	 * 刷新首页八个入口的名称、图标以及新商品数目
	 */
	final void refreshIndexTags() {
		// Acts only for tag 66 under NewMainActivity and only when at least eight index tags
		// exist; otherwise the grid keeps its previous content.
		if(hostActivity instanceof NewMainActivity){
			if(SimpleChannelGoodsListFragment.this.fragmentTag.tag_id == 66){
				
				indexTags = TagHelper.get(hostActivity).getIndexTags();
				if(indexTags.size() >= 8){
					tagName1.setText(indexTags.get(0).tag_name);
					tagName2.setText(indexTags.get(1).tag_name);
					tagName3.setText(indexTags.get(2).tag_name);
					tagName4.setText(indexTags.get(3).tag_name);
					tagName5.setText(indexTags.get(4).tag_name);
					tagName6.setText(indexTags.get(5).tag_name);
					tagName7.setText(indexTags.get(6).tag_name);
					tagName8.setText(indexTags.get(7).tag_name);

					UniversalImageLoader.loadImage(tagIcon1, indexTags.get(0).icon_url,0);
					UniversalImageLoader.loadImage(tagIcon2, indexTags.get(1).icon_url,0);
					UniversalImageLoader.loadImage(tagIcon3, indexTags.get(2).icon_url,0);
					UniversalImageLoader.loadImage(tagIcon4, indexTags.get(3).icon_url,0);
					UniversalImageLoader.loadImage(tagIcon5, indexTags.get(4).icon_url,0);
					UniversalImageLoader.loadImage(tagIcon6, indexTags.get(5).icon_url,0);
					UniversalImageLoader.loadImage(tagIcon7, indexTags.get(6).icon_url,0);
					UniversalImageLoader.loadImage(tagIcon8, indexTags.get(7).icon_url,0);


					// The new count is goods_count minus the per-tag count stored in settings.
					// Example: 520 minus a stored 150 gives 370, shown as "299+件", while 160 minus
					// 150 gives "10件". A stored count of zero, or no increase, shows short_title
					// instead.
					for(int i = 0; i < tagBadgeViews.size(); i++){

						IndexTag indexTag = indexTags.get(i);
						int localCount = SettingsManager.getInt(hostActivity, "index_tag_count_" + indexTag.tag_id);
						int remainCount = indexTag.goods_count - localCount;
						if(localCount != 0 && remainCount > 0){
							if(tagBadgeViews.get(i) != null){
								tagBadgeViews.get(i).setText("新");
								tagBadgeViews.get(i).setVisibility(View.VISIBLE);
								if(remainCount >= 300){
									tagCountViews.get(i).setText("299+件");
								}else{
									tagCountViews.get(i).setText(remainCount + "件");
								}
								tagCountViews.get(i).setTextColor(getResources().getColor(R.color.orange_tag_red));
							}
							
						}else{
							if(tagBadgeViews.get(i) != null){
								tagBadgeViews.get(i).setVisibility(View.GONE);
								tagCountViews.get(i).setText(indexTags.get(i).short_title);
								tagCountViews.get(i).setTextColor(getResources().getColor(R.color.account_btn_background));
							}
						}
					}
				}				
			}
		}
	}

	
	/**
	 * Fills the three featured slots from indexes 0 to 2, so featuredGoods must hold at least
	 * three entries. The remaining time is end_time minus the current milliseconds, formatted by
	 * Utils.timer.
	 */
	final void setLoadingLabels() {
		UniversalImageLoader.loadImage(goodsImage1, featuredGoods.get(0).goods_min_image,0);
		goodsTimer1.setText("仅剩 " + Utils.timer(featuredGoods.get(0).end_time - System.currentTimeMillis()));
		goodsName1.setText(featuredGoods.get(0).name);
		goodsPrice1.setText("￥" + featuredGoods.get(0).price);

		UniversalImageLoader.loadImage(goodsImage2, featuredGoods.get(1).goods_min_image,0);
		goodsTimer2.setText("仅剩 " + Utils.timer(featuredGoods.get(1).end_time - System.currentTimeMillis()));
		goodsName2.setText(featuredGoods.get(1).name);
		goodsPrice2.setText("￥" + featuredGoods.get(1).price);

		UniversalImageLoader.loadImage(goodsImage3, featuredGoods.get(2).goods_min_image,0);
		goodsTimer3.setText("仅剩 " + Utils.timer(featuredGoods.get(2).end_time - System.currentTimeMillis()));
		goodsName3.setText(featuredGoods.get(2).name);
		goodsPrice3.setText("￥" + featuredGoods.get(2).price);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * For tag 66 under NewMainActivity the grid is refreshed and the sections are reloaded each
	 * time the fragment resumes, before the base onResume runs.
	 */
	@Override
	public void onResume() {
		
		if(hostActivity instanceof NewMainActivity){
			if(SimpleChannelGoodsListFragment.this.fragmentTag.tag_id == 66){
				refreshIndexTags();
				loadArticleList(lastTimestamp);
			}
		}
		
		super.onResume();
	}
	
	/**
	 * Sends two requests: articles for the given second-based timestamp with the device id and qid
	 * 4, then page 1 of hot goods. Each result goes to a listener object built with this fragment;
	 * the parameter shadows the field.
	 */
	void loadArticleList(long lastTimestamp){
		Map<String, String> params = new HashMap<String, String>();
		params.put("time_chuo",lastTimestamp+"");
		params.put("device_id", Utils.getDeviceUniqueID());
		params.put("qid", "4");
		String url = ("http://renritor.mobi/index.php/Mobile/Fx/getArticleList_v1");
		String fullUrl = Utils.splitParamsWithUrlToInterface(url,params);

		Networking.get().makeRequst(0, 
				fullUrl, new ChannelGoodsResponseListener(this), params);

		Map hotGoodsParams = new HashMap();
		hotGoodsParams.put("page","1");
		String hotGoodsUrl = ("http://renritor.mobi/index.php/Mobile/Goods/getTaokeHotGoodsList");
		String fullHotGoodsUrl = Utils.splitParamsWithUrlToInterface(hotGoodsUrl,hotGoodsParams);

		Networking.get().makeRequst(0, 
				fullHotGoodsUrl, new GoodsResponseListener(this), hotGoodsParams);
	}

	
	/**
	 * Returns cachedTag, or a placeholder with id 0 and empty name and description when it is
	 * null.
	 */
	private Tag getCurrentTag(){
		Tag currentTag = cachedTag;
		if(cachedTag == null){
			currentTag = new Tag();
			currentTag.tag_id = 0;
			currentTag.tag_desc = "";
			currentTag.tag_name = "";
		}
		return currentTag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		SettingsManager.getDefaultPreferences(getActivity());

		// Applies the size and id override to all three adapters only when an id was set through
		// setTag_TagId.
		if (overrideTagId != 0) {
			QLog.LOGD("new tagid:"+overrideTagId);

			mAdapter.setSize(tagSize);
			waterfallAdapter.setSize(tagSize);
			bigerAdapter.setSize(tagSize);

			mAdapter.setId(overrideTagId);
			waterfallAdapter.setId(overrideTagId);
			bigerAdapter.setId(overrideTagId);
		}
	}

	/**
	 * Reads cachedTag directly, relying on onCreate having set it.
	 */
	@Override
	protected String getTitle() {
		return cachedTag.tag_name;
	}

	/**
	 * Maps four tag ids to page-view codes; any other id yields an empty string.
	 */
	@Override
	protected String getPVname() {

		String pvName = "";
		switch (cachedTag.tag_id) {

		case 46:
			pvName = "A02";
			break;
		case 47:
			pvName = "A03";
			break;
		case 48:
			pvName = "A00";
			break;
		case 52:
			pvName = "A04";
			break;

		}

		return pvName;
	}

	/**
	 * Always installs the retry action; the no-content view appears only when no goods are loaded
	 * and a network is available. That call uses the mEmptyView field rather than the parameter.
	 */
	@Override
	protected void setEmptyView(EmptyView emptyView) {

		emptyView.setEmptyAction(R.string.retry_loading_the_page,
				new ChannelRetryClickListener(this));

		if (mGoods.size() == 0 && NetWorkHelper.IsHaveInternet(getActivity())) {
			setEmptyViewNoContent(mEmptyView);

		}
	}

	/**
	 * Tag 66 uses its own endpoint; every other tag, including the id-0 placeholder, uses the tag
	 * goods endpoint.
	 */
	@Override
	protected String getRequstUrl() {

		if(getCurrentTag().tag_id == 66){
			return "http://renritor.mobi/index.php/Mobile/Goods/getTjGoodsList";
		}
		return "http://renritor.mobi/index.php/Mobile/Goods/getTagGoodsList_v1";
	}

	/**
	 * Adds one key to the caller's map and returns that same map: "page" for tag 66, or "tag_id"
	 * for any other tag.
	 */
	@Override
	protected Map getParams(Map params) {
		System.out.println("mTag = " + this.getCurrentTag());
		if (getCurrentTag().tag_id == 66) {
			params.put("page", "" + this.pageNumber);
		} else {
			params.put("tag_id", "" + this.getCurrentTag().tag_id);
		}
		return params;
	}

	@Override
	protected int getType() {
		return 0;
	}

	@Override
	protected int getTag_Id() {
		return getCurrentTag().tag_id;
	}

	@Override
	protected String getTag_Title() {
		return getCurrentTag().tag_name;
	}

	public void ScrollToGoods(boolean animate) {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tagItem1:
			// Each grid case checks that the list is long enough for its index. A tag with
			// has_child 1 fetches its sub-tags; any other tag opens the filter list for its own id
			// and name.
			if(indexTags == null || indexTags.size() <= 0) break;
			selectedIndexTag = indexTags.get(0);
			if(selectedIndexTag.has_child == 1){
				loadSubTags(selectedIndexTag.tag_id);
			}else{
				FilterGoodsListActivity.startActivity(hostActivity, 
						"http://renritor.mobi/index.php/Mobile/Goods/getTagGoodsList_v1", 
						1, 
						selectedIndexTag.tag_name, 
						selectedIndexTag.tag_id, 0,0,0);
			}
			break;
		case R.id.tagItem2:
			if(indexTags == null || indexTags.size() <= 1) break;
			selectedIndexTag = indexTags.get(1);
			if(selectedIndexTag.has_child == 1){
				loadSubTags(selectedIndexTag.tag_id);
			}else{
				FilterGoodsListActivity.startActivity(hostActivity, 
						"http://renritor.mobi/index.php/Mobile/Goods/getTagGoodsList_v1", 
						1, 
						selectedIndexTag.tag_name, 
						selectedIndexTag.tag_id, 0,0,0);
			}
			break;
		case R.id.tagItem3:
			if(indexTags == null || indexTags.size() <= 2) break;
			selectedIndexTag = indexTags.get(2);
			if(selectedIndexTag.has_child == 1){
				loadSubTags(selectedIndexTag.tag_id);
			}else{
				FilterGoodsListActivity.startActivity(hostActivity, 
						"http://renritor.mobi/index.php/Mobile/Goods/getTagGoodsList_v1", 
						1, 
						selectedIndexTag.tag_name, 
						selectedIndexTag.tag_id, 0,0,0);
			}
			break;
		case R.id.tagItem4:
			if(indexTags == null || indexTags.size() <= 3) break;
			selectedIndexTag = indexTags.get(3);
			if(selectedIndexTag.has_child == 1){
				loadSubTags(selectedIndexTag.tag_id);
			}else{
				FilterGoodsListActivity.startActivity(hostActivity, 
						"http://renritor.mobi/index.php/Mobile/Goods/getTagGoodsList_v1", 
						1, 
						selectedIndexTag.tag_name, 
						selectedIndexTag.tag_id, 0,0,0);
			}
			break;
		case R.id.tagItem5:
			if(indexTags == null || indexTags.size() <= 4) break;
			selectedIndexTag = indexTags.get(4);
			if(selectedIndexTag.has_child == 1){
				loadSubTags(selectedIndexTag.tag_id);
			}else{
				FilterGoodsListActivity.startActivity(hostActivity, 
						"http://renritor.mobi/index.php/Mobile/Goods/getTagGoodsList_v1", 
						1, 
						selectedIndexTag.tag_name, 
						selectedIndexTag.tag_id, 0,0,0);
			}
			break;
		case R.id.tagItem6:
			if(indexTags == null || indexTags.size() <= 5) break;
			selectedIndexTag = indexTags.get(5);
			if(selectedIndexTag.has_child == 1){
				loadSubTags(selectedIndexTag.tag_id);
			}else{
				FilterGoodsListActivity.startActivity(hostActivity, 
						"http://renritor.mobi/index.php/Mobile/Goods/getTagGoodsList_v1", 
						1, 
						selectedIndexTag.tag_name, 
						selectedIndexTag.tag_id, 0,0,0);
			}
			break;
		case R.id.tagItem7:
			if(indexTags == null || indexTags.size() <= 6) break;
			selectedIndexTag = indexTags.get(6);
			if(selectedIndexTag.has_child == 1){
				loadSubTags(selectedIndexTag.tag_id);
			}else{
				FilterGoodsListActivity.startActivity(hostActivity, 
						"http://renritor.mobi/index.php/Mobile/Goods/getTagGoodsList_v1", 
						1, 
						selectedIndexTag.tag_name, 
						selectedIndexTag.tag_id, 0,0,0);
			}
			break;
		case R.id.tagItem8:
			if(indexTags == null || indexTags.size() <= 7) break;
			selectedIndexTag = indexTags.get(7);
			if(selectedIndexTag.has_child == 1){
				loadSubTags(selectedIndexTag.tag_id);
			}else{
				FilterGoodsListActivity.startActivity(hostActivity, 
						"http://renritor.mobi/index.php/Mobile/Goods/getTagGoodsList_v1", 
						1, 
						selectedIndexTag.tag_name, 
						selectedIndexTag.tag_id, 0,0,0);
			}
			break;
			
		case R.id.article_more:
			ArticleListActivity.startActivity(getActivity());
			
			break;
			
		case R.id.groupBuyMoreLayout:
			// The "more" entries do nothing until group-buy goods exist; both open the same list
			// with id "33".
			if(groupBuyGoods == null || groupBuyGoods.size() == 0){
				return;
			}
			ArticleTuangouActivity.startActivity(mActivity,"33","更多今日团购");
			
			break;
			
		case R.id.more_groupbuy_tips:
			if(groupBuyGoods == null || groupBuyGoods.size() == 0){
				return;
			}
			ArticleTuangouActivity.startActivity(mActivity,"33","更多今日团购");
			
			break;
			
		case R.id.hot_goods_entry:
			TaoHotGoodsActivity.startActivity(mActivity);
			break;
			
		case R.id.welfare_close_icon:
			
			// If the section is already marked closed on the index or is already hidden, the
			// hidden state is saved and broadcast. Otherwise a confirmation popup is shown below
			// the icon.
			if(SettingsManager.getBoolean(hostActivity, "welfare_layout_is_close_in_index", false)
					|| !SettingsManager.getBoolean(hostActivity, "welfare_layout_is_open", true)){
				
				SettingsManager.setBooleanValue(mActivity,"welfare_layout_is_open", false);
				
				Intent intent = new Intent();
				intent.setAction("change_welfare_layout");
				LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
				
			}else{
				
				if(popupWindow != null){
					if(popupWindow.isShowing()){
						popupWindow.dismiss();
					}
					popupWindow = null;
				}
				
				initmPopupWindowView(0);
				welfareCloseIcon.getLocationOnScreen(locationOnScreen);
				// Half of a tenth of the screen width, which centres the popup at 90 percent
				// width. Example: a width of 1080 gives an x of 54 and a popup 972 wide, leaving
				// 54 on each side.
				int xoff = (int) (Utils.getScreenWidth(hostActivity) * 1.0f / 10);
				popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xoff / 2, locationOnScreen[1] + welfareCloseIcon.getHeight());
				
				
			}
			
			break;
			
		case R.id.day_goods_close_icon:
			// Same flow as the welfare close, using the day-goods preference keys, the day-goods
			// broadcast action and popup type 1.
			if(SettingsManager.getBoolean(hostActivity, "day_goods_layout_is_close_in_index", false)
					|| !SettingsManager.getBoolean(hostActivity, "day_goods_layout_is_open", true)){
				
				SettingsManager.setBooleanValue(mActivity,"day_goods_layout_is_open", false);
				
				Intent intent = new Intent();
				intent.setAction("change_day_goods_layout");
				LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
			}else{
				
				if(popupWindow != null){
					if(popupWindow.isShowing()){
						popupWindow.dismiss();
					}
					popupWindow = null;
				}
				
				initmPopupWindowView(1);
				dayGoodsCloseIcon.getLocationOnScreen(locationOnScreen);
				int xoff = (int) (Utils.getScreenWidth(hostActivity) * 1.0f / 10);
				popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xoff / 2, locationOnScreen[1] + dayGoodsCloseIcon.getHeight());
				
			}
			
			break;
			
		case R.id.goodsItem1:
			if(featuredGoods == null || featuredGoods.size() <= 0) break;
			// An ended item (end_time before now) opens the detail page in mode 0. A live item
			// with has_wap opens its web page, and any other live item opens the detail page in
			// mode 1.
			if(featuredGoods.get(0).end_time < System.currentTimeMillis()){
				GoodsDetailActivity1.startActivity(hostActivity, featuredGoods.get(0), 0, 66, "24小时畅销");
				

			}else if(featuredGoods.get(0).has_wap){
				OrignalWebActivity.startActivity(hostActivity, featuredGoods.get(0).name, featuredGoods.get(0).goods_new_url, featuredGoods.get(0), "list",2,66,"24小时畅销");
				

			}else{
				GoodsDetailActivity1.startActivity(hostActivity, featuredGoods.get(0), 1, 66, "24小时畅销");
				

			}

			break;
			
		case R.id.goodsItem2:
			if(featuredGoods == null || featuredGoods.size() <= 1) break;
			if(featuredGoods.get(1).end_time < System.currentTimeMillis()){
				GoodsDetailActivity1.startActivity(hostActivity, featuredGoods.get(1), 0, 66, "24小时畅销");
			}else if(featuredGoods.get(1).has_wap){
				OrignalWebActivity.startActivity(hostActivity, featuredGoods.get(1).name, featuredGoods.get(1).goods_new_url, featuredGoods.get(1), "list",2,66,"24小时畅销");
			}else{
				GoodsDetailActivity1.startActivity(hostActivity, featuredGoods.get(1), 1, 66, "24小时畅销");
			}
			
			break;
			
		case R.id.goodsItem3:
			if(featuredGoods == null || featuredGoods.size() <= 2) break;
			if(featuredGoods.get(2).end_time < System.currentTimeMillis()){
				GoodsDetailActivity1.startActivity(hostActivity, featuredGoods.get(2), 0, 66, "24小时畅销");
			}else if(featuredGoods.get(2).has_wap){
				OrignalWebActivity.startActivity(hostActivity, featuredGoods.get(2).name, featuredGoods.get(2).goods_new_url, featuredGoods.get(2), "list",2,66,"24小时畅销");
			}else{
				GoodsDetailActivity1.startActivity(hostActivity, featuredGoods.get(2), 1, 66, "24小时畅销");
			}
			
			break;
		}
		
	}
	
	/**
	 * Type 0 asks about hiding the welfare section and type 1 about the day-goods section; any
	 * other type leaves the layout's default text. Replaces popupWindow, which onClick dismisses
	 * first if it is still showing.
	 */
	public void initmPopupWindowView(int type) {
		View customView = LayoutInflater.from(hostActivity).inflate(R.layout.day_tips_popup, null, false);
		TextView tipsOk = (TextView) customView.findViewById(R.id.tips_ok);
		TextView tipsCancel = (TextView) customView.findViewById(R.id.tips_cancel);
		TextView contentTips = (TextView) customView.findViewById(R.id.content_tips);
		
		if(type == 0){
			contentTips.setText("不感兴趣，隐藏“精选福利”？");
		}else if(type == 1){
			contentTips.setText("不感兴趣，隐藏“24小时畅销”？");
		}
		
		// Top padding is a sixtieth of the screen width. Example: a width of 1080 gives 36px.
		customView.setPadding(0, (int) (Utils.getScreenWidth(hostActivity) * 2.0f / 10 * 1.0f / 6), 0, 0);
		// 创建PopupWindow实例
		popupWindow = new PopupWindow(customView, 
				(int)((Utils.getScreenWidth(hostActivity) * 9.0f / 10)), ViewGroup.LayoutParams.WRAP_CONTENT);

		// Dims the host window while the popup shows; the dismiss listener built with this
		// fragment receives the dismissal.
		backgroundAlpha(0.3f);

		// 设置 PopupWindow 外部区域是否可触摸
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//设置点击Popupwindow外部以及返回键都会让popupwindow消失
		
		popupWindow.setOnDismissListener(new BackgroundDismissListener(this));

		// Confirm gets a listener carrying the same type, so it acts on the section the popup
		// asked about.
		tipsOk.setOnClickListener(new LayoutToggleListener(this,type));
		tipsCancel.setOnClickListener(new DismissClickListener2(this));
	}

	/**
	 * Changes the alpha of the whole host window: 0.3 dims it, 1.0 leaves it fully opaque.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = hostActivity.getWindow().getAttributes();
	    lp.alpha = bgAlpha; 
	    hostActivity.getWindow().setAttributes(lp);
	}



	/**
	 * Requests the child tags of the tapped grid entry (type 2 with fatherTagId); the response
	 * goes to a listener object built with this fragment.
	 */
	private void loadSubTags(int fatherTagId){
		Map params = new HashMap();
		params.put("type","2");
		params.put("fatherTagId", "" + fatherTagId);

		String url = ("http://renritor.mobi/index.php/Mobile/Subscribe/getTagList_v3");

		String fullUrl = Utils.splitParamsWithUrlToInterface(url,params);

		Networking.get().makeRequst(0, 
				fullUrl, new TagsResponseListener(this), params);

	}
	
	/**
	 * Has an effect only if called before onActivityCreated and paired with a nonzero id from
	 * setTag_TagId.
	 */
	public void setSize(int size) {
		tagSize = size;
		if (tagSize > 0) {
		}
	}

	/**
	 * Has an effect only if called before onActivityCreated; zero leaves the adapters' own ids.
	 */
	public void setTag_TagId(int tagId){

		overrideTagId = tagId;
	}

	/**
	 * The value 1 immediately sets sort type 7 with rule 0 on the data loader; any other value is
	 * only stored.
	 */
	public void setLoadDataType(int loadType){
		loadDataType = loadType;

		if(loadDataType == 1){
			mDataLoader.setSortTypeAndRule(7, 0);
		}
	}
}
