package com.renritor.android.fragment;

public interface SelectLoginDialog$OnSelectLoginListener
{
    public abstract void onSelectLogin(int type);
}
