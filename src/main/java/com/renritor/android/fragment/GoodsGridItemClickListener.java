/*
 * Handles taps in the grid adapter for the goods fragment, using the position directly as the
 * index into mGoods and ignoring the row. Out-of-range positions are dropped. Tag id 113 with the
 * "is_open_clock" setting off logs an analytics event and shows a ClockDiag for the item. All
 * other cases open the item through BaseGoodsListFragment.itemClickTo.
 */
package com.renritor.android.fragment;

import com.renritor.android.adapter.GridAdapter;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Goods;
import com.renritor.android.view.ClockDiag;
import com.umeng.analytics.MobclickAgent;

 class GoodsGridItemClickListener
  implements GridAdapter.OnGridItemClickListener
{
  final BaseGoodsListFragment fragment;

  GoodsGridItemClickListener(BaseGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(int row, int position) {
    // No header count is subtracted; the position is taken as an mGoods index as it comes.
    if ((position < 0) || (this.fragment.mGoods.size() <= 0) || (position >= this.fragment.mGoods.size()))
      return;
    if( this.fragment.tagId == 113)
    {
    	if( ! SettingsManager.getBoolean(this.fragment.mActivity, "is_open_clock") ){
    		MobclickAgent.onEvent(this.fragment.mActivity, "ClickLockGoods");
    		// Stores the dialog in fragment.clockDialog, overwriting any earlier one.
    		this.fragment.clockDialog = new ClockDiag(this.fragment.getActivity(),this.fragment.mGoods.get(position),"goodlist");
    		this.fragment.clockDialog.setCanceledOnTouchOutside(true);
    		this.fragment.clockDialog.show();  
    	}else{
    		BaseGoodsListFragment.itemClickTo(this.fragment.mGoods, position, this.fragment.getActivity(), this.fragment.requestQueue9, this.fragment.tagTitle, this.fragment.savedPosition, this.fragment.tagId,this.fragment.mActivity); 
    	}
    }else{
    	BaseGoodsListFragment.itemClickTo(this.fragment.mGoods, position, this.fragment.getActivity(), this.fragment.requestQueue9, this.fragment.tagTitle, this.fragment.savedPosition, this.fragment.tagId,this.fragment.mActivity);
    }
  }
}
