/*
 * Reacts to app broadcasts for the hot-goods fragment, dispatching on the intent action. A login
 * resets the loader and reloads. A collection change patches the matching goods in place and
 * redraws. A model change switches the fragment's model when online, and a dislike broadcast
 * re-filters the list.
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

class HotGoodsBroadcastReceiver extends BroadcastReceiver
{
  final BaseHotGoodsListFragment fragment;

  HotGoodsBroadcastReceiver(BaseHotGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onReceive(Context ctx, Intent intent) {
    String act = intent.getAction();
    if (act.equals("change_greate")) {
    }
    else if (act.equals("user_login"))
    {
      this.fragment.mDataLoader.reset();
      this.fragment.loadData(true, true);
    }
    else if (act.equals("change_collection"))
    {
      Goods goods = (Goods)intent.getParcelableExtra("data");
      // A true flag clears the collected state and a false flag sets it. Each update happens only
      // when the item's current state differs, so a repeated broadcast does not change the count
      // twice.
      boolean status = intent.getBooleanExtra("collection", false);
      // Every item with the same id is updated, so duplicate entries in mGoods stay in step.
      for (int i = 0; i < this.fragment.mGoods.size(); i++) {
        if (goods.id == ((Goods) this.fragment.mGoods.get(i)).id) {
          if (status) {
            if (((Goods) this.fragment.mGoods.get(i)).collection_status) {
              ((Goods) this.fragment.mGoods.get(i)).collection_status = false;
              ((Goods) this.fragment.mGoods.get(i)).collection_num -= 1;
              QLog.LOGD("goods.collection改为:false");
            }
          } else if (!((Goods) this.fragment.mGoods.get(i)).collection_status) {
            ((Goods) this.fragment.mGoods.get(i)).collection_status = true;
            ((Goods) this.fragment.mGoods.get(i)).collection_num += 1;
            QLog.LOGD("goods.collection改为:true");
          }
        }
      }

      // Redraws once after the whole list is checked, even if no id matched.
      this.fragment.notifyCurrentAdapter();
    } else if (act.equals("model_change")) {
    	Context c = fragment.getActivity();
    	// When offline, the model stays as it is and only a network hint is shown.
    	if(!NetWorkHelper.IsHaveInternet(c))
    	{
    		if (c != null){
    			((IShowHint)c).showHint(c.getString(R.string.network_error));
    		}
    	}else{
    		// Uses the model currently stored in the application object.
    		this.fragment.switchModel(QApplication.getApp().getModel(), false);
    	}
    	
    } else if (act.equals("dislike_refresh")) {
      this.fragment.removeDislikedGoods();
    }
  }
}
