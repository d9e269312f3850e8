package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.R;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Goods;
import com.renritor.android.network.NetWorkHelper;

class TagGoodsReceiver extends BroadcastReceiver
{
  final BaseTagGoodsListFragment fragment;

  TagGoodsReceiver(BaseTagGoodsListFragment paramBaseTagGoodsListFragment)
  {
    this.fragment = paramBaseTagGoodsListFragment;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if (!str.equals("change_greate"))
    {
      if (str.equals("user_login"))
      {
        this.fragment.mDataLoader.reset();
        this.fragment.loadData(true, true);
      }
      else if (str.equals("change_collection"))
      {
        Goods localGoods = (Goods)paramIntent.getParcelableExtra("data");
        boolean bool = paramIntent.getBooleanExtra("collection", false);
        for (int i = 0; i < this.fragment.mGoods.size(); i++)
        {
          if (localGoods.id == ((Goods)this.fragment.mGoods.get(i)).id)
          {
            if (bool)
            {
              if (((Goods)this.fragment.mGoods.get(i)).collection_status)
              {
                ((Goods)this.fragment.mGoods.get(i)).collection_status = false;
                ((Goods)this.fragment.mGoods.get(i)).collection_num--;
                QLog.LOGD("goods.collection改为:false");
              }
            }
            else if (!((Goods)this.fragment.mGoods.get(i)).collection_status)
            {
              ((Goods)this.fragment.mGoods.get(i)).collection_status = true;
              ((Goods)this.fragment.mGoods.get(i)).collection_num++;
              QLog.LOGD("goods.collection改为:true");
            }
          }
        }
        this.fragment.notifyCurrentAdapter();
      }
      else if (str.equals("model_change"))
      {
        Context localContext = this.fragment.getActivity();
        if (!NetWorkHelper.IsHaveInternet(localContext))
        {
          if (localContext != null)
            ((IShowHint)localContext).showHint(localContext.getString(R.string.network_error));
        }
        else
          this.fragment.switchDisplayModel(QApplication.getApp().getModel(), false);
      }
      else if (str.equals("dislike_refresh"))
      {
        this.fragment.removeDislikedGoods();
      }
    }
  }
}
