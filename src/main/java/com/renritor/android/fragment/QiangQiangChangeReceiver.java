/*
 * Broadcast receiver for the flash-sale goods fragment. On "model_change" it re-renders the list
 * in the app's current display model, but only when the network is up; otherwise it shows a
 * network-error hint. On "change_want" it updates the want count of matching goods in the
 * fragment's mData and then redraws the list through groupAdapter.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.R;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.QiangQiangGoods;
import com.renritor.android.network.NetWorkHelper;

class QiangQiangChangeReceiver extends BroadcastReceiver
{
  final BaseQiangQiangFragment fragment;

  QiangQiangChangeReceiver(BaseQiangQiangFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (action.equals("model_change"))
    {
      // The activity may be null once the fragment is detached, so the hint is shown only for a
      // non-null activity, which is cast to IShowHint.
      Context activity = this.fragment.getActivity();
      if (!NetWorkHelper.IsHaveInternet(activity))
      {
        if (activity != null)
          ((IShowHint)activity).showHint(activity.getString(R.string.network_error));
      }
      else
        this.fragment.refreshAdapter(QApplication.getApp().getModel(), false);
    }
    else if (action.equals("change_want"))
    {
      // A missing extra gives 0, which then matches only goods whose id is 0.
      long goodsId = intent.getLongExtra("goodsId", 0L);
      int i = 0;
      // The loop does not stop at the first match, so duplicate entries with the same goods id are
      // each incremented and flagged.
      while (i < this.fragment.mData.size())
      {
        if (((QiangQiangGoods)this.fragment.mData.get(i)).goods_id == goodsId)
        {
          QiangQiangGoods goods = (QiangQiangGoods)this.fragment.mData.get(i);
          goods.want_count = (1 + goods.want_count);
          ((QiangQiangGoods)this.fragment.mData.get(i)).is_for_me = 1;
        }
        i++;
      }
      // The adapter is notified even when nothing matched.
      this.fragment.groupAdapter.notifyDataSetChanged();
    }
  }
}
