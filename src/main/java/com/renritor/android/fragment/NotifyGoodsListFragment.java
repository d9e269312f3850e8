/*
 * Configures the shared goods-list fragment for notification items. Each method overrides a hook
 * of BaseGoodsListFragment, supplying the title text, the empty-state drawable and message, and a
 * request URL template.
 */
package com.renritor.android.fragment;

import com.renritor.android.R;
import com.renritor.android.ui.EmptyView;

import java.util.Map;

public class NotifyGoodsListFragment extends BaseGoodsListFragment {

	protected static final String SELECTION = "notify > 0";
	/**
	 * The template holds three %d placeholders, in the order uid, sn, nu.
	 */
	protected static final String URL_FORMAT = "http://goods.example/index.php" +
			"?app=public&mod=Mobile&act=getlist&uid=%d&sn=%d&nu=%d&type=remember&ctime=0&more=gt";

	@Override
	protected String getTitle() {
		return getString(R.string.notify_list_title);
	}

	@Override
	protected String getPVname() {
		String pvName = "";
		switch (1) {
		case 52:
			pvName = "A04";
			break;
		case 48:	
			pvName = "A00";
			break;
		case 46:
			pvName = "A02";
			break;
		case 47:
			pvName = "A03";
			break;
		default:
			break;
		}
		
		return pvName;
	}



	@Override
	protected void setEmptyView(EmptyView emptyView) {
		// Pairs the empty-notify drawable with its string resource on the given EmptyView.
		emptyView.setEmptyInfo(R.drawable.empty_notify, R.string.notify_empty);		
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
