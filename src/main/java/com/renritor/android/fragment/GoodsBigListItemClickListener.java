/*
 * Handles taps on the fragment's large-item list by turning the tapped row into an index in
 * mGoods. For tag id 113, while the "is_open_clock" setting is off, it logs an analytics event and
 * opens a ClockDiag for that item instead. Every other tap goes through
 * BaseGoodsListFragment.itemClickTo.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Goods;
import com.renritor.android.view.ClockDiag;
import com.umeng.analytics.MobclickAgent;

class GoodsBigListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BaseGoodsListFragment fragment;

  GoodsBigListItemClickListener(BaseGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Header rows come first in the adapter, so they are subtracted: with one header, a tap at
    // position 3 selects mGoods index 2.
    int new_postion = position - this.fragment.bigerList.getRefreshableView().getHeaderViewsCount();
    // Taps on headers or footers, or on an empty list, fall outside mGoods and are ignored.
    if ((new_postion < 0) || (this.fragment.mGoods.size() <= 0) || (new_postion >= this.fragment.mGoods.size()))
      return;
    if( this.fragment.tagId == 113)
    {
    	if( ! SettingsManager.getBoolean(this.fragment.mActivity, "is_open_clock") ){
    		MobclickAgent.onEvent(this.fragment.mActivity, "ClickLockGoods");
    		// The dialog is kept in fragment.clockDialog, replacing any earlier reference held
    		// there.
    		this.fragment.clockDialog = new ClockDiag(this.fragment.getActivity(),this.fragment.mGoods.get(new_postion),"goodlist");
    		this.fragment.clockDialog.setCanceledOnTouchOutside(true);
    		this.fragment.clockDialog.show();  
    	}else{
    		BaseGoodsListFragment.itemClickTo(this.fragment.mGoods, new_postion, this.fragment.getActivity(), this.fragment.requestQueue9, this.fragment.tagTitle, this.fragment.savedPosition, this.fragment.tagId,this.fragment.mActivity); 
    	}
    }else{
    	BaseGoodsListFragment.itemClickTo(this.fragment.mGoods, new_postion, this.fragment.getActivity(), this.fragment.requestQueue9, this.fragment.tagTitle, this.fragment.savedPosition, this.fragment.tagId,this.fragment.mActivity);
    }
  }
}
