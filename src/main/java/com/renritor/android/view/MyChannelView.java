/*
 * Manages two channel grids: the user's chosen tags in a DragGrid and the remaining tags in an
 * OtherGridView, both loaded from TagHelper in initData. Taps move a tag between the two adapters,
 * and the isMoving and isRefreshing flags block a second move until a posted runnable refreshes
 * the receiving grid. Changes are found by comparing oldTagString, a snapshot of the user list,
 * with the current tag string. On a change, top tags flagged by getFragmentFlag are appended to
 * the "blacklist_tag" setting and updateUserTags saves and uploads both lists.
 */
package com.renritor.android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.adapter.DragAdapter;
import com.renritor.android.adapter.DragAdapter.OnDeleteItemListener;
import com.renritor.android.adapter.DragAdapter.OnLongClickListener;
import com.renritor.android.adapter.DragAdapter.OnViewClickListener;
import com.renritor.android.adapter.OtherAdapter;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Tag;
import com.renritor.android.data.TagHelper;

import java.util.ArrayList;
import java.util.List;

public class MyChannelView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, DragAdapter.OnLongClickListener, DragAdapter.OnViewClickListener {

	public static final int BOTTOM = 4;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int TOP = 3;

	/**
	 * 用户栏目
	 * */
	public 
	DragAdapter userAdapter;
	/**
	 * 栏目对应ListView
	 * */
	DragGrid dragGrid;
	/**
	 * Static, so one edit state is shared by every instance and by other classes; it decides
	 * whether a tap in the user grid selects a channel or removes it.
	 */
	public static boolean isEdit = false;
	public static String changeTags = "";
	/**
	 * Tag string of the user list as last loaded or saved; it is compared with the current string
	 * to decide whether anything must be stored.
	 */
	public String oldTagString;
	/**
	 * Static guard set when a tag starts moving and cleared by the posted runnable that refreshes
	 * the grid, so taps arriving in between are ignored.
	 */
	public static boolean isMoving = false;

	/**
	 * 其它栏目
	 * */
	OtherAdapter otherAdapter;
	/**
	 * 其它栏目对应ListView
	 * */
	OtherGridView otherGrid;
	List otherTagList = new ArrayList();
	public List<Tag> userChannelList = new ArrayList();

	public TextView tvEditChannel, tvDraftSort;
	/**
	 * Static result of getFragmentFlag; the loops in onClick read it with the same index as
	 * userChannelList.
	 */
	public static List<Boolean> fragmentFlags = new ArrayList();
	boolean isRefreshing = false;

	private ImageView arrowImage;
	private ScrollView scrollView;
	private RelativeLayout exitLayout;
	private LinearLayout contentLayout;

	private Context context;
	boolean isLocked = false;
	
	public Handler mHandler = new Handler();
	/**
	 * The exit path posts this 600 ms later instead of calling updateUserTags directly.
	 */
	public Runnable mRefreshTimer = new Runnable() {

		@Override
		public void run() {
			updateUserTags();
		}
	};

	public MyChannelView(Context context) {
		super(context);
		this.context = context;
		// initView must run first, because initData attaches adapters and listeners to the views
		// that initView looks up.
		initView();
		initData();
	}

