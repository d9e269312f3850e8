package com.renritor.android.fragment;

public interface SelectShareDialog$OnSelectShareListener
{
    public abstract void onSelectShare(int shareType, String channel, String shreUrl);
}
