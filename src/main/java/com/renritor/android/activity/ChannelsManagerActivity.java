/*
 * Lists the subscribable channels from ChannelsHelper as checkable rows in a ListView, and hands
 * the title-bar right button to DoneClickListener. Each row is filled by bindChannelView, which
 * shows the channel name and checked state and sends clicks to ChannelClickListener. Rows can also
 * expand and collapse: enableFor measures a row's content, bindExpandable caches that height per
 * position in expandedHeights, and setItemVisibility combines the cache with hiddenPositions to
 * hide or show the content. The screen slides in with the bottom animations and leaves with the
 * top ones.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.ExpandCollapseAnimation;

import java.util.BitSet;
import java.util.List;

public class ChannelsManagerActivity extends BaseActivity {

	/**
	 * Launching through here pairs the start with the bottom slide animations, which finish()
	 * mirrors with the top slide pair.
	 */
	public static void startActivity(Activity activity) {
		activity.startActivity(new Intent(activity, ChannelsManagerActivity.class));
		activity.overridePendingTransition(R.anim.slide_bottom_up,
				R.anim.slide_bottom_down);
	}
	
	List channels;
	private ListView channelListView;
	ChannelsAdapter adapter;
	LayoutInflater inflater;
	
	int selectedPosition = -1;
	/**
	 * Positions whose expandable content is collapsed; setItemVisibility reads it to choose
	 * between hidden and shown.
	 */
	BitSet hiddenPositions = new BitSet();
	private BitSet unusedPositions = new BitSet();
	
	/** Maps from view position to height. */
	private final SparseIntArray expandedHeights = new SparseIntArray(20);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channels_manager);
		
		inflater = LayoutInflater.from(this);
		
		TitleView titleView = (TitleView)findViewById(R.id.tvTitle);
		titleView.setTitle(R.string.title_activity_channels_manager);
		
		titleView.getRightView().setOnClickListener(new DoneClickListener(this));
		
		channels = ChannelsHelper.get(this).getSubscribableChannels();
		channelListView = (ListView)findViewById(R.id.list);
		
		adapter = new ChannelsAdapter(this);
		channelListView.setAdapter(adapter);
		
	}

	private SuperCardToast toast;
	/**
	 * Only one toast is on screen at a time, because a previous one that is still showing is
	 * dismissed immediately before the new one is built. Any exception while building or showing
	 * is printed and swallowed, so a toast failure never ends the screen.
	 */
	void showToast(int resId) {
		if(toast != null) {
			if(toast.isShowing()) {
				toast.dismissImmediately();
			}
		}
		
		try {
			toast = new SuperCardToast(this,
					SuperToast.Type.STANDARD);
			toast.getView().setBackgroundDrawable(null);
			toast.setDuration(2750);
			toast.setSwipeToDismiss(false);
			toast.setTouchToDismiss(false);
			toast.setTextColor(Color.BLACK);
			toast.getTextView().setGravity(Gravity.CENTER);
			toast.setText(getString(resId));
			toast.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_top_up,
				R.anim.slide_top_down);
	}
	
	void bindChannelView(CheckedTextView textView, Channel item) {
		textView.setText(item.dataBean.name);
		textView.setChecked(item.isSelected());
		// The listener is set again on every bind, so a recycled row always acts on the channel it
		// currently shows.
		textView.setOnClickListener(new ChannelClickListener(this, item));
	}
	
	private View getHolderTitle(View view) {
		return ((ItemHolder)view.getTag()).titleView;
	}
	
	private View getHolderContent(View view) {
		return ((ItemHolder)view.getTag()).contentView;
	}
	
	private void setItemVisibility(View item, int position) {
		  LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
		  // A hidden item is set to GONE and also gets a negative bottom margin equal to its
		  // cached height, e.g. 120 px gives -120. A shown item has its margin reset to 0. A
		  // position that was never cached reads as 0.
		  if (hiddenPositions.get(position)) {
		    item.setVisibility(View.GONE);
		    params.bottomMargin = 0 - expandedHeights.get(position);
		  } else {
		    item.setVisibility(View.VISIBLE);
		    params.bottomMargin = 0;
		  }
		}
	
	public void enableFor(View view, int position) {
		View titleView = getHolderTitle(view);
		View contentView = getHolderContent(view);
		// Measuring here makes getMeasuredHeight valid when bindExpandable first caches the height
		// for this position.
		contentView.measure(view.getWidth(), view.getHeight());
		bindExpandable(titleView, contentView, position);
	}
  
	private void bindExpandable(final View headerView, final View expandableChild, final int position) {
	    // -1 marks a position with no cached height. The height is stored only on the first bind,
	    // so later binds reuse it even if the content's size has changed.
	    int desiredHeight = expandedHeights.get(position, -1);
	    if (desiredHeight == -1) {
	      desiredHeight  = expandableChild.getMeasuredHeight();
	      expandedHeights.put(position, desiredHeight);
	      setItemVisibility(expandableChild, position);
	    } else {
	      setItemVisibility(expandableChild, position);
	    }
	    
	    headerView.setOnClickListener(new ExpandClickListener(this, expandableChild, position));
	    
	  }
	
	final void animateExpand(View item, int position) {
		// The item's position goes into ExpandCollapseAnimation, which runs for 330 ms.
		Animation animation = new ExpandCollapseAnimation(item, position);
		animation.setDuration(330);
		item.startAnimation(animation);
	}
}
