package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class OfferListAdapter$ViewHolder
{
  public ImageView game_newlist_appIcon;
  public TextView tv_appName;
  public TextView tv_appSize;
  public TextView tv_taskContent;
  final OfferListAdapter adapter;

  public OfferListAdapter$ViewHolder(OfferListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
