package com.renritor.android.view;

import com.renritor.android.data.MonitorKey;

public interface MonitorkeyItemView$ActionListener {
    public void onClick(MonitorkeyItemView view, MonitorKey key, boolean editMode);
    public void onLongClick(MonitorkeyItemView view, MonitorKey key, boolean editMode);
    public void onDelete(MonitorkeyItemView view,MonitorKey key, boolean editMode);
}
