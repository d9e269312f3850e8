package com.renritor.android.fragment;

public interface SearchOverviewDialog$OnCloseListner
{
  void onClose();
}
