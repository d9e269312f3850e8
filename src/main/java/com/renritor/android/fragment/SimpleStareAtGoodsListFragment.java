/*
 * Fragment that lists goods fetched from one fixed request address, with a statistics or
 * description header above the list, all chosen by an integer type passed in the arguments.
 * newInstanse stores the type, and onCreate reads it back and registers a local broadcast receiver
 * that onDestroy removes. onCreateView inflates the header, keeps its child views in fields and
 * adds it to the base class list. refreshHeaderView then fills those views from mDataLoader. The
 * same type is also sent as a request parameter in getParams and picks the empty-view message in
 * setEmptyView.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Tag;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

/*简单青睐商品列表的fragment*/
public class SimpleStareAtGoodsListFragment extends BaseStareAtGoodsListFragment {
	int type;
	private static ViewGroup headerView;
	private TextView totalCountView;
	private TextView checkCountView;
	private TextView downPriceView;
	private TextView upPriceView;
	private TextView upRatioView;
	private TextView downRatioView;
	private TextView descView;
	private LinearLayout statsLayout;
	Activity activity;

	/**
	 * onCreate reads the arguments bundle unconditionally, so instances should be built through
	 * this factory, which puts the type under the "type" key.
	 */
	public static SimpleStareAtGoodsListFragment newInstanse(int type){
		SimpleStareAtGoodsListFragment fragment=new SimpleStareAtGoodsListFragment();
		Bundle bundle=new Bundle();
		bundle.putInt("type",type);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter testFilter = new IntentFilter();
		testFilter.addAction("attention_goods_change");
		// The receiver listens only for the "attention_goods_change" action on the hosting
		// activity's local broadcast manager; onDestroy must unregister the same receiver object.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(attentionReceiver, testFilter);
		Log.v("shantui", "onCreate");
		activity=getActivity();
		Bundle bundle=getArguments();
		// Types 0 to 3 each have their own header and empty-view case; any other value gets only
		// the default branches.
		type=bundle.getInt("type");
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(attentionReceiver);
		super.onDestroy();
	}
	
	/**
	 * Built during field initialization, so the receiver already exists when onCreate registers
	 * it.
	 */
	private BroadcastReceiver attentionReceiver=new AttentionGoodsReceiver(this);

	@Override
	public void onDestroyView() {
		QLog.LOGD("6ondestory");
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		
		QLog.LOGD("onCreateView");
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		
		// The header is inflated with no parent and its child views are looked up once here;
		// refreshHeaderView writes into these fields, so it relies on this method having run.
		headerView = (ViewGroup) inflater.inflate(R.layout.stared_goods_list_header, null, false);
		
		totalCountView = (TextView) headerView.findViewById(R.id.total_goods_count);
		checkCountView = (TextView) headerView.findViewById(R.id.check_times_count);
		downPriceView = (TextView) headerView.findViewById(R.id.down_price_goods_count);
		upPriceView = (TextView) headerView.findViewById(R.id.up_price_goods_count);
		downRatioView = (TextView) headerView.findViewById(R.id.down_price_goods_count_ratio);
		upRatioView = (TextView) headerView.findViewById(R.id.up_price_goods_count_ratio);
		downProgress=(ProgressBar) headerView.findViewById(R.id.progress_down_goods_count);
		upProgress=(ProgressBar) headerView.findViewById(R.id.progress_up_goods_count);
		statsLayout=(LinearLayout) headerView.findViewById(R.id.ll_stats_info);
		descView=(TextView) headerView.findViewById(R.id.tv_desc);
		getListView().addHeaderView(headerView);
		headerView.setClickable(false);
		return rootView;
	}

	/**
	 * progressCounter is reset by animateProgress before each bar's thread is started; the two
	 * bars are assigned in onCreateView.
	 */
	int progressCounter;
	 ProgressBar downProgress;
	 ProgressBar upProgress;
	/**
	 * Both bars are set to a 0..100 range, start at 0 and are made determinate before a thread is
	 * started for each. Each thread receives the fragment and a target percentage computed in
	 * refreshHeaderView, first for the down bar and then for the up bar.
	 */
	private void animateProgress(int downMax,int upMax) {
			progressCounter = 0;
			downProgress.setMax(100);
			downProgress.setProgress(0);
			downProgress.setIndeterminate(false);

			Thread progressBarThread = new ProgressAnimThread(this, downMax);
			progressBarThread.start();	
			
			progressCounter = 0;
			upProgress.setMax(100);
			upProgress.setProgress(0);
			upProgress.setIndeterminate(false);

			Thread progressBarThread1 = new SecondProgressAnimThread(this, upMax);
			progressBarThread1.start();	

}
	
