package com.renritor.android.view;

public enum MonitorkeyItemEmptyView$State{
    Empty,
    Add,
    Disable,
    PlaceHolder,
}
