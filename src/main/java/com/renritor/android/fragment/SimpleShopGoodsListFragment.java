/*
 * Lists one shop's goods from a DataBean passed in the arguments. The bean supplies the title, the
 * header intro text and image, and the request parameters type 2 and the shop id. onCreateView
 * gives each of the grid, list and larger list views its own header. The grid header is kept in
 * fields and filled later by showShopHeader from onActivityCreated, while the other two copies are
 * filled when inflated.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.data.DataBean;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

public class SimpleShopGoodsListFragment extends BaseGoodsListFragment {

	private DataBean bean;
	/**
	 * Static, so instances share it; each onCreateView replaces it with the grid's header.
	 */
	private static ViewGroup headerView;
	private TextView introView;
	private ImageView imageView;
	
	public static SimpleShopGoodsListFragment newInstanse(DataBean user) {
		SimpleShopGoodsListFragment fragment = new SimpleShopGoodsListFragment();
		Bundle bundle = new Bundle();
		// The bean travels as a Parcelable in the arguments, and onCreate reads it back under the
		// same key.
		bundle.putParcelable("SimpleShopGoodsListFragment.User", user);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		headerView = (ViewGroup) inflater.inflate(R.layout.header_view_global_shop, null, false);
		headerView.setClickable(false);
		imageView = (ImageView) headerView.findViewById(R.id.img_global_shop);
		introView = (TextView)headerView.findViewById(R.id.txt_global_shop);
		getGridView().addHeaderView(headerView);
		// Separate copies are needed because a view can have only one parent.
		getListView().addHeaderView(inflateHeader(inflater));
		getBigerListView().addHeaderView(inflateHeader(inflater));
		FragmentActivity activity = getActivity();
        if(activity instanceof GoodsListActivity) {
            ((GoodsListActivity) activity).setViewChangeVisible(true);
            
        }
		return view;
	}
	
	/**
	 * Reads bean directly, so the fragment must have been created with arguments.
	 */
	private View inflateHeader(LayoutInflater inflater) {
		View header = inflater.inflate(R.layout.header_view_global_shop, null, false);
		header.setClickable(false);
		((TextView)header.findViewById(R.id.txt_global_shop)).setText(bean.intro);
		UniversalImageLoader.loadImage((ImageView)header.findViewById(R.id.img_global_shop), bean.first_image, R.drawable.img_global_shop);
		return header;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so headerView, introView and imageView are already set.
		showShopHeader();
	}

	private void showShopHeader() {
		
		headerView.setVisibility(View.VISIBLE);
		// Gives the header list-view layout params, since inflating with no parent left it without
		// any.
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		introView.setText(bean.intro);
    	// The drawable is the placeholder image passed to the loader.
    	UniversalImageLoader.loadImage(imageView,bean.first_image, R.drawable.img_global_shop);
		
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle!= null) {
			bean = bundle.getParcelable("SimpleShopGoodsListFragment.User");
		}
	}

	@Override
	protected String getTitle() {
		return bean.name;
	}

	@Override
	protected String getPVname() {
		// Switching on the constant 1 matches no case, so this returns the empty string.
		switch (1) {
		case 46:
			return "A02";
		case 48:
			return "A00";
		case 47:
			return "A03";
		case 52:
			return "A04";
		}
		
		return "";
	}

	@Override
	protected void setEmptyView(EmptyView view) {
		view.setEmptyInfo(R.drawable.empty_shop_goods,
				R.string.empty_shopgoods);
		// The retry action is bound to this fragment through ShopRetryClickListener.
		view.setEmptyAction(R.string.click_to_load, new ShopRetryClickListener(this));
	}

	@Override
	protected int getTag_Id() {
		
		return 0;
	}

	@Override
	protected String getTag_Title() {
		return null;
	}

	@Override
	protected String getRequstUrl() {
		return "http://goods.example/index.php/Mobile/Goods/getTagGoodsList_v1";
	}

	@Override
	protected int getType() {
		return 0;
	}

	@Override
	protected Map getParams(Map params) {
		params.put("type", "2");
		// The shop id is sent as a string under object, with type fixed at 2.
		params.put("object", "" + bean.id);
		return params;
	}
}
