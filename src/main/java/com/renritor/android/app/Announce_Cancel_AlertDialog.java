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
	private Context context;
	private View negativeDivider;
	private View positiveDivider;

	public Announce_Cancel_AlertDialog(Context paramContext, boolean paramBoolean,
			DialogInterface.OnCancelListener paramOnCancelListener) {
		super(paramContext, paramBoolean, paramOnCancelListener);
		this.context = paramContext;
		initWindow(paramContext);
	}

	public Announce_Cancel_AlertDialog(Context paramContext, int paramInt) {
		super(paramContext, paramInt);
		this.context = paramContext;
		initWindow(paramContext);
	}

	public Announce_Cancel_AlertDialog(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		initWindow(paramContext);
	}

	private void initWindow(Context paramContext) {
		Window localWindow = getWindow();
		localWindow.requestFeature(1);
		localWindow
				.setBackgroundDrawableResource(R.drawable.bg_dialog);
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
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

	public void setCustomTitle(String paramString) {
		if (TextUtils.isEmpty(paramString)) {
			this.titleView.setVisibility(View.GONE);
			this.titleView.setText(null);
			return;
		}
		this.titleView.setVisibility(View.VISIBLE);
		this.titleView.setText(paramString);
	}

	public void seticonId(int paramInt) {
		this.iconView.setBackgroundResource(paramInt);
	}

	public void setMessage(String paramString, int paramInt1, int paramInt2) {
		if (TextUtils.isEmpty(paramString)) {
			this.messageView.setVisibility(View.GONE);
			this.messageView.setText(null);
			return;
		}
		this.messageView.setVisibility(View.VISIBLE);
		this.messageView.setText(paramString);
		if ((paramInt1 != 0) && (paramInt2 != 0)) {
			this.messageView.setTextColor(paramInt1);
			this.messageView.setTextSize(paramInt2);
		}
	}

	public void setList(List paramList,
			AdapterView.OnItemClickListener paramOnClickListener) {
		if (paramList.size() > 0) {
			this.listView.setVisibility(View.VISIBLE);
			listAdapter localAlertAdapter = new listAdapter(context);
			this.listView.setAdapter(localAlertAdapter);
			localAlertAdapter.setItems(paramList);
			localAlertAdapter.notifyDataSetChanged();
		} else {
			this.listView.setVisibility(View.GONE);
		}
		this.itemClickListener = paramOnClickListener;
	}

	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		if (this.itemClickListener != null)
			this.itemClickListener.onItemClick(paramAdapterView, paramView,
					paramInt, paramLong);
	}

	public void setPositiveButton(
			DialogInterface.OnClickListener paramOnClickListener) {
		this.positiveListener = paramOnClickListener;
		this.positiveButton.setVisibility(View.VISIBLE);
	}

	public void setNegtiveButton(String paramText,
			DialogInterface.OnClickListener paramOnClickListener) {
		this.negativeButton.setText(paramText);
		this.negativeListener = paramOnClickListener;
		this.negativeLayout.setVisibility(View.VISIBLE);
		this.negativeButton.setVisibility(View.VISIBLE);
		this.negativeDivider.setVisibility(View.VISIBLE);
		if (this.positiveButton.getVisibility() == View.VISIBLE) {
			this.positiveDivider.setVisibility(View.VISIBLE);
		}
	}

	public void setAction(String paramText,
			DialogInterface.OnClickListener paramOnClickListener) {
		this.actionView.setText(paramText);
		this.actionListener = paramOnClickListener;
		this.actionView.setVisibility(View.VISIBLE);
	}

	public TextView getActionView() {
		return actionView;
	}

	public void onClick(View paramView) {
		if (paramView == this.negativeButton) {
			if (this.negativeListener != null) {
				this.negativeListener.onClick(this, -1);
			}
		} else if (paramView == this.positiveButton) {
			if (this.positiveListener != null) {
				// the positive listener decides whether the dialog is dismissed
				this.positiveListener.onClick(this, -2);
				return;
			}
		} else {
			if (paramView == actionView) {
				if (this.actionListener != null)
					this.actionListener.onClick(this, -3);
			}
		}
		dismiss();
	}

	class listAdapter extends BaseAdapter {
		private List items = new ArrayList();
		private LayoutInflater inflater;

		public listAdapter(Context paramContext) {
			inflater = LayoutInflater.from(paramContext);
		}

		private void setItems(List paramList) {
			if (paramList.size() > 0) {
				this.items = paramList;
				return;
			}
			new ArrayList();
		}

		public int getCount() {
			if (this.items.isEmpty())
				return 0;
			return this.items.size();
		}

		public Map getItemMap(int paramInt) {
			if (this.items.isEmpty())
				return null;
			return (Map) this.items.get(paramInt);
		}

		public Object getItem(int paramInt) {
			return getItemMap(paramInt);
		}

		public long getItemId(int paramInt) {
			return 0L;
		}

		public View getView(int paramInt, View paramView,
				ViewGroup paramViewGroup) {

			ViewHolder holder;
			if (paramView == null) {
				holder = new ViewHolder();
				paramView = inflater.inflate(R.layout.layout_alert_item, null);
				holder.msg = ((TextView) paramView.findViewById(R.id.msg));
				paramView.setTag(holder);
			} else {
				holder = (ViewHolder) paramView.getTag();
			}

			Map localAlertItem = getItemMap(paramInt);
			if (localAlertItem != null) {
				holder.msg.setText((CharSequence) localAlertItem.get("name"));
			} else {
				holder.msg.setText("无理由");
			}
			return paramView;
		}

		public final class ViewHolder {
			public TextView msg;
		}
	}
}
