/*
 * Popup window that lists channels in a sticky-header list, with two header rows above it: one for
 * managing channels and one for all channels. The constructor inflates the layout through
 * setRootViewId, which builds the list, attaches the adapter and listeners, and clears the
 * selection. show measures the content and keeps the popup within the screen's width. It opens on
 * whichever side of the anchor has more room, shrinking the list if it would not fit, and then
 * picks an animation. The dismiss listener is told only when no selection was made since the last
 * show.
 */
package com.renritor.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.renritor.android.R;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;

import java.util.List;

import net.londatiga.android.PopupWindows;

public class ChannelPopMenu extends PopupWindows implements PopupWindow.OnDismissListener {
	private View rootView;
	private LayoutInflater inflater;
	StickyListHeadersListView channelListView;
	private View allChannelView;
	private int animStyle;
	/**
	 * Cleared in show and checked in onDismiss; package-private, so other classes in this package
	 * can set it.
	 */
	boolean selectionMade;
	private int contentWidth = 0;
	private ChannelPopMenu.OnDismissListener dismissListener;

	public static final int ANIM_GROW_FROM_LEFT = 1;
	public static final int ANIM_GROW_FROM_RIGHT = 2;
	public static final int ANIM_GROW_FROM_CENTER = 3;
	public static final int ANIM_REFLECT = 4;
	public static final int ANIM_AUTO = 5;

	public ChannelPopMenu(Context context) {
		super(context);
		// Must be set before setRootViewId, which inflates with it.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setRootViewId(R.layout.channel_pop_menu);
	}

	public void updateChannels(){
		channels = ChannelsHelper.get(mContext).getChannels();
		channelAdapter.notifyDataSetChanged();
	}
	
	public void setChannel(Channel channel) {
		if(channel != null) 
			selectedChannelId = channel.dataBean.id;
		else 
			selectedChannelId = -1;
		// An id of -1 stands for "all channels", so only that header row is marked selected.
		allChannelView.setSelected(selectedChannelId == -1);
		channelAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Channel list adapter
	 */
	ChannelListAdapter channelAdapter = new ChannelListAdapter(this);
	/**
	 * Field initializers run before the constructor body, so the adapter already exists when
	 * setRootViewId attaches it.
	 */
	int selectedChannelId = -1;
	List channels = ChannelsHelper.get(mContext).getChannels();

	View.OnClickListener viewClickListener;
	public void setOnViewClickListener(View.OnClickListener listener) {
		this.viewClickListener = listener;
	}

	/**
	 * Set root view.
	 * 
	 * @param id
	 *            Layout resource id
	 */
	public void setRootViewId(int id) {
		rootView = (ViewGroup) inflater.inflate(id, null);

		channelListView = (StickyListHeadersListView) rootView.findViewById(R.id.channelListView);

		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(rootView);
		
		View headerView1 = inflater.inflate(R.layout.channel_pop_menu_header, channelListView, false);
		// The first header gets a fixed id and the "manage channels" text; the second keeps its
		// name view as allChannelView for setChannel.
		headerView1.setId(R.id.ChannelPopMenu_action_channel);
		TextView headerTitle1 = (TextView) headerView1.findViewById(R.id.channel_name);
		headerTitle1.setText(R.string.manage_channels);
		channelListView.addHeaderView(headerView1);
		
		View headerView2 = inflater.inflate(R.layout.channel_pop_menu_header, channelListView, false);
		allChannelView = headerView2.findViewById(R.id.channel_name);
		channelListView.addHeaderView(headerView2);
		
		channelListView.setAdapter(channelAdapter);
		channelListView.setOnItemClickListener(new ChannelItemClickListener(this));
		channelListView.setOnHeaderClickListener(new ChannelHeaderClickListener(this));
		rootView.findViewById(R.id.close_button).setOnClickListener(new ChannelCloseClickListener(this));
		
		// Must come after allChannelView and the adapter are set, since setChannel uses both.
		setChannel(null);
	}

	/**
	 * Set animation style
	 * 
	 * @param animStyle
	 *            animation style
	 */
	public void setAnimStyle(int animStyle) {
		this.animStyle = animStyle;
	}

	/**
	 * Show quickaction popup. Popup is automatically positioned, on top or
	 * bottom of anchor view.
	 * 
	 */
	public void show(View anchor) {
		preShow();

		selectionMade = false;

		int xPos, yPos, arrowPos;

		int[] location = new int[2];

		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]	+ anchor.getHeight());

		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

