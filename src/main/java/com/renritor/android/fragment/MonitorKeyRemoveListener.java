/*
 * Confirms removal of a monitored keyword from the subscribe home list. When offline it only shows
 * the no-network hint. Otherwise it removes the key from the fragment's items list and lowers the
 * monitor header's count, dropping the header once the count reaches zero. It then deletes the key
 * through MonitorKeysHelper, puts back the empty placeholder if the list is empty, and notifies
 * the adapter.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.R;
import com.renritor.android.app.IShowHint;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.data.MonitorKeysHelper;
import com.renritor.android.network.NetWorkHelper;

class MonitorKeyRemoveListener implements DialogInterface.OnClickListener
{
    final SubscribeHomeItemLongClickListener outer;
    final Object item;
    final int position;
    
    MonitorKeyRemoveListener (SubscribeHomeItemLongClickListener outer, Object item, int position)
    {
        this.outer = outer;
        this.item = item;
        this.position = position;
    }
    
    @Override
    public void onClick (DialogInterface arg0, int arg1)
    {
        if (!NetWorkHelper.IsHaveInternet(outer.homeFragment.getActivity()))
        {
            ((IShowHint)outer.homeFragment.getActivity()).showHint(outer.homeFragment.getString(R.string.network_none));
        }
        else
        {
            outer.homeFragment.items.remove((MonitorKey)item);
            outer.homeFragment.monitorHeader.count --;
            if (outer.homeFragment.monitorHeader.count <= 0)
            {
                outer.homeFragment.items.remove(outer.homeFragment.monitorHeader);
            }
            // The stored key is deleted by its name, whereas channels and shops are unsubscribed
            // by their numeric id.
            MonitorKeysHelper.get().deleteKey(outer.homeFragment.getActivity(), ((MonitorKey) item).name);
            if (outer.homeFragment.items.size() == 0)
            {
                outer.homeFragment.items.add(outer.homeFragment.emptyPlaceholder);
            }
            outer.homeFragment.adapter.notifyDataSetChanged();
        }
    }

}
