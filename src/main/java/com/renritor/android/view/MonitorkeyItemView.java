/*
 * List item that shows one MonitorKey's name and update count and forwards taps to an
 * ActionListener. onFinishInflate binds the child views, hooks the content area for click and long
 * click and the delete icon for click, then applies the current edit mode. setData stores the key
 * and fills both texts. In edit mode the delete icon is shown, and the click callbacks receive the
 * edit flag together with the view and the key.
 */
package com.renritor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.Utils;
import com.renritor.android.data.MonitorKey;

public class MonitorkeyItemView extends RelativeLayout implements View.OnClickListener {
    private static final int[] iconIds = new int[]{R.drawable.monitorkey_placeholder,R.drawable.monitorkey_placeholder_orange,R.drawable.monitorkey_placeholder_purple,R.drawable.monitorkey_placeholder_green,R.drawable.monitorkey_placeholder_blue};
    private static final int[] colorIds = new int[]{R.color.h_head_text_color,R.color.orange,R.color.purple,R.color.green,R.color.blue,};
    /**
     * Key from the last setData call, null before that; this is what the listeners receive.
     */
    MonitorKey monitorKey;

    public MonitorkeyItemView(Context context) {
        super(context);
    }
    public MonitorkeyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MonitorkeyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    private ViewGroup contentView;
    private TextView nameView;
    private TextView countView;
    private ImageView deleteView;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = (ViewGroup)findViewById(R.id.content_container);
        nameView = (TextView)findViewById(R.id.name);
        countView = (TextView)findViewById(R.id.count);
        deleteView = (ImageView)findViewById(R.id.delete);

        contentView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        contentView.setOnLongClickListener(new ItemLongClickListener(this));
        // setEditeMode touches deleteView, so it can only run after the lookups above; this
        // applies whatever value editMode already holds.
        setEditeMode(editMode);
    }

    /**
     * Reads key.name and key.count directly, so key must be non-null.
     */
    public void setData(int position, MonitorKey key){
        monitorKey = key;
        setName(key.name);
        setCount(key.count);
    }

    public void setName(String name){
        Utils.setAutoSizeText(getContext(), nameView, name);
    }

    public void setCount(int count){
        // Counts of zero or below show no_update; a count of 3, for example, is formatted into
        // new_update_count.
        if (count > 0){
            countView.setText(getContext().getString(R.string.new_update_count, count));
        }else{
            countView.setText(R.string.no_update);
        }
    }

    boolean editMode = false;
    public void setEditeMode(boolean enable){
        editMode = enable;
        // GONE rather than INVISIBLE, so the delete icon takes no space outside edit mode.
        deleteView.setVisibility(editMode ? VISIBLE : GONE);
    }

    MonitorkeyItemView.ActionListener actionListener;
    public void setActionListener(MonitorkeyItemView.ActionListener listener){
        this.actionListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored; the source is matched by identity against the
        // two bound children, and long clicks go through ItemLongClickListener instead of this
        // method.
        if (null != actionListener){
            if (v == contentView){
                actionListener.onClick(MonitorkeyItemView.this, monitorKey, editMode);
            }else if (v == deleteView){
                actionListener.onDelete(this, monitorKey, editMode);
            }
        }
    }

/**
 * Callbacks for a content tap, a long press and a delete tap; each gets the item view, its
 * MonitorKey and whether edit mode was on.
 */
public interface ActionListener {
    public void onClick(MonitorkeyItemView view, MonitorKey key, boolean editMode);
    public void onLongClick(MonitorkeyItemView view, MonitorKey key, boolean editMode);
    public void onDelete(MonitorkeyItemView view,MonitorKey key, boolean editMode);
}
}