	public MyChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		initData();
	}

	public MyChannelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
		initData();
	}

	/**
	 * Inflates the layout without a parent and adds it as a child. The scroll view, content layout
	 * and both grids share one touch listener, so onTouch sees an upward drag over any of them.
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_my_channel, null);
		dragGrid = (DragGrid) view.findViewById(R.id.drag_grid);
		otherGrid = (OtherGridView) view.findViewById(R.id.other_grid);
		arrowImage = (ImageView) view.findViewById(R.id.arrow_image);
		tvEditChannel = (TextView) view.findViewById(R.id.tv_edit_channel);
		tvDraftSort = (TextView) view.findViewById(R.id.tv_draft_sort);
		exitLayout = (RelativeLayout) view.findViewById(R.id.exit_layout);
		contentLayout = (LinearLayout) view.findViewById(R.id.my_channel_view_content_layout);
		scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
		scrollView.setOnTouchListener(this);
		contentLayout.setOnTouchListener(this);
		dragGrid.setOnTouchListener(this);
		otherGrid.setOnTouchListener(this);
		
		scrollView.scrollTo(0, 0);
		addView(view);
	}

	@Override
	public void setVisibility(int visibility) {
		// scrollView is null until initView has run; after that, each visibility change returns
		// the list to the top.
		if(null != scrollView){
			scrollView.scrollTo(0, 0);
		}
		super.setVisibility(visibility);
	}

	/**
	 * Loads checked tags into the user list and unchecked tags into the other list, drops tag_id
	 * 54 from both, and snapshots oldTagString from the filtered user list before building the
	 * adapters. Calling it again replaces both adapters.
	 */
	public void initData() {
		userChannelList = TagHelper.get(context).getCheckedTags(context);
		otherTagList = TagHelper.get(context).getUnCheckedTags(context);
		// 去掉 tag_id 为 54 的栏目
		for(int i = 0; i < userChannelList.size(); i++){
			Tag tempTag = userChannelList.get(i);
			if(54 == tempTag.tag_id){
				userChannelList.remove(i);
			}
		}
		oldTagString = TagHelper.get(context).getTagString(userChannelList);
		Tag tempTag;
		for (int i = 0; i < otherTagList.size(); i++) {
			tempTag = (Tag)otherTagList.get(i);
			if(54 == tempTag.tag_id){
				otherTagList.remove(i);
			}
		}
		userAdapter = new DragAdapter(context, userChannelList);
		dragGrid.setAdapter(userAdapter);
		otherAdapter = new OtherAdapter(context, otherTagList);
		otherGrid.setAdapter(otherAdapter);
		
		//设置otherGrid的列表项的监听器
		otherGrid.setOnItemClickListener(this);
			
		dragGrid.setOnItemClickListener(this);
		exitLayout.setOnClickListener(this);
		tvEditChannel.setOnClickListener(this);
		
		//初始化点击CateGrid时的回调
		userAdapter.SetOnViewClickListener(this);
		
		//初始化长按CateGrid时的回调
		userAdapter.setOnLongClickListener(this);
		userAdapter.SetOnDeleteItemListener(new DragAdapter.OnDeleteItemListener() {
			@Override
			public void onDeleteItem(int position, View view) {
				otherAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 点击CateGrid时的操作
	 * */
	public void initOnclickView(int position,View view) {
		// Moves the tapped user tag into the other grid. A tag with is_top equal to 1 is also
		// appended to the comma-separated "blacklist_tag" setting: a stored "3" and tag_id 7 give
		// "3,7".
		if(isRefreshing || isMoving)
			return;

		isMoving = true;
		int[] startLocation = new int[2];
		view.getLocationInWindow(startLocation);
		Tag tempTag = userAdapter.getItem(position);
		
		if(tempTag.is_top == 1){
			String blackListStr = SettingsManager.getString(context, "blacklist_tag");
			SettingsManager.setStringValue(context, "blacklist_tag", blackListStr + "," + tempTag.tag_id);
		}
		otherAdapter.addItem(tempTag);
		DragAdapter adapter=userAdapter;
		adapter.setRemove(position);
		adapter.remove();
		// Posting with zero delay lets the current click finish before isMoving clears and the
		// other grid shows its new item.
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				isMoving = false;
				refreshGrid(dragGrid);
			}
		}, 0);
	}

	/**
	 * Takes the grid that just lost a tag and redraws the opposite adapter with its items visible
	 * again. A DragGrid refreshes the other adapter; any other grid refreshes the user adapter.
	 */
	void refreshGrid(GridView gridView){
		isRefreshing = true;
		if(gridView instanceof DragGrid){
			otherAdapter.setVisible(true);
			otherAdapter.notifyDataSetChanged();
		}else {
			userAdapter.setVisible(true);
			userAdapter.notifyDataSetChanged();
		}
		isRefreshing = false;
	}

	public void setOnExitClickListener(MyChannelView.OnExitClickListener exitListener){
		this.exitListener = exitListener;
	}
	
	private MyChannelView.OnExitClickListener exitListener;

	/**
	 * Copies the view's drawing cache into a new bitmap. The old cache is destroyed first so a
	 * stale image is not reused, and the copy stays valid after the cache is disabled.
	 */
	private ImageView createDragImage(View view) {
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView mDragImageView = new ImageView(context);
		mDragImageView.setImageBitmap(cache);
		return mDragImageView;
	}

	/**
	 * item点击监听
	 * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignored while a grid refresh is flagged; the id of the clicked grid picks the case.
		if(isRefreshing)
			return;
		switch (parent.getId()) {
		case R.id.other_grid:
			if (null != createDragImage(view)) {
				TextView newTextView = (TextView) view.findViewById(R.id.new_text_view);
				int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
				newTextView.getLocationInWindow(startLocation);
				Tag tempTag = ((OtherAdapter) parent.getAdapter()).getItem(position);
				// User items stay hidden until the posted refreshGrid(otherGrid) makes them
				// visible again.
				userAdapter.setVisible(false);
				//添加到最后一个
				userAdapter.addItem(tempTag);
				otherAdapter.setRemove(position);
				otherAdapter.remove();
				new Handler().postDelayed(new Runnable(){

					@Override
					public void run() {
						refreshGrid(otherGrid);
					}
					
				}, 0);
			}
			break;
		case R.id.drag_grid:
			// Outside edit mode a tap selects the channel. Pending changes are saved first, then
			// the position is broadcast as "tag_selected_changed" and the exit listener, which
			// must have been set, is called.
			if (!isEdit) {
				if (!oldTagString.equals(TagHelper.get(context).getTagString(userChannelList))) {
					fragmentFlags = TagHelper.get(context).getFragmentFlag(oldTagString, TagHelper.get(context).getTagString(userChannelList));
					updateUserTags();
				}
				oldTagString = TagHelper.get(context).getTagString(userChannelList);
				Intent intent = new Intent("tag_selected_changed");
				intent.putExtra("position", position);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				exitListener.OnExitClick();
			}else{
				deleteItem(parent,view,position);
			}
			break;
		default:
			break;
		}
	}
	

	/**
	 * Moves a user tag to the other grid. Positions below TagHelper's local tag id count and the
	 * last position cannot be removed: with 2 local ids and 6 tags, only positions 2 to 4 move.
	 * The refresh is posted 50 ms later and also clears isMoving.
	 */
	public void deleteItem(AdapterView<?> parent, View view, int position){
		//position小于当前用户的本地ID的集合长度 || 或者为当前频道列表的最后一个位置
		if(position < TagHelper.get(context).getLocalTagIdsSize() || position == (userChannelList.size() - 1) || isMoving)
			return;
		isMoving = true;
		if (null != createDragImage(view)) {
			TextView newTextView = (TextView) view.findViewById(R.id.new_text_view);
			int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
			newTextView.getLocationInWindow(startLocation);
			Tag tempTag = ((DragAdapter) parent.getAdapter()).getItem(position);
			otherAdapter.addItem(tempTag);
			userAdapter.setRemove(position);
			userAdapter.remove();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isMoving = false;
					refreshGrid(dragGrid);
				}
			}, 50L);
		}
	}
	

	public void updateUserTags() {
		TagHelper.get(context).updateCheckedTags(userChannelList);
		TagHelper.get(context).updateUncheckedTags(otherTagList);
		TagHelper.get(context).uploadTags();
	}

	/**
	 * The edit button toggles edit mode. Entering it requires the "is_first_open_app" setting to
	 * be true; otherwise only a toast is shown. Leaving it appends each flagged top tag to the
	 * blacklist, as the exit area does, then saves at once.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit_channel:
			if(!isEdit){
				if (!SettingsManager.getBoolean(QApplication.getApp(),
						"is_first_open_app")) {
					Toast.makeText(getContext(),"请联网后重新打开程序来编辑哦",Toast.LENGTH_SHORT).show();
				}else{
					tvEditChannel.setText("完成");
					tvDraftSort.setVisibility(View.VISIBLE);
					isEdit = true;
					userAdapter.setIsEdit(isEdit);
					userAdapter.notifyDataSetChanged();
				}
			}else{
				tvEditChannel.setText("编辑");
				tvDraftSort.setVisibility(View.INVISIBLE);
				isEdit = false;
				userAdapter.setIsEdit(isEdit);
				userAdapter.notifyDataSetChanged();
				String nowTagString = TagHelper.get(context).getTagString(userChannelList);
				if (!oldTagString.equals(nowTagString)) {
					fragmentFlags = TagHelper.get(context).getFragmentFlag(oldTagString, nowTagString);
					String blackList = SettingsManager.getString(context, "blacklist_tag");
					for (int i = 0; i < fragmentFlags.size(); i++) {
						if (fragmentFlags.get(i) && userChannelList.get(i).is_top == 1) {
							blackList += "," + userChannelList.get(i).tag_id;
						}
					}
					SettingsManager.setStringValue(context, "blacklist_tag", blackList);
					updateUserTags();
					oldTagString = TagHelper.get(context).getTagString(userChannelList);
				}
			}
			
			break;
		case R.id.exit_layout:
			// Called before the edit state is reset, so setOnExitClickListener must have been used
			// first.
			exitListener.OnExitClick();
			
			tvEditChannel.setText("编辑");
			tvDraftSort.setVisibility(View.INVISIBLE);
			isEdit = false;
			userAdapter.setIsEdit(isEdit);
			userAdapter.notifyDataSetChanged();
			
			String nowTagString = TagHelper.get(context).getTagString(userChannelList);
			//退出频道管理时 如果没有更改 则不执行操作
			if(nowTagString.equals(oldTagString)){
				break;
			}else{
				fragmentFlags = TagHelper.get(context).getFragmentFlag(oldTagString, nowTagString);
				String blackList = SettingsManager.getString(context, "blacklist_tag");
				for (int i = 0; i < fragmentFlags.size(); i++) {
					if (fragmentFlags.get(i) && userChannelList.get(i).is_top == 1) {
						blackList += "," + userChannelList.get(i).tag_id;
					}
				}
				SettingsManager.setStringValue(context, "blacklist_tag", blackList);
				oldTagString = TagHelper.get(context).getTagString(userChannelList);
				// Saving is deferred by 600 ms through mRefreshTimer. The snapshot is already
				// updated, so a second exit inside that delay finds no change.
				mHandler.postDelayed(mRefreshTimer, 600L);
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onViewClick(int postion, View view) {
		initOnclickView(postion, view);
	}

	/**
	 * When the user adapter reports a long click, switches the label, the sort hint and the shared
	 * isEdit flag into edit mode.
	 */
	@Override
	public void OnLongClick() {
			tvEditChannel.setText("完成");
			tvDraftSort.setVisibility(View.VISIBLE);
			isEdit = true;
	}
	
	private int lastTouchY;

	/**
	 * Records y on ACTION_DOWN. Each later move outside edit mode that ends more than 7 pixels
	 * above it broadcasts "pull_up_tag_view": down at 100 and move to 90 gives 10, so it sends.
	 * Returning false leaves scrolling and clicks to the touched view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!isEdit) {
				int newY = (int) event.getY();
				if (lastTouchY - newY > 7) {
					Intent intent = new Intent("pull_up_tag_view");
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:
			lastTouchY = (int) event.getY();
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return false;
	}


/**
 * Called when the panel is left, either from the exit area or by selecting a channel outside edit
 * mode.
 */
public interface OnExitClickListener{
		void OnExitClick();
	}
}
