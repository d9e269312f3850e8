/*
 * Long-press handler for the subscribe home list that opens a removal confirmation for the pressed
 * keyword, channel or shop. It turns the list position into an adapter index and looks up the
 * item. It then wires the dialog's confirm button to the matching remove listener, which later
 * edits the fragment's items and refreshes the adapter. The cancel button gets no listener.
 */
package com.renritor.android.fragment;

import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.R;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.data.Channel;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.Shop;

class SubscribeHomeItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final SubscribeHomeFragment homeFragment;
    
    SubscribeHomeItemLongClickListener (SubscribeHomeFragment fragment)
    {
        homeFragment = fragment;
    }
    
    @Override
    public boolean onItemLongClick (AdapterView arg0,
            View view,
            int i,
            long l)
    {          
        final CommonAlertDialog dialog = new CommonAlertDialog(homeFragment.getActivity());
        // The dialog is shown first and its window is resized afterwards to the fragment width
        // minus 100 pixels, so a width of 720 gives 620.
        dialog.show();
        
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); 
        p.width = homeFragment.getWidth() - 100; 
        dialog.getWindow().setAttributes(p);  
        
        // The index i counts the pull-to-refresh list's own header views, so they are subtracted;
        // with one header view, i = 3 maps to adapter item 2.
        final int position = i - homeFragment.refreshView.getRefreshableView().getHeaderViewsCount();
        final Parcelable item = homeFragment.adapter.getItemAt(position);   
        if (item instanceof MonitorKey)
        {
            dialog.setMessage("确认要移除\"#" + ((MonitorKey) item).name + "\"#吗？", R.color.blue, 18);
            dialog.setNegtiveButton("确认移除", new MonitorKeyRemoveListener(this, item, position)); 
            dialog.setPositiveButton("取消", null);
        }
        if (item instanceof Channel)
        {
            dialog.setMessage("确认要移除#" + ((Channel) item).dataBean.name + "#吗？", R.color.blue, 18);
            dialog.setNegtiveButton("确认移除", new ChannelRemoveListener(this, item, position));
            dialog.setPositiveButton("取消", null);
            
        }
        if (item instanceof Shop)
        {
            dialog.setMessage("确认要移除\"#" + ((Shop) item).dataBean.name + "\"#吗？", R.color.blue, 18);
            dialog.setNegtiveButton("确认移除", new ShopRemoveListener(this, item, position));
            dialog.setPositiveButton("取消", null);
        }
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }
    
    
}
