/*
 * Concrete BaseHotGoodsListFragment for TaoHotGoodsActivity whose overrides return only defaults:
 * null for the title, parameters and page-view name, 0 for the tag id and type, and no empty-view
 * setup.
 */
package com.renritor.android.activity;

import com.renritor.android.fragment.BaseHotGoodsListFragment;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

class HotGoodsListFragment extends BaseHotGoodsListFragment {

	final TaoHotGoodsActivity activity;
	
	HotGoodsListFragment(TaoHotGoodsActivity _a) {
		activity = _a;
	}

	@Override
	protected void setEmptyView(EmptyView em) {
		
	}
	@Override
	protected String getTag_Title() {
		return null;
	}
	@Override
	protected int getTag_Id() {
		return 0;
	}
	@Override
	protected int getTagType() {
		return 0;
	}
	@Override
	protected Map getParams(Map params) {
		return null;
	}
	@Override
	protected String getPVname() {
		return null;
	}

}