	@Override
	protected void refreshHeaderView() {
		
		
		// Type 0 shows the statistics block and hides the description. Types 1, 2 and 3 do the
		// reverse and show desp_words_1, _2 or _3. Any other type leaves the header untouched.
		switch (type) {
		case 0:
			statsLayout.setVisibility(View.VISIBLE);
			descView.setVisibility(View.GONE);
			int downMax=0;
			int upMax=0;
			
			// A zero total would make the division below fail, so both targets then stay at 0.
			// Otherwise the result is an integer percentage: down 3 of total 8 gives 300/8 = 37,
			// and up 5 of 8 gives 62.
			if(mDataLoader.total_count!=0){
				downMax=mDataLoader.down_price_count*100/mDataLoader.total_count;
				upMax=mDataLoader.up_price_count*100/mDataLoader.total_count;
			}
			
			String totalCount=mDataLoader.total_count+"件";
			SpannableString totalCountSpan=new SpannableString(totalCount);
			// The span covers only the last character, the one-character unit appended above, at
			// 20 times the screen density in pixels. For a count of 12 the string has length 3 and
			// the span is [2, 3).
			totalCountSpan.setSpan(new AbsoluteSizeSpan((int) (20*Utils.getDensity(activity))), totalCount.length()-1, totalCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			totalCountView.setText(totalCountSpan);
			
			String  checkCount=mDataLoader.check_goods_count+"次";
			SpannableString  checkCountSpan=new SpannableString(checkCount);
			checkCountSpan.setSpan(new AbsoluteSizeSpan((int) (20*Utils.getDensity(activity))), checkCount.length()-1, checkCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			checkCountView.setText(checkCountSpan);
			//降价商品
			String downPriceCount=mDataLoader.down_price_count+"件";
			SpannableString downPriceCountSpan=new SpannableString(downPriceCount);
			downPriceView.setText(downPriceCountSpan);
			//涨价商品
			
			String upPriceCount=mDataLoader.up_price_count+"件";
			SpannableString upPriceCountSpan=new SpannableString(upPriceCount);
			upPriceView.setText(upPriceCountSpan);
			
			//占比
			
			String downRatio=mDataLoader.down_price_count+"/"+mDataLoader.total_count+"件";
			SpannableString downRatioSpan=new SpannableString(downRatio);
			// The ratio string has the form "3/8" plus the unit character, and only that final
			// character is sized, at 10 times density.
			downRatioSpan.setSpan(new AbsoluteSizeSpan((int) (10*Utils.getDensity(activity))), downRatio.length()-1, downRatio.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			downRatioView.setText(downRatioSpan);
			
			String upRatio=mDataLoader.up_price_count+"/"+mDataLoader.total_count+"件";
			SpannableString upRatioSpan=new SpannableString(upRatio);
			upRatioSpan.setSpan(new AbsoluteSizeSpan((int) (10*Utils.getDensity(activity))), upRatio.length()-1, upRatio.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			upRatioView.setText(upRatioSpan);
			
			// The bars animate again every time the header is refreshed with type 0.
			animateProgress(downMax,upMax);	
			break;
		case 1:
			statsLayout.setVisibility(View.GONE);
			descView.setVisibility(View.VISIBLE);
			descView.setText(mDataLoader.desp_words_1);
			break;
			
		case 2:
			statsLayout.setVisibility(View.GONE);
			descView.setVisibility(View.VISIBLE);
			descView.setText(mDataLoader.desp_words_2);
			break;
			
		case 3:
			statsLayout.setVisibility(View.GONE);
			descView.setVisibility(View.VISIBLE);
			descView.setText(mDataLoader.desp_words_3);
			QLog.LOGD("321"+mDataLoader.desp_words_3);
			break;

		default:
			break;
		}
		
	}

	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected String getTitle() {

		// Uses the tag's name when a Tag is set; otherwise it falls back to the fixed title from
		// getTag_Title.
		return tag != null ? tag.tag_name : getTag_Title();
	}

	private Tag tag ;

	@Override
	protected String getPVname() {
		return pvName;
	}
	
	private String pvName;


	@Override
	protected void setEmptyView(EmptyView emptyView) {
		
		// With no connection, the empty view shows a retry action whose listener holds this
		// fragment. With a connection the action is hidden and the image and text depend on type.
		if (!NetWorkHelper.IsHaveInternet(activity)) {
			emptyView.hideAction(false);
			emptyView.setEmptyInfo(R.drawable.tips_no_network, R.string.no_network);
			emptyView.setEmptyAction(R.string.retry, new StareRefreshClickListener(this));
			
		}else{
			emptyView.hideAction(true);
			switch (type) {
			case 0:
				emptyView.setEmptyInfo(R.drawable.tips_no_goods);
				// The type 0 image gets a horizontal padding of one tenth of the screen width on
				// each side, for example 108 px on a 1080 px wide screen.
				int ww=(int)(Utils.getScreenWidth(activity)/10f);
				emptyView.getImage().setPadding(ww, 0, ww, 0);
				break;
			case 1:
				emptyView.setEmptyInfo(R.drawable.tips_no_network,R.string.hide_good);
				break;
			case 2:
				emptyView.setEmptyInfo(R.drawable.tips_no_network,R.string.lower_price);
				break;
			case 3:
				emptyView.setEmptyInfo(R.drawable.tips_no_network,R.string.down_goods);
				break;
			default:
				emptyView.setEmptyInfo(R.drawable.tips_no_network,R.string.network_failure);
				break;
			
			}
		}
	}


	@Override
	protected String getRequstUrl() {
		return "http://shop.example/index.php/Mobile/Goods/getUserAttentionGoods";
	}
	
	@Override
	protected Map getParams(Map params) {
		// The base map is filled in place, with the type added as a decimal string.
		params.put("type", ""+type);
		return params;
	}

	@Override
	protected int getType() {
		// Returns the constant 1 to the base class whatever this fragment's type is.
		return 1;
	}

	@Override
	protected String getTag_Title() {
		
		return "盯的商品";
	}

	
	
	
}
