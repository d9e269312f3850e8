/*
 * Broadcast receiver for the tag goods list. It handles four actions and ignores "change_greate"
 * and anything else. A login resets the loader and reloads. A collection change updates the
 * matching goods in mGoods. A display model change switches layouts when online. A dislike refresh
 * removes disliked goods.
 */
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

  TagGoodsReceiver(BaseTagGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (!action.equals("change_greate"))
    {
      if (action.equals("user_login"))
      {
        // The loader is reset before the reload, so paging starts again from the first page for
        // the logged-in user.
        this.fragment.mDataLoader.reset();
        this.fragment.loadData(true, true);
      }
      else if (action.equals("change_collection"))
      {
        Goods goods = (Goods)intent.getParcelableExtra("data");
        boolean collection = intent.getBooleanExtra("collection", false);
        // The loop does not stop at the first match, so every entry with the broadcast id is
        // updated.
        for (int i = 0; i < this.fragment.mGoods.size(); i++)
        {
          if (goods.id == ((Goods)this.fragment.mGoods.get(i)).id)
          {
            // collection_num changes only when collection_status actually flips, so a repeated
            // broadcast with the same flag does not count twice.
            if (collection)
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
        // The adapter is notified even when no goods matched.
        this.fragment.notifyCurrentAdapter();
      }
      else if (action.equals("model_change"))
      {
        // The activity may be null once the fragment is detached, so the error hint is shown only
        // for a non-null activity, which is cast to IShowHint.
        Context activity = this.fragment.getActivity();
        if (!NetWorkHelper.IsHaveInternet(activity))
        {
          if (activity != null)
            ((IShowHint)activity).showHint(activity.getString(R.string.network_error));
        }
        else
          this.fragment.switchDisplayModel(QApplication.getApp().getModel(), false);
      }
      else if (action.equals("dislike_refresh"))
      {
        this.fragment.removeDislikedGoods();
      }
    }
  }
}