		// AT_MOST lets the content take its natural size, capped at the full display size.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST);
		rootView.measure(widthSpec, heightSpec);

		int rootHeight = rootView.getMeasuredHeight();

		// The width is measured only on the first show and reused afterwards.
		if (contentWidth == 0) {
			contentWidth = rootView.getMeasuredWidth();
		}

		// automatically get X coord of popup (top left)
		int right = anchorRect.left + contentWidth;
		// With a screen width of 720, an anchor at left 600 and width 100, and content 300 wide,
		// right is 900, so xPos = 600 - 200 = 400 and the popup's right edge lines up with the
		// anchor's right edge at 700.
		if (right > screenWidth) {
			xPos = anchorRect.left - (contentWidth - anchor.getWidth());
			if (xPos < 0)
				xPos = 0;
			arrowPos = anchorRect.centerX() - xPos;
		} else {
			// An anchor wider than the content gets the popup centred under it; otherwise the left
			// edges line up.
			if (anchor.getWidth() > contentWidth) {
				xPos = anchorRect.centerX() - (contentWidth / 2);
			} else {
				xPos = anchorRect.left;
			}
			arrowPos = anchorRect.centerX() - xPos;
		}

		int topHeight = anchorRect.top;
		int bottomHeight = screenHeight - anchorRect.bottom;
		// With a screen height of 1280 and an anchor spanning 1000 to 1080, there are 1000 pixels
		// above and 200 below, so the popup goes on top.
		boolean onTop = topHeight > bottomHeight ? true : false;

		if (onTop) {
			// If the content is taller than the space above, the popup is pinned near the top and
			// the list is shortened instead.
			if (rootHeight > topHeight) {
				yPos = 15;
				channelListView.getLayoutParams().height = topHeight - anchor.getHeight();
			} else {
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			yPos = anchorRect.bottom;

			// Below the anchor, the list is clipped to the space that remains under it.
			if (rootHeight > bottomHeight) {
				channelListView.getLayoutParams().height = bottomHeight;
			}
		}

		setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

		mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Set animation style
	 * 
	 * @param screenWidth
	 *            screen width
	 * @param requestedX
	 *            distance from left edge
	 * @param onTop
	 *            flag to indicate where the popup should be displayed. Set TRUE
	 *            if displayed on top of anchor view and vice versa
	 */
	private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
		int arrowPos = requestedX;

		switch (animStyle) {
		case ANIM_GROW_FROM_LEFT:
			mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			break;

		case ANIM_GROW_FROM_RIGHT:
			mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			break;

		case ANIM_GROW_FROM_CENTER:
			mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			break;

		case ANIM_REFLECT:
			mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);

			break;

		case ANIM_AUTO:
			// With a screen width of 720, quarter is 180: x ≤ 180 uses the left animation, 181–539
			// the centre one, and ≥ 540 the right one. The default animStyle of 0 matches no case
			// and leaves the window's animation unchanged.
			if (arrowPos <= screenWidth / 4) {
				mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			} else if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4)) {
				mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			} else {
				mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			}

			break;
		}
	}

	public void setOnDismissListener(ChannelPopMenu.OnDismissListener listener) {
		// Registers this object through the PopupWindow.OnDismissListener overload, so onDismiss
		// below can filter dismissals, and then stores the caller's listener.
		setOnDismissListener(this);
		this.dismissListener = listener;
	}

	ChannelPopMenu.OnSelectChannelListener selectChannelListener;
	public void setOnChannelSelectedListener(ChannelPopMenu.OnSelectChannelListener listener) {
		this.selectChannelListener = listener;
	}

	@Override
	public void onDismiss() {
		if (!selectionMade && dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

/**
 * Listener for item click
 * 
 */
public interface OnActionItemClickListener {
	public abstract void onItemClick(ChannelPopMenu source, int pos, int actionId);
}

/**
 * Listener for window dismiss
 * 
 */
public interface OnDismissListener {
	public abstract void onDismiss();
}

public interface OnSelectChannelListener {
	public abstract void onSelected(Channel channel);
}
}
