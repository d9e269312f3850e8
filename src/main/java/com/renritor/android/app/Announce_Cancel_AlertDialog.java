/*
 * Custom alert dialog built on a fixed layout with an optional title, message, icon and item list,
 * plus up to three clickable text buttons. Constructors strip the title bar and set a background.
 * onCreate inflates the layout and wires every clickable view to this object, so setters must be
 * called only after onCreate has run, typically after show(). Clicks go through onClick, which
 * forwards to the stored listener and then dismisses, except for the positive button when it has a
 * listener. List rows come from Maps whose "name" entry is displayed.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

public class Announce_Cancel_AlertDialog extends Dialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Receives list row clicks forwarded from onItemClick; when it is null, row clicks are
	 * ignored.
	 */
	private AdapterView.OnItemClickListener itemClickListener;
	private TextView titleView;
	private TextView messageView;
	private ListView listView;
	private TextView positiveButton;
	private TextView actionView;
	private TextView negativeButton;
	private ImageView iconView;
	private LinearLayout negativeLayout;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener actionListener;
	/**
	 * Kept for building the list adapter's inflater.
	 */
	private Context context;
	private View negativeDivider;
	private View positiveDivider;

	public Announce_Cancel_AlertDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		initWindow(context);
	}

	public Announce_Cancel_AlertDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		initWindow(context);
	}

	public Announce_Cancel_AlertDialog(Context context) {
		super(context);
		this.context = context;
		initWindow(context);
	}

	/**
	 * Window features must be requested before content is added, which is why this runs in the
	 * constructor, ahead of the setContentView call in onCreate.
	 */
	private void initWindow(Context context) {
		Window window = getWindow();
		window.requestFeature(1);
		window
				.setBackgroundDrawableResource(R.drawable.bg_dialog);
	}

	/**
	 * Every view field stays null until this runs, and the setters below use them without checks.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutInflater().inflate(R.layout.dialog_custom, null));
		this.titleView = ((TextView) findViewById(R.id.alertTitle));
		this.messageView = ((TextView) findViewById(R.id.message));
		this.listView = ((ListView) findViewById(R.id.list));
		this.iconView = ((ImageView) findViewById(R.id.icon));
		this.actionView = ((TextView) findViewById(R.id.action));
		this.negativeLayout = ((LinearLayout) findViewById(R.id.negativeLayout));
		this.negativeButton = ((TextView) findViewById(R.id.negativeButton));
		this.positiveButton = ((TextView) findViewById(R.id.positiveButton));
		this.negativeDivider = findViewById(R.id.negativeDivider);
		this.positiveDivider = findViewById(R.id.positiveDivider);
		this.negativeButton.setOnClickListener(this);
		this.positiveButton.setOnClickListener(this);
		this.actionView.setOnClickListener(this);
		this.listView.setOnItemClickListener(this);
	}

	/**
	 * An empty or null title hides the title view and clears its text so no stale title remains.
	 */
	public void setCustomTitle(String title) {
		if (TextUtils.isEmpty(title)) {
			this.titleView.setVisibility(View.GONE);
			this.titleView.setText(null);
			return;
		}
		this.titleView.setVisibility(View.VISIBLE);
		this.titleView.setText(title);
	}

	public void seticonId(int iconId) {
		this.iconView.setBackgroundResource(iconId);
	}

	/**
	 * Color and size are applied only when both are nonzero; e.g. (msg, 0, 18) shows the text with
	 * the layout's own color and size. The size is in sp, the default unit of setTextSize.
	 */
	public void setMessage(String message, int textColor, int textSize) {
		if (TextUtils.isEmpty(message)) {
			this.messageView.setVisibility(View.GONE);
			this.messageView.setText(null);
			return;
		}
		this.messageView.setVisibility(View.VISIBLE);
		this.messageView.setText(message);
		if ((textColor != 0) && (textSize != 0)) {
			this.messageView.setTextColor(textColor);
			this.messageView.setTextSize(textSize);
		}
	}

	/**
	 * items must not be null. An empty list hides the list view, and the listener is stored in
	 * either case.
	 */
	public void setList(List items,
			AdapterView.OnItemClickListener listener) {
		if (items.size() > 0) {
			this.listView.setVisibility(View.VISIBLE);
			listAdapter adapter = new listAdapter(context);
			this.listView.setAdapter(adapter);
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		} else {
			this.listView.setVisibility(View.GONE);
		}
		this.itemClickListener = listener;
	}

	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		if (this.itemClickListener != null)
			this.itemClickListener.onItemClick(parent, view,
					position, id);
	}

	/**
	 * Only stores the listener and shows the button; its text stays whatever the layout defines.
	 */
	public void setPositiveButton(
			DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
		this.positiveButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The positive divider appears only if the positive button is already visible, so call
	 * setPositiveButton first to get both dividers.
	 */
	public void setNegtiveButton(String text,
			DialogInterface.OnClickListener listener) {
		this.negativeButton.setText(text);
		this.negativeListener = listener;
		this.negativeLayout.setVisibility(View.VISIBLE);
		this.negativeButton.setVisibility(View.VISIBLE);
		this.negativeDivider.setVisibility(View.VISIBLE);
		if (this.positiveButton.getVisibility() == View.VISIBLE) {
			this.positiveDivider.setVisibility(View.VISIBLE);
		}
	}

	public void setAction(String text,
			DialogInterface.OnClickListener listener) {
		this.actionView.setText(text);
		this.actionListener = listener;
		this.actionView.setVisibility(View.VISIBLE);
	}

	public TextView getActionView() {
		return actionView;
	}

	/**
	 * Passes -1 for negative, -2 for positive and -3 for action as the which argument. Any other
	 * view, or a button without a listener, falls through to dismiss.
	 */
	public void onClick(View view) {
		if (view == this.negativeButton) {
			if (this.negativeListener != null) {
				this.negativeListener.onClick(this, -1);
			}
		} else if (view == this.positiveButton) {
			if (this.positiveListener != null) {
				// the positive listener decides whether the dialog is dismissed
				this.positiveListener.onClick(this, -2);
				return;
			}
		} else {
			if (view == actionView) {
				if (this.actionListener != null)
					this.actionListener.onClick(this, -3);
			}
		}
		dismiss();
	}

	/**
	 * Adapter over a list of Maps, where each row shows the Map's "name" value.
	 */
	class listAdapter extends BaseAdapter {
		private List items = new ArrayList();
		private LayoutInflater inflater;

		public listAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * A non-empty list replaces the items; an empty one leaves the current items unchanged.
		 */
		private void setItems(List items) {
			if (items.size() > 0) {
				this.items = items;
				return;
			}
			new ArrayList();
		}

		public int getCount() {
			if (this.items.isEmpty())
				return 0;
			return this.items.size();
		}

		/**
		 * Returns null only when there are no items; an index past the end throws from List.get.
		 */
		public Map getItemMap(int position) {
			if (this.items.isEmpty())
				return null;
			return (Map) this.items.get(position);
		}

		public Object getItem(int position) {
			return getItemMap(position);
		}

		public long getItemId(int position) {
			return 0L;
		}

		public View getView(int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder;
			// Rows are recycled: a new row is inflated only when no convertView is offered, and
			// its TextView is cached in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_alert_item, null);
				holder.msg = ((TextView) convertView.findViewById(R.id.msg));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A null map falls back to the default reason label; a map without a "name" key gives
			// null, which shows an empty row.
			Map item = getItemMap(position);
			if (item != null) {
				holder.msg.setText((CharSequence) item.get("name"));
			} else {
				holder.msg.setText("无理由");
			}
			return convertView;
		}

		public final class ViewHolder {
			public TextView msg;
		}
	}
}
