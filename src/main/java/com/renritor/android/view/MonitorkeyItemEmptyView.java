/*
 * Placeholder item whose icon image and background are switched by setData according to a State
 * value. The icon is looked up once in onFinishInflate, so the view must be inflated from a layout
 * that contains R.id.icon before setData runs.
 */
package com.renritor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renritor.android.R;

public class MonitorkeyItemEmptyView extends RelativeLayout {
    private static final int[] stateIds = new int[]{R.drawable.monitorkey_empty_placeholder,};
    private boolean selected = false;

    public MonitorkeyItemEmptyView(Context context) {
        super(context);
    }
    public MonitorkeyItemEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MonitorkeyItemEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ImageView iconView;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView)findViewById(R.id.icon);
    }

    /**
     * position is not used; the look depends only on state, e.g. Add sets both the add image and
     * the add background.
     */
    public void setData(int position, MonitorkeyItemEmptyView.State state){
        switch (state){
            case Disable:{
                iconView.setImageResource(R.drawable.monitorkey_empty_disable);
                iconView.setBackgroundResource(R.drawable.monitorkey_empty_bg);
                break;
            }
            case Add:{
                iconView.setImageResource(R.drawable.monitorkey_empty_add);
                iconView.setBackgroundResource(R.drawable.monitorkey_empty_add_bg);
                break;
            }
            // Empty keeps the plain background but shows no image.
            case Empty:{
                iconView.setImageDrawable(null);
                iconView.setBackgroundResource(R.drawable.monitorkey_empty_bg);
                break;
            }
            // PlaceHolder has no case of its own and lands here, clearing both image and
            // background so the cell is blank.
            default:{
                iconView.setImageDrawable(null);
                iconView.setBackgroundDrawable(null);
                break;
            }
        }
    }



/**
 * Display modes chosen by callers of setData.
 */
public enum State{
    Empty,
    Add,
    Disable,
    PlaceHolder,
}
}
