package com.renritor.android.fragment;

import com.renritor.android.R;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

public class CollectGoodsListFragment extends BaseGoodsListFragment {

	protected static final String SELECTION = "collected <> 0";
	protected static final String URL_FORMAT = "http://goods.example/index.php" +
			"?app=public&mod=Mobile&act=getlist&uid=%d&sn=%d&nu=%d&type=collection&ctime=0&more=gt";

	@Override
	protected String getTitle() {
		return getString(R.string.menu_collect);
	}

	@Override
	protected String getPVname() {
		return "";
	}

	@Override
	protected void setEmptyView(EmptyView emptyView) {
		emptyView.setEmptyInfo(R.drawable.empty_collection, R.string.empty_collection);		
	}

	@Override
	protected String getRequstUrl() {
		return URL_FORMAT;
	}

	@Override
	protected Map getParams(Map params) {
		return null;
	}

	@Override
	protected int getType() {
		return -1;
	}

	@Override
	protected String getTag_Title() {
		return null;
	}

	@Override
	protected int getTag_Id() {
		return 0;
	}

}
