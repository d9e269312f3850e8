/*
 * A dialog that inflates dislike_alert_dialog and offers an optional title, icon, message,
 * selectable list, action link and two buttons. Each constructor prepares the window and records
 * the context. onCreate then inflates the content, binds every view field and sends all clicks to
 * this object. The public setters fill and reveal views, so they depend on onCreate having run,
 * for example after show(). Button taps go through onClick, which calls the matching listener and
 * usually dismisses; list taps only reach the caller's item listener.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DislikeAlertDialog extends Dialog implements  View.OnClickListener, AdapterView.OnItemClickListener{
	private TextView titleView;
	private TextView messageView;
	private ImageView iconView;
	private ListView listView;
	private TextView positiveButton,negativeButton;
	private TextView actionView;
	
	private OnClickListener positiveListener;
	private OnClickListener negativeListener;
	private OnClickListener actionListener;
	private AdapterView.OnItemClickListener itemClickListener;
	
	/**
	 * Needed by setList to create the adapter; initWindow assigns it, so every constructor sets
	 * it.
	 */
	private Context context;
	
	private LinearLayout buttonLayout;
	private View topDivider;
	private View bottomDivider;
	
	public DislikeAlertDialog(Context context, boolean cancelable,OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initWindow(context);
	}

	public DislikeAlertDialog(Context context,int theme) {
		super(context, theme);
		initWindow(context);
	}

	public DislikeAlertDialog(Context context) {
		super(context);
		this.context = context;
		initWindow(context);
	}
	
	/**
	 * Runs in each constructor because requestFeature must precede any content view; onCreate
	 * would be too late and would throw.
	 */
	private void initWindow(Context context){
		this.context = context;
		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(R.drawable.dialog_select_popup_top_bg);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The view fields stay null until this line and the lookups after it, so setters called
		// before onCreate fail with NullPointerException.
		setContentView(getLayoutInflater().inflate(R.layout.dislike_alert_dialog, null));
		
		titleView = (TextView) this.findViewById(R.id.alertTitle); 
		messageView = (TextView) this.findViewById(R.id.alertMessage);
		listView = (ListView) this.findViewById(R.id.alert_list);
		iconView = (ImageView) this.findViewById(R.id.alertImage);
		actionView =  (TextView) this.findViewById(R.id.alertAction);
		
		buttonLayout = (LinearLayout) this.findViewById(R.id.alert_buttonll);
		negativeButton = (TextView) this.findViewById(R.id.alert_negtivebutton);
		positiveButton = (TextView) this.findViewById(R.id.alert_positivebutton);
		topDivider = this.findViewById(R.id.top_divider);
		bottomDivider = this.findViewById(R.id.bottom_divider);
		
		// The three clickable views share one handler that compares the clicked view by reference.
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		actionView.setOnClickListener(this);
		
		listView.setOnItemClickListener(this);
	}
	
	public void setCustomTitle(String customtitle){
		// Null or empty hides the title and clears its text, so no empty row takes up space.
		if(TextUtils.isEmpty(customtitle)){
			titleView.setVisibility(View.GONE);
			titleView.setText(null);
			
		}else{
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(customtitle);
		}
	}
	/**
	 * Keeps the hiding rule of the String overload while storing the text as SPANNABLE so its
	 * styling spans survive.
	 */
	public void setCustomTitle(SpannableString spannableString){
		if(TextUtils.isEmpty(spannableString)){
			titleView.setVisibility(View.GONE);
			titleView.setText(null);
			
		}else{
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(spannableString,TextView.BufferType.SPANNABLE);
		}
	}
	
	/**
	 * Applies the resource as a background rather than as the image source.
	 */
	public void seticonId(int resid){
		iconView.setBackgroundResource(resid);
	}
	public void setMessage(String message,int color,int size){
		if(TextUtils.isEmpty(message)){
			messageView.setVisibility(View.GONE);
			messageView.setText(null);
		}else{
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
			// Both values must be non-zero for either to apply; size 16 with color 0 changes
			// nothing. The size is in scaled pixels.
			if(color!=0&&size!=0){
				messageView.setTextColor(color);
				messageView.setTextSize(size);
			}
		}
	}

	/**
	 * The list must be non-null, with Map elements. An empty list hides the view but still
	 * replaces the stored listener. A new adapter is built on every call.
	 */
	public void setList (List list,AdapterView.OnItemClickListener onItemClickListener){
		if(list.size()>0){
			listView.setVisibility(View.VISIBLE);
			listAdapter adapter = new listAdapter(context);
			listView.setAdapter(adapter);
			// Data arrives after the adapter is attached, so notifyDataSetChanged makes the list
			// refresh with it.
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}else{
			listView.setVisibility(View.GONE);
		}
		this.itemClickListener = onItemClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Unlike button taps, item taps leave the dialog open.
		if(itemClickListener!=null){
			itemClickListener.onItemClick(parent, view, position, id);
		}
		
	}

	/**
	 * Either button setter shows the button row and its top divider.
	 */
	public void setPositiveButton(String text,OnClickListener listener){
		positiveButton.setText(text);
		positiveListener = listener;
		buttonLayout.setVisibility(View.VISIBLE);
		positiveButton.setVisibility(View.VISIBLE);
		topDivider.setVisibility(View.VISIBLE);
		// The middle divider shows only when the other button is already visible, so it appears on
		// whichever setter runs second.
		if(negativeButton.getVisibility() == View.VISIBLE){
			bottomDivider.setVisibility(View.VISIBLE);
		}
	}
	
	public void setNegtiveButton(String text,OnClickListener listener){
		negativeButton.setText(text);
		negativeListener=listener;
		buttonLayout.setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);
		topDivider.setVisibility(View.VISIBLE);
		if(positiveButton.getVisibility() == View.VISIBLE){
			bottomDivider.setVisibility(View.VISIBLE);
		}
	}
	
	

	/**
	 * A null listener is allowed; tapping then just dismisses.
	 */
	public void setAction(String text,OnClickListener listener){
		actionView.setText(text);
		actionListener=listener;
		actionView.setVisibility(View.VISIBLE);
	}

	/**
	 * Exposes the live view for restyling; it is null until onCreate runs.
	 */
	public TextView getActionView() {
		return actionView;
	}

	@Override
	public void onClick(View v) {
		// After the negative or action listener runs, control reaches dismiss(); a positive tap
		// without a listener dismisses as well.
		if(v==negativeButton){
			if(negativeListener!=null)
				negativeListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
		}else if(v==positiveButton){
			if(positiveListener!=null){
				positiveListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
				// a positive listener leaves the dialog open
				return;
			}
		}else if(v==actionView){
			if(actionListener!=null)
				actionListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
		}
		dismiss();
		
	}

	/**
	 * Adapter that shows each Map entry's "name" value as one text row.
	 */
	class listAdapter  extends BaseAdapter{

		/**
		 * Empty by default, so the list reports zero rows until setData receives a non-empty list.
		 */
		private List data = new ArrayList();;
		private LayoutInflater inflater;

		public listAdapter(Context context) {
			this.inflater=LayoutInflater.from(context);
		}
		 private void setData(List items) {
		      // A non-empty list is stored as the same object the caller passed.
		      if(items.size() > 0) data = items;
		      else new ArrayList();
		 }
		@Override
		public int getCount() {
			return data.isEmpty() ? 0:data.size();
		}

		@Override
		public Object getItem(int position) {
			return getMapItem(position);
		}

		public Map getMapItem(int position){
			// Gives null when empty. Otherwise an out-of-range position or a non-Map element
			// throws.
			return data.isEmpty() ? null : (Map) data.get(position);
		}
		@Override
		public long getItemId(int position) {
			// All rows report id 0, so item click handlers should use the position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
	        // A row is inflated and tagged with a new holder only when no recycled view is
	        // offered; a reused view returns its holder from the tag.
	        if (convertView == null) {
	            holder = new ViewHolder();
	            convertView = inflater.inflate(R.layout.alert_dialog_item, null);
	            holder.msg = (TextView)convertView.findViewById(R.id.title);
	            
	            convertView.setTag(holder);

	        } else {
	            holder = (ViewHolder)convertView.getTag();
	        }

	        final Map map= getMapItem(position);
	        if(map!=null){
	        	// The value under "name" must be a CharSequence or the cast throws; an absent key
	        	// leaves the row with null text.
	        	holder.msg.setText((CharSequence)map.get("name"));
	        }else{
	        	// Placeholder text used when there is no entry to show.
	        	holder.msg.setText("无理由");
	        }
	        return convertView;
		}

		public final class ViewHolder {
			
			public TextView msg;
		}

	}
}
