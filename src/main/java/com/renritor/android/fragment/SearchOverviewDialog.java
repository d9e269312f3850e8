/*
 * Full-screen dialog summarizing searches: today's month and day, the monthly search count from
 * Account, and a list of overview items requested from the network when the view is created. The
 * close button is revealed by a task posted 700 ms after creation. Every dismissal runs onDismiss,
 * which tells the optional close listener. The host activity must implement INetworkService,
 * because loadOverview casts to it.
 */
package com.renritor.android.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseDialogFragment;
import com.renritor.android.app.INetworkService;
import com.renritor.android.data.Account;

import java.util.Calendar;
import java.util.List;

public class SearchOverviewDialog extends BaseDialogFragment implements
		View.OnClickListener {

	TextView searchCountView;

	public static final String TAG = SearchOverviewDialog.class.getName();

	/**
	 * Use this factory instead of the constructor to get the translucent full-screen no-title
	 * style.
	 */
	public static SearchOverviewDialog getInstance() {
		SearchOverviewDialog dialog = new SearchOverviewDialog();
		dialog.setStyle(
				DialogFragment.STYLE_NORMAL,
				R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		return dialog;
	}

	/**
	 * Optional; while it is null, dismissal notifies nobody.
	 */
	public void setOnCloseListener(SearchOverviewDialog.OnCloseListner listener) {
		closeListener = listener;
	}

	ImageView closeButton;

	List overviewItems;

	TextView dayView;

	TextView monthView;

	OverviewListAdapter overviewAdapter = new OverviewListAdapter(this);

	private ListView resultList;

	private SearchOverviewDialog.OnCloseListner closeListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Installs a key listener that receives the dialog's key events.
		dialog.setOnKeyListener(new DialogKeyListener(this));

		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.overview_dialog, container, false);

		closeButton = (ImageView) view.findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		// ShowCloseButtonTask runs 700 ms later on the button's own view queue.
		closeButton.postDelayed(new ShowCloseButtonTask(this), 700);

		resultList = (ListView) view.findViewById(R.id.union_listview);
		resultList.setAdapter(overviewAdapter);

		Calendar now = Calendar.getInstance();
		TextView label = (TextView) view.findViewById(R.id.calender_month);
		TextView label2 = (TextView) view.findViewById(R.id.calender_day);
		// Calendar.MONTH is zero-based, hence the +1: January is 0 and shows as 1. DAY_OF_MONTH
		// already starts at 1.
		label.setText(String.format(getString(R.string.calender_month_label),
				now.get(Calendar.MONTH) + 1));
		label2.setText(String.format(getString(R.string.calender_day_label),
				now.get(Calendar.DAY_OF_MONTH)));

		monthView = (TextView) view.findViewById(R.id.month);
		dayView = (TextView) view.findViewById(R.id.day);
		searchCountView = (TextView) view.findViewById(R.id.overview_search_count);

		searchCountView.setText(String.format(
				getString(R.string.overview_monthly_count), Account.get()
						.getSearchCount()));

		resultList.setOnItemClickListener(new OverviewItemClickListener(this));

		loadOverview();

		return view;
	}

	/**
	 * Request code 0; OverviewResponseListener handles the reply.
	 */
	private void loadOverview() {
		((INetworkService) getActivity()).makeRequst(0,
				"http://www.deals.example/index.php?app=public&mod=mobile&act=refresh",
				new OverviewResponseListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			// The button is hidden first, then the dialog is dismissed, which leads to onDismiss.
			closeButton.setVisibility(View.INVISIBLE);
			dismiss();
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs for every dismissal, not only the close button, so the listener fires however the
		// dialog ends.
		super.onDismiss(dialog);

		if (closeListener != null) {
			closeListener.onClose();
		}
	}
	public interface OnCloseListner {
		void onClose();
	}
}
