/*
 * Lays out the fragment's monitor keys as rows of three slots for a list view. Each row is a
 * horizontal layout filled with key views for existing keys and empty views for the slots after
 * them. The adapter reads keys, page size, edit flag, inflater and listeners from the fragment, so
 * the fragment must notify it after any of these change. Child views are passed through a typed
 * pool on the way out and in.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.renritor.android.R;
import com.renritor.android.data.MonitorKey;
import com.renritor.android.view.MonitorkeyItemEmptyView;
import com.renritor.android.view.MonitorkeyItemEmptyView.State;
import com.renritor.android.view.MonitorkeyItemView;

class MonitorKeysGridAdapter extends BaseAdapter
{
    /**
     * Three pool slots exist, though only types 0 (key view) and 1 (empty view) are used below.
     */
    private RecycledViewPool pool = new RecycledViewPool(3);
    final UserMonitorKeysFragment fragment;
    MonitorKeysGridAdapter(UserMonitorKeysFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public int getCount()
    {
        // Row count is rounded up to whole rows of three and kept at a minimum. Editing with 5
        // keys gives ceil(5/3)=2, raised to 4. Not editing, one extra slot is reserved for the add
        // button: 5 keys give ceil(6/3)=2 rows and 6 keys give ceil(7/3)=3.
        int count = fragment.getKeyCount();
        if (fragment.editing)
            count = Math.max(4, (int)Math.ceil(count / 3f));
        else
            count = Math.max(2, (int)Math.ceil((count + 1) / 3f));
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // Rows have no single backing item, so no item object is returned.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent)
    {   

        // A recycled row is cleared of its children first. Each child loses its click listener and
        // goes to the pool so the row can be filled afresh.
        LinearLayout row = (LinearLayout)contentView;
        if (row == null)
            row = (LinearLayout)fragment.inflater.inflate(R.layout.colume3_linear_item, parent, false);
        else
        {
            int count = row.getChildCount();
            for (int i = 0; i < count; i++)
            {
                View v = row.getChildAt(i);
                v.setOnClickListener(null);
                recycleView(v);
            }
            row.removeAllViews();
        }
        // Row p covers item indices 3p to 3p+2; for example, row 2 covers items 6, 7 and 8.
        int rangeEnd = (position + 1) * 3;
        int itemSize = fragment.getKeyCount();
        // Being at or above the page size disables the add slot in the loop below.
        boolean isKeyLimited = itemSize >= fragment.pageSize;

        for (int i = 3 * position; i < rangeEnd; i++)
        {
            // Indices below the key count get a key view bound to that key, the fragment's edit
            // flag and the shared action listener.
            if (i < itemSize)
            {
                MonitorkeyItemView monitorkeyItemView = (MonitorkeyItemView)obtainView(0, row);
                monitorkeyItemView.setData(i, (MonitorKey)fragment.monitorKeys.get(i));
                monitorkeyItemView.setEditeMode(fragment.editing);
                monitorkeyItemView.setActionListener(fragment.actionListener);
                row.addView(monitorkeyItemView);
            }
            else
            {
                MonitorkeyItemEmptyView monitorkeyItemEmptyView = (MonitorkeyItemEmptyView)obtainView(1, row);
                State state = MonitorkeyItemEmptyView.State.Empty;
                // In edit mode every empty slot is a placeholder wired to the retry listener.
                // Outside edit mode, only the slot right after the last key becomes the add slot,
                // shown as Disable when the limit is reached. Any later slots stay Empty with no
                // listener set here.
                if (fragment.editing)
                {
                    state = State.PlaceHolder;
                    monitorkeyItemEmptyView.setOnClickListener(fragment.retryClickListener);
                }
                else if (i == itemSize){
                    state = isKeyLimited ? MonitorkeyItemEmptyView.State.Disable : MonitorkeyItemEmptyView.State.Add;
                    monitorkeyItemEmptyView.setOnClickListener(fragment.editClickListener);
                }
                monitorkeyItemEmptyView.setData(i, state);
                row.addView(monitorkeyItemEmptyView);
            }
        }
        return row;
    }
    /**
     * Views of types other than the two item views are not pooled.
     */
    private void recycleView(View v){
        if(v instanceof MonitorkeyItemView){
            pool.recycle(0 , v);
        }
        else if(v instanceof MonitorkeyItemEmptyView){
            pool.recycle(1 , v);
        }
    }
    /**
     * Falls back to inflating the layout for the type when the pool gives nothing; an unknown type
     * returns null.
     */
    private View obtainView(int type , LinearLayout parent){
        View ret = pool.obtain(type);
        if(ret==null){
            switch(type){
                case 0:
                    ret = fragment.inflater.inflate(R.layout.monitorkey_item , parent, false);
                    break;
                case 1:
                    ret = fragment.inflater.inflate(R.layout.monitorkey_item_empty , parent, false);
                    break;
                default:break;
            }
        }
        return ret;
    }
}
