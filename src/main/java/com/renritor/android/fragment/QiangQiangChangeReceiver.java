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

  QiangQiangChangeReceiver(BaseQiangQiangFragment paramBaseQiangQiangFragment)
  {
    this.fragment = paramBaseQiangQiangFragment;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if (str.equals("model_change"))
    {
      Context localObject = this.fragment.getActivity();
      if (!NetWorkHelper.IsHaveInternet(localObject))
      {
        if (localObject != null)
          ((IShowHint)localObject).showHint(localObject.getString(R.string.network_error));
      }
      else
        this.fragment.refreshAdapter(QApplication.getApp().getModel(), false);
    }
    else if (str.equals("change_want"))
    {
      long l = paramIntent.getLongExtra("goodsId", 0L);
      int i = 0;
      while (i < this.fragment.mData.size())
      {
        if (((QiangQiangGoods)this.fragment.mData.get(i)).goods_id == l)
        {
          QiangQiangGoods localQiangQiangGoods = (QiangQiangGoods)this.fragment.mData.get(i);
          localQiangQiangGoods.want_count = (1 + localQiangQiangGoods.want_count);
          ((QiangQiangGoods)this.fragment.mData.get(i)).is_for_me = 1;
        }
        i++;
      }
      this.fragment.groupAdapter.notifyDataSetChanged();
    }
  }
}
