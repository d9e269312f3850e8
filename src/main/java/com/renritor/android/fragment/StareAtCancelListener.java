/*
 * Negative-button handler for the watched-goods dialog. It only cancels the dialog.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

class StareAtCancelListener
  implements DialogInterface.OnClickListener
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtCancelListener(BaseStareAtGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
