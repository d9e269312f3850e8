/*
 * Shows three group-buy sections, each a non-scrolling grid with its own adapter over one of the
 * three goods lists in a QiangQiangGroupData. onCreateView binds the views, attaches the adapters
 * and listeners, and then starts the network load, which RefreshData can run again. The response
 * goes to a QiangGroupResponseListener that is given this fragment. Tapping a grid item opens the
 * detail page for that item, and tapping a section's entry text opens the full list for that
 * section's type. The type numbers 4, 2 and 1 are passed both to the adapters and to the list
 * activity, so the two must be kept in step.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.GroupBuyActivityDetailActivity;
import com.renritor.android.activity.QiangQiangGroupActivity;
import com.renritor.android.adapter.RepeatGroupAdapter;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.QiangQiangGoodsData;
import com.renritor.android.data.QiangQiangGroupData;
import com.renritor.android.network.Networking;
import com.renritor.android.view.NoScroll_GridView;

import java.util.HashMap;

public class QiangQiangGroupFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Holds the three goods lists that the adapters are built over and that onItemClick indexes,
	 * so both sides read the same lists.
	 */
	QiangQiangGroupData groupData = new QiangQiangGroupData();

	private NoScroll_GridView repeatGridView ;
	private NoScroll_GridView firstGridView ;
	private NoScroll_GridView freeGridView ;

	RepeatGroupAdapter repeatAdapter;
	RepeatGroupAdapter firstAdapter;
	RepeatGroupAdapter freeAdapter;
	
	TextView repeatTitleText;
	TextView repeatEntryText;
	TextView repeatCountText;
	TextView firstEntryText;
	TextView firstCountText;
	TextView freeEntryText;
	
	LinearLayout repeatLayout;
	LinearLayout firstLayout;
	LinearLayout freeLayout;
	
	protected Handler mHandler = new Handler();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_qianggroup, null);
		
		//重复团
		repeatTitleText = (TextView) root.findViewById(R.id.repeat_title_text);
		repeatEntryText = (TextView) root.findViewById(R.id.repeat_entry_text);
		repeatCountText = (TextView) root.findViewById(R.id.repeat_group_count);
		
		//首次团
		firstEntryText = (TextView) root.findViewById(R.id.first_Entry_text);
		firstCountText = (TextView) root.findViewById(R.id.first_group_count);
		
		//零元团
		freeEntryText = (TextView) root.findViewById(R.id.free_Entry_text);
		
		//gridview
		repeatGridView = (NoScroll_GridView) root.findViewById(R.id.repeat_grid);
		firstGridView = (NoScroll_GridView) root.findViewById(R.id.first_grid);
		freeGridView = (NoScroll_GridView) root.findViewById(R.id.free_grid);
		
		repeatLayout= (LinearLayout)root.findViewById(R.id.repeat_group_layout);
		firstLayout= (LinearLayout)root.findViewById(R.id.first_group_layout);
		freeLayout= (LinearLayout)root.findViewById(R.id.free_group_layout);	
		
		// The third argument picks the section type: 4 here, 2 for first-time and 1 for free,
		// matching the numbers onClick passes to the list activity.
		repeatAdapter = new RepeatGroupAdapter(getActivity(), groupData.goodListchongfu, 4);//重复团 4
		firstAdapter = new RepeatGroupAdapter(getActivity(), groupData.goodListshouci, 2);
		freeAdapter = new RepeatGroupAdapter(getActivity(), groupData.goodListlingyuan, 1);
		
		repeatGridView.setAdapter(repeatAdapter);
		firstGridView.setAdapter(firstAdapter);
		freeGridView.setAdapter(freeAdapter);
		
		
		repeatGridView.setOnItemClickListener(this);
		firstGridView.setOnItemClickListener(this);
		freeGridView.setOnItemClickListener(this);
		
		repeatEntryText.setOnClickListener(this);
		firstEntryText.setOnClickListener(this);
		freeEntryText.setOnClickListener(this);
		
		// Called on every onCreateView, so each time the view is recreated the request is sent
		// again.
		loadGroupData();
		return root;
	}
	
	public QiangQiangGroupFragment() {
	}
	
	public void RefreshData(){

		loadGroupData();
	}

	//--------------------------- 网络加载-----------------------------
	private void loadGroupData() {
		// The params map stays empty; it is passed both to the URL builder and to the request
		// itself.
		HashMap<String, String> params = new HashMap<String, String>();
		String url = Utils
				.splitParamsWithUrlToInterface(
						String.format("http://api.example/index.php/Mobile/Tuan/indexPage"),
						params);

		// Request id 0; the listener is handed a reference to this fragment.
		Networking.get().makeRequst(0, url,
				new QiangGroupResponseListener(this), params);
	}
	
	Handler refreshHandler = new QiangGroupHandler(this);
	//--------------------------- 网络加载 END-----------------------------
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		QLog.LOGD("view id:" + parent.getId() +"   position:"+position);
		QiangQiangGoodsData data;
		
		// The grid's id picks which list to read, and position indexes that list directly, so each
		// grid must show its items in the same order as its list; clicks from any other id do
		// nothing.
		switch (parent.getId()) {
		case R.id.repeat_grid:
			data = (QiangQiangGoodsData) groupData.goodListchongfu.get(position);
			// goods_id is turned into a string by appending an empty string.
			GroupBuyActivityDetailActivity.startActivity(getActivity(), data.goods_id+"");
			break;
		case R.id.first_grid:
			data = (QiangQiangGoodsData) groupData.goodListshouci.get(position);
			GroupBuyActivityDetailActivity.startActivity(getActivity(), data.goods_id+"");
			break;
		case R.id.free_grid:
			data = (QiangQiangGoodsData) groupData.goodListlingyuan.get(position);
			GroupBuyActivityDetailActivity.startActivity(getActivity(), data.goods_id+"");
			break;

		default:
			break;
		}

	}
	
	//更多按钮点击
	@Override
	public void onClick(View v) {
		// Each entry text opens the list activity with its section's type number and title; other
		// ids are ignored.
		switch (v.getId()) {
		case R.id.repeat_entry_text:
			QiangQiangGroupActivity.startActivity(getActivity(), 4,"重复团");
			break;

		case R.id.first_Entry_text:
			QiangQiangGroupActivity.startActivity(getActivity(), 2,"首次团");
			break;
			
		case R.id.free_Entry_text:
			QiangQiangGroupActivity.startActivity(getActivity(), 1,"0元试用");
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {	
		super.onDestroyView();
	}
	
}
