/*
 * Backs a drag-to-reorder grid of Tag items. It inflates a new cell on every getView call, and
 * flags set by its mutators decide which cell is drawn blank or selected. The first and last cells
 * are drawn blue and disabled. The last element acts as a trailing slot that addItem inserts
 * before. In edit mode, cells show delete icons from the local-tag boundary onward, and touch
 * moves are forwarded to a listener. exchange, setRemove and remove change the list and trigger a
 * redraw, and the host view is told about clicks, deletes, long presses and moves through the four
 * nested interfaces.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Tag;
import com.renritor.android.data.TagHelper;
import com.renritor.android.view.MyChannelView;

import java.util.List;

public class DragAdapter extends BaseAdapter {
	/**
	 * When true, the cell at the drop position keeps its text after an exchange.
	 */
	private boolean showDropItem = false;

	// set by exchange() once an item has changed its position
	private boolean hasMoved = false;

	public List channelList;	

	private Context context;
	boolean visible=true;
	/**
	 * Index of the cell drawn blank while a removal is pending; -1 means none.
	 */
	public int remove_position=-1;
	public boolean isEdit=false;
	 private ImageView deleteView;
	/**
	 * Drop index recorded by exchange; getView blanks this cell once and then clears hasMoved.
	 */
	private int endPosition;
	public TextView item_text;
	OnViewClickListener viewClickListener;
	 private OnLongClickListener longClickListener;
	 OnDeleteItemListener deleteItemListener;
	 OnTouchMoveListener touchMoveListener;

	 
	public DragAdapter(Context context, List channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return (channelList == null) ? 0 : channelList.size();
	}

	@Override
	public Tag getItem(int position) {
		if(channelList != null) {
			if(channelList.size() == 0){
				return null ;
			}
			// With a non-empty list, an out-of-range position still throws from List.get.
			return (Tag) channelList.get(position);
		}
		
		return null ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds a new cell and overwrites item_text and
		// deleteView with that cell's views.
		final View view = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
		item_text = (TextView) view.findViewById(R.id.text_item);
		deleteView=(ImageView)view.findViewById(R.id.delete_cion);
		deleteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteView.setVisibility(View.GONE);
				// Captures the final position and cell of this bind, so the listener gets the
				// index the cell had when drawn.
				deleteItemListener.onDeleteItem(position, view);
				
			}
		});
		
		Tag channel = getItem(position);
		item_text.setText(channel.tag_name);
		if (position <= 0 || position == channelList.size() - 1) {
			item_text.setTextColor(context.getResources().getColor(R.color.color_blue_btn));
			item_text.setEnabled(false);
		}

		if (hasMoved && position == endPosition && !showDropItem) {
			item_text.setText("");
			item_text.setSelected(true);
			item_text.setEnabled(true);
			hasMoved = false;
		}
		
		// Hiding the trailing slot blanks its text but leaves it selectable.
		if ((visible == false) && (channelList.size() - 1 == position)) {
			item_text.setText("");
			item_text.setSelected(true);
			item_text.setEnabled(true);
		}
		
		if(remove_position == position){
			item_text.setText("");
		}
		
		if(isEdit){
			
			// Runs on every bind while editing, so the long-click listener must be set before edit
			// mode is turned on.
			longClickListener.OnLongClick();
			// Cells from index localTagIdsSize-1 up to, but not including, the trailing slot can
			// be deleted; cells below that index never show the icon.
			if(position >= TagHelper.get(context).getLocalTagIdsSize()-1 && position!=channelList.size()-1){
				deleteView.setVisibility(View.VISIBLE);
			}
			if(position < TagHelper.get(context).getLocalTagIdsSize()-1){
				deleteView.setVisibility(View.GONE);
			}
			
		}
		
		// Binding the last cell marks the redraw finished for MyChannelView.
		if(position == channelList.size()-1 ){
			MyChannelView.isMoving = false ;
		}
		if(isEdit){
			item_text.setOnTouchListener(new View.OnTouchListener() {
				int position_x=0;
				int position_y=0;
				
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
				
					
					if(arg1.getAction()==MotionEvent.ACTION_MOVE){
						// Moves of 20 pixels or less in both axes from the down point are ignored;
						// returning true consumes every touch on the cell.
						if(arg1.getRawY()>position_y + 20 || arg1.getRawX()>position_x + 20
								||arg1.getRawY()<position_y - 20 || arg1.getRawX()<position_x - 20){
							touchMoveListener.onTouchMove(position, arg1);
						}
						
					
							
					}else if(arg1.getAction()==MotionEvent.ACTION_DOWN){
						position_x=(int) arg1.getRawX();
						position_y=(int) arg1.getRawY();
					}
					return true;
				}
			});
		}
		

		return view;
	}
	
	public void addItem(Tag channel) {
		// Inserting at size-1 keeps the existing last element at the end.
		channelList.add(channelList.size() - 1, channel);
		notifyDataSetChanged();
	}

	public void exchange(int dragPosition, int dropPosition) {
		this.endPosition = dropPosition;
		Tag dragItem = getItem(dragPosition);
		Log.d("DragAdapter", "startPostion=" + dragPosition + ";endPosition=" + dropPosition);
		// Dragging from 1 to 3 in [A,B,C,D,E] adds B at 4, giving [A,B,C,D,B,E], then removes
		// index 1, giving [A,C,D,B,E]. Dragging from 3 to 1 adds D at 1, then removes the shifted
		// original at 4, giving [A,D,B,C,E].
		if (dragPosition < dropPosition) {
			channelList.add(dropPosition + 1, dragItem);
			channelList.remove(dragPosition);
		} else {
			channelList.add(dropPosition, dragItem);
			channelList.remove(dragPosition + 1);
		}
			hasMoved = true;
		notifyDataSetChanged();
	}
	
	public List getChannnelLst(){
		// Returns the same list object the adapter reads, so edits to it change what is shown.
		return channelList;		
	}
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();

	}
	public void setRemove1(String name) {
		// Only the first tag whose name matches is removed; the redraw happens even if none
		// matches.
		for (int i = 0; i < channelList.size(); i++) {
			if (TextUtils.equals(((Tag) channelList.get(i)).tag_name, name)) {
				channelList.remove(i);
				break;
			}
		}
		notifyDataSetChanged();

	}
	public void remove() {
		// Requires setRemove to have set a valid index first; the marker is reset so no cell stays
		// blank.
		channelList.remove(remove_position);
		remove_position=-1;
		notifyDataSetChanged();
	}
	
	public void setListDate(List list) {
		// Does not notify the view; a redraw must be requested separately.
		channelList = list;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public void setShowDropItem(boolean show) {
		showDropItem = show;
	}
	public void setIsEdit(boolean isEdit){
		this.isEdit=isEdit;
	}
	/**
	 * 代表点击事件的监听器
	 *
	 */
	public interface OnViewClickListener{
		void onViewClick(int position,View view);
	}
	
	/**
	 * 代表长按事件的监听器
	 */
	public interface OnLongClickListener{
		void OnLongClick();
	}
	
	/**
	 * 代表点击删除键的监听器
	 *
	 */
	public interface  OnDeleteItemListener{
		void onDeleteItem(int position,View view);
	}
	
	/**
	 * 代表手指触摸移动的监听器
	 *
	 */
	public interface OnTouchMoveListener{
		/**
		 * Called only after the finger has moved more than 20 pixels from where it went down, with
		 * the cell's bound position.
		 */
		void onTouchMove(int position,MotionEvent event);
	}
	
	
	public void SetOnViewClickListener(OnViewClickListener viewClickListener){
		this.viewClickListener=viewClickListener;
	}
	
	public void setOnLongClickListener(OnLongClickListener longClickListener){
		this.longClickListener=longClickListener;
	}
	
	public void SetOnTouchMoveListener(OnTouchMoveListener touchMoveListener){
		this.touchMoveListener=touchMoveListener;
	}
	
	public void SetOnDeleteItemListener(OnDeleteItemListener deleteItemListener){
		this.deleteItemListener=deleteItemListener;
	}

}
