/*
 * Broadcast receiver for the watched-goods list. On "change_collection" it removes the first goods
 * whose id matches the broadcast Goods, and lowers the loader's counters to match. It then
 * refreshes the header and the adapter whether or not anything was removed.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.data.AttentionGoods;
import com.renritor.android.data.Goods;

class StareAtCollectionReceiver extends BroadcastReceiver
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtCollectionReceiver(BaseStareAtGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("change_collection"))
    {
      // The "data" extra must hold a Goods, because its id is read below without a null check.
      Goods goods = (Goods)intent.getParcelableExtra("data");
      intent.getBooleanExtra("collection", false);
      int i = 0;
      while (i < this.fragment.mGoods.size())
      {
        if (goods.id != ((AttentionGoods)this.fragment.mGoods.get(i)).goods.id)
        {
          i++;
          continue;
        }
        // Every removal lowers total_count by one. Flag 3 also lowers up_price_count and flag 4
        // lowers down_price_count. For example, counts of 5/2/1 with flag 3 become 4/1/1.
        this.fragment.mDataLoader.total_count = (-1 + this.fragment.mDataLoader.total_count);
        if (((AttentionGoods)this.fragment.mGoods.get(i)).up_or_down_flag == 3)
          this.fragment.mDataLoader.up_price_count = (-1 + this.fragment.mDataLoader.up_price_count);
        else if (((AttentionGoods)this.fragment.mGoods.get(i)).up_or_down_flag == 4)
          this.fragment.mDataLoader.down_price_count = (-1 + this.fragment.mDataLoader.down_price_count);
        // The break ends the loop after the first match, so removing an element never shifts the
        // index being visited.
        this.fragment.mGoods.remove(this.fragment.mGoods.get(i));
        break;
      }
      this.fragment.refreshHeaderView();
      this.fragment.mAdapter.notifyDataSetChanged();
    }
  }
}
