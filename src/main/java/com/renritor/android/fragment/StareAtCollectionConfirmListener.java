/*
 * Confirm-button handler for the watched-goods dialog. It passes the goods at a fixed list
 * position to the account's collection call.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.data.Account;
import com.renritor.android.data.AttentionGoods;

class StareAtCollectionConfirmListener
  implements DialogInterface.OnClickListener
{
  final BaseStareAtGoodsListFragment fragment;
  /**
   * The index into mGoods is captured when the dialog is built, so it must still point at the same
   * goods when the button is pressed.
   */
  final int position;

  StareAtCollectionConfirmListener(BaseStareAtGoodsListFragment fragment, int position)
  {
    this.fragment = fragment;
    this.position = position;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    Account account = Account.get();
    // The current collection status is passed along with the goods, which lets Account decide
    // which way to change it. The second argument is always null here.
    Boolean collectionStatus = Boolean.valueOf(((AttentionGoods)this.fragment.mGoods.get(this.position)).goods.collection_status);
    AttentionGoods attentionGoods = (AttentionGoods)this.fragment.mGoods.get(this.position);
    account.doCollection(collectionStatus, null, attentionGoods);
  }
}
