package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.data.Account;
import com.renritor.android.data.AttentionGoods;

class StareAtCollectionConfirmListener
  implements DialogInterface.OnClickListener
{
  final BaseStareAtGoodsListFragment fragment;
  final int position;

  StareAtCollectionConfirmListener(BaseStareAtGoodsListFragment paramBaseStareAtGoodsListFragment, int paramInt)
  {
    this.fragment = paramBaseStareAtGoodsListFragment;
    this.position = paramInt;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Account localAccount = Account.get();
    Boolean localBoolean = Boolean.valueOf(((AttentionGoods)this.fragment.mGoods.get(this.position)).goods.collection_status);
    AttentionGoods localAttentionGoods = (AttentionGoods)this.fragment.mGoods.get(this.position);
    localAccount.doCollection(localBoolean, null, localAttentionGoods);
  }
}
