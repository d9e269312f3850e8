package com.renritor.android.fragment;

import android.content.DialogInterface;

class StareAtCancelListener
  implements DialogInterface.OnClickListener
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtCancelListener(BaseStareAtGoodsListFragment paramBaseStareAtGoodsListFragment)
  {
    this.fragment = paramBaseStareAtGoodsListFragment;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
