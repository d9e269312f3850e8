/*
 * Builds a filter screen: a channel list whose header holds editable labels, plus three tabs that
 * highlight themselves and scroll the list to the top, the first channel row or the end. Tab
 * clicks go through onClick, which resets every tab with clearSelectedState before marking one.
 * Grid clicks toggle a subscription record on the current User, save it and reload the list
 * adapter, which the "user_all_subscribed" local broadcast also triggers between onCreate and
 * onDestroy. Rows expand and collapse through bindExpandItem and setItemExpanded, which share
 * expandedPosition, expandedView, lastIcon and heightCache. Adding a label stores it and sends a
 * tag request whose reply goes to tagHandler.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.adapter.FilterGridAdapter;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.EdittextUtils;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.data.Account;
import com.renritor.android.data.Channel;
import com.renritor.android.data.LabelHelper;
import com.renritor.android.data.User;
import com.renritor.android.ui.LabelLayout;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.ExpandCollapseAnimation;
import com.renritor.android.view.NoScroll_GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so one dialog reference is shared by every instance; getAllTag replaces it with a
	 * new dialog on each call.
	 */
	static ProgressDialog progressDialog;
	/**
	 * Items returned by the grid adapter's updateData, read by grid position in the click handler;
	 * while null, grid clicks do nothing.
	 */
	List filterList;

	private Button addButton;
	EditText labelInput;
	/**
	 * Holds the typed label after the input box is cleared, so it can be sent both to LabelHelper
	 * and to getAllTag.
	 */
	String pendingLabel;
	
	/**
	 * Opens the screen with a slide-in from the left; finish plays the matching slide-out.
	 */
	public static void startActivity(Activity context){
		Intent intent = new Intent(context,FilterActivity.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
	}
	
	/**
	 * Reloads the channel list whenever the local "user_all_subscribed" broadcast arrives; other
	 * actions are ignored.
	 */
	private BroadcastReceiver subscribedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("user_all_subscribed".equals(intent.getAction())) {
				listAdapter.loadChannels();
			}
		}
		
	};

	private ImageView settingIcon;
	private ImageView deleteIcon;
	LabelLayout labelLayout;
	RelativeLayout headerLayout;
	LinearLayout editLayout;

	ImageView topSelectedIcon;
	ImageView topNormalIcon;
	TextView topText;
	private RelativeLayout topTab;

	ImageView middleSelectedIcon;
	ImageView middleNormalIcon;
	TextView middleText;
	private RelativeLayout middleTab;

	ImageView bottomSelectedIcon;
	ImageView bottomNormalIcon;
	TextView bottomText;
	private RelativeLayout bottomTab;

	ListView listView;
	LinearLayout gridLayout;

	private TitleView titleView;

	LayoutInflater inflater;

	private ChannelListAdapter listAdapter = new ChannelListAdapter(this);

	boolean isFirstLoad = true;
	/**
	 * Maps list position to the measured height of its expandable view; get(position, -1)
	 * returning -1 means the position has not been measured yet.
	 */
	private SparseIntArray heightCache = new SparseIntArray();

	/**
	 * -1 means no row is expanded; otherwise the list position of the open row.
	 */
	int expandedPosition = -1;
	View expandedView = null;
	ImageView lastIcon = null;
	/**
	 * Passed to FilterGridAdapter and compared against 1000 at the end of onCreate to decide
	 * whether to jump to the last row.
	 */
	int filterType = -1;

	LoginAlertDialog loginDialog;

	/**
	 * Reused across getAllTag calls; each call overwrites the same three keys.
	 */
	private HashMap requestParams = new HashMap();

	Handler tagHandler = new FilterActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ADJUST_PAN pans the window instead of resizing it when the keyboard opens, so the label
		// input in the list header stays on screen.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_all_subscribed");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
				subscribedReceiver, filter);

		inflater = LayoutInflater.from(this);
		View rootView = inflater.inflate(R.layout.activity_filter, null);
		setContentView(rootView);

		topSelectedIcon = (ImageView) rootView.findViewById(R.id.top_selected_icon);
		topNormalIcon = (ImageView) rootView.findViewById(R.id.top_normal_icon);
		topText = (TextView) rootView.findViewById(R.id.top_text);

		middleSelectedIcon = (ImageView) rootView
				.findViewById(R.id.middle_selected_icon);
		middleNormalIcon = (ImageView) rootView.findViewById(R.id.middle_normal_icon);
		middleText = (TextView) rootView.findViewById(R.id.middle_text);

		bottomSelectedIcon = (ImageView) rootView
				.findViewById(R.id.bottom_selected_icon);
		bottomNormalIcon = (ImageView) rootView.findViewById(R.id.bottom_normal_icon);
		bottomText = (TextView) rootView.findViewById(R.id.bottom_text);

		topTab = (RelativeLayout) rootView.findViewById(R.id.top_select_tab);
		

		middleTab = (RelativeLayout) rootView.findViewById(R.id.middle_select_tab);
		bottomTab = (RelativeLayout) rootView.findViewById(R.id.bottom_select_tab);

		topSelectedIcon.setOnClickListener(this);
		topNormalIcon.setOnClickListener(this);
		topText.setOnClickListener(this);

		middleSelectedIcon.setOnClickListener(this);
		middleNormalIcon.setOnClickListener(this);
		middleText.setOnClickListener(this);

		bottomSelectedIcon.setOnClickListener(this);
		bottomNormalIcon.setOnClickListener(this);
		middleText.setOnClickListener(this);

		topTab.setOnClickListener(this);
		middleTab.setOnClickListener(this);

		bottomTab.setOnClickListener(this);

		titleView = (TitleView) findViewById(R.id.titleview);
		titleView.hideBack();
		titleView.setTitleText(getString(R.string.filter_label));
		((TextView) titleView.getRightView()).setText(R.string.filter_edt_label);
		titleView.setOnTitleEventListener(new TitleView.OnTitleEventListener() {
			@Override
			public void onRightClick() {
					// The static edit flag is set before FilterEditActivity starts, so it is
					// already true when that screen reads it.
					StartActivity.isEdit = true;
					FilterEditActivity.startActivity(FilterActivity.this);
			}

			@Override
			public void onBackClick() {
					finish();
			}
		});

		listView = (ListView) findViewById(R.id.listView);

		ViewGroup headerView = (ViewGroup) inflater.inflate(
				R.layout.adapter_filter_list_header, null);
		settingIcon = (ImageView) headerView.findViewById(R.id.filter_btn_setting);
		deleteIcon = (ImageView) headerView.findViewById(R.id.filter_btn_delete);
		labelLayout = (LabelLayout) headerView.findViewById(R.id.label_layout);
		headerLayout = (RelativeLayout) headerView
				.findViewById(R.id.filter_list_header);
		editLayout = (LinearLayout) headerView.findViewById(R.id.label_edittext_layout);
		addButton = (Button) headerView.findViewById(R.id.btn_label_add);
		addButton.setOnClickListener(this);
		settingIcon.setOnClickListener(this);
		deleteIcon.setOnClickListener(this);
		labelInput = (EditText) headerView.findViewById(R.id.label_edittext);
		EdittextUtils.whetherEmpty(this, labelInput.getText().toString(), headerView);
		EdittextUtils.emojiFilter(this, labelInput, headerView);
		labelLayout.refresh();

		// The header becomes list position 0, which is why channel rows start at position 1 in the
		// tab and expand scrolling below.
		listView.addHeaderView(headerView);

		ViewGroup gridView = (ViewGroup) inflater.inflate(
				R.layout.adapter_filter_list_grid, null);
		gridLayout = (LinearLayout) gridView.findViewById(R.id.grid_layout);
		final NoScroll_GridView gView = (NoScroll_GridView) gridView
				.findViewById(R.id.filter_gridview);
		// The grid adapter receives filterType as it is at this point in onCreate.
		FilterGridAdapter gridAdapter = new FilterGridAdapter(getApplicationContext(), filterType);
		gView.setAdapter(gridAdapter);
		filterList = gridAdapter.updateData(getApplicationContext());
		gView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (filterList != null) {
					Channel channel = (Channel) filterList.get(position);
					channel.setStatus(true);
					User user = User.get(FilterActivity.this);
					SubscribeObject status = user.getSubscribeObject(channel.dataBean.id);
					// With no record for this channel, a new one is created with the current time
					// and object true, then appended to the user's list, which is created if
					// absent; an existing record just has its object flag flipped.
					if (status == null) {
						status = new SubscribeObject();
						status.setChannelId(channel.dataBean.id);
						status.setTime(android.text.format.DateFormat.format(
								"yyyy-MM-dd kk:mm:ss", new java.util.Date())
								.toString());
						status.setObject(true);
						List tmpList = user.getSubscribeList();
						if (tmpList == null) {
							tmpList = new ArrayList();
						}
						tmpList.add(status);

						user.setSubscribeList(tmpList);
					} else {
						status.setObject(!status.getObject());
					}
					
					// Saving before reloading means loadChannels sees the updated subscription
					// state.
					User.save(FilterActivity.this);
					listAdapter.loadChannels();

				}
			}
		});

		listView.setAdapter(listAdapter);
		listAdapter.loadChannels();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int newState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		// With filterType above 1000 the list starts scrolled to its last position instead of the
		// top.
		if (filterType > 1000) {
			listView.setSelection(listView.getCount() - 1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver from the same application-context LocalBroadcastManager it was
		// registered with in onCreate.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(
				this.subscribedReceiver);
	}

	/**
	 * Returns all three tabs to the unselected look, so each tab branch of onClick only has to
	 * turn its own tab on.
	 */
	public void clearSelectedState() {
		topSelectedIcon.setVisibility(View.GONE);

		topNormalIcon.setVisibility(View.VISIBLE);
		topText.setTextColor(getResources().getColor(R.color.filter_text_normal));

		middleSelectedIcon.setVisibility(View.GONE);
		middleNormalIcon.setVisibility(View.VISIBLE);
		middleText.setTextColor(getResources().getColor(R.color.filter_text_normal));

		bottomSelectedIcon.setVisibility(View.GONE);
		bottomNormalIcon.setVisibility(View.VISIBLE);
		bottomText.setTextColor(getResources().getColor(R.color.filter_text_normal));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:

			break;
		case R.id.top_select_tab:
		case R.id.top_selected_icon:
		case R.id.top_normal_icon:
		case R.id.top_text:
			clearSelectedState();
			topSelectedIcon.setVisibility(View.VISIBLE);
			topNormalIcon.setVisibility(View.GONE);
			topText.setTextColor(getResources()
					.getColor(R.color.filter_text_pres));
			// Position 0 is the header, so the top tab shows the labels.
			listView.setSelectionFromTop(0, 0);
			break;
		case R.id.middle_select_tab:
		case R.id.middle_selected_icon:
		case R.id.middle_normal_icon:

		case R.id.middle_text:
			clearSelectedState();
			middleSelectedIcon.setVisibility(View.VISIBLE);
			middleNormalIcon.setVisibility(View.GONE);
			middleText.setTextColor(getResources().getColor(
					R.color.filter_text_pres));
			// Position 1 is the first channel row; the offset is the header layout's current Y so
			// the row lands just below where the header layout sits.
			listView.setSelectionFromTop(1, (int) headerLayout.getY());
			break;
		case R.id.bottom_select_tab:
		case R.id.bottom_selected_icon:
		case R.id.bottom_normal_icon:
		case R.id.bottom_text:
			clearSelectedState();
			bottomSelectedIcon.setVisibility(View.VISIBLE);
			bottomNormalIcon.setVisibility(View.GONE);
			bottomText.setTextColor(getResources().getColor(
					R.color.filter_text_pres));
			// Uses the header-wrapped adapter's count, which includes the header, to aim at the
			// end of the list.
			listView.setSelectionFromTop(listView.getAdapter().getCount(), 0);
			break;
		case R.id.filter_btn_setting:
			// Both header buttons act only when labelLayout.setClick() returns true; a logged-out
			// user gets the login prompt instead, and that inner break leaves the whole switch.
			if (labelLayout.setClick()) {
				if (!Account.get().isLogined()) {
					initHintView();
					break;
				}
				LabelEditActivity.startActivity(this, "setting");
			}
			break;
		case R.id.filter_btn_delete:
			if (labelLayout.setClick()) {
				if (!Account.get().isLogined()) {
					initHintView();
					break;
				}
				LabelEditActivity.startActivity(this, "delete");
			}
			break;
		case R.id.btn_label_add:
			// The text is read before the box is cleared, stored locally through addLabels, then
			// sent as a type 4 request.
			pendingLabel = labelInput.getText().toString();
			labelInput.setText("");
			LabelHelper.get(this).addLabels(pendingLabel);
			getAllTag(4, pendingLabel);
			break;
		}
	}

	/**
	 * Asks the user to log in: the negative button just dismisses, the positive one opens
	 * LoginActivity and finishes this screen with the slide-in transition.
	 */
	private void initHintView() {
		loginDialog = new LoginAlertDialog(this);
		loginDialog.show();
		loginDialog.setCustomTitle(getString(R.string.label_settings));
		loginDialog.setMessage(getString(R.string.label_settings_message), 0, 0);
		loginDialog.setNegtiveButton(getString(R.string.delete_btn_no),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loginDialog.dismiss();

					}
				});
		loginDialog.setPositiveButton(getString(R.string.delete_btn_yes),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(FilterActivity.this, LoginActivity.class);
						FilterActivity.this.startActivity(intent);
						FilterActivity.this.finish();
						FilterActivity.this.overridePendingTransition(
								R.anim.slide_left_in, R.anim.stay);

					}
				});
	}

	/**
	 * Shows a progress dialog the user cannot cancel, fills the shared request map with the type
	 * and label, and hands tagHandler to LabelHelper to receive the tag list.
	 */
	public void getAllTag(int type, String label) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.getWindow().requestFeature(1);
		progressDialog.setMessage(getString(R.string.loading_text));
		progressDialog.show();

		this.requestParams.put("type", "" + type);
		this.requestParams.put("object", label);
		this.requestParams.put("shops", "441981_337590");
		LabelHelper.get(FilterActivity.this).getTagList(requestParams,
				tagHandler);
	}

	/**
	 * Measures the expandable view once per position with unspecified size and caches the height,
	 * applies the current expanded state, then wires the row click. Example: with expandedPosition
	 * -1, clicking row 3 sets it to 3, animates the view visible and scrolls to list position 4,
	 * since the header takes position 0; clicking row 3 again animates it closed, resets
	 * expandedPosition to -1 and scrolls to position 3.
	 */
	final void bindExpandItem(View container, final ViewGroup listView, final View expandView,
			final ImageView icon, final int position, Channel channel) {
		if (heightCache.get(position, -1) == -1) {
			expandView.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			heightCache.put(position, expandView.getMeasuredHeight());
		}
		setItemExpanded(expandView, position);
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (expandedPosition != position) {
					expandedPosition = position;
					icon.setImageResource(R.drawable.icon_arrow_expand);
					startExpandAnimation(expandView, View.VISIBLE);
					expandedView = expandView;
					lastIcon = icon;
					((ListView) listView).setSelectionFromTop(position + 1,
							(int) headerLayout.getY());
				} else if (expandedPosition >= 0) {
					lastIcon.setImageResource(R.drawable.icon_arrow_collapse);
					startExpandAnimation(expandView, View.GONE);
					expandedPosition = -1;
					expandedView = null;
					((ListView) listView).setSelectionFromTop(position,
							(int) headerLayout.getY());
				}
			}
		});
	}

	/**
	 * A collapsed view is hidden and given a negative bottom margin equal to its cached height
	 * (height 120 gives margin -120), while the expanded one is shown with margin 0. A reused view
	 * that no longer holds the expanded position stops being expandedView.
	 */
	private void setItemExpanded(View itemView, int position) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView
				.getLayoutParams();
		if (expandedPosition == position) {
			itemView.setVisibility(View.VISIBLE);
			params.bottomMargin = 0;
			expandedView = itemView;
		} else {
			if (itemView == expandedView) {
				expandedView = null;
			}
			itemView.setVisibility(View.GONE);
			// Relies on bindExpandItem having cached this position's height before this call.
			params.bottomMargin = 0 - heightCache.get(position);
		}
	}

	/**
	 * Both expanding and collapsing run ExpandCollapseAnimation on the view for 330 ms.
	 */
	final void startExpandAnimation(View view, int visibility) {
		Animation aniamtion = new ExpandCollapseAnimation(view, visibility);
		aniamtion.setDuration(330);
		view.startAnimation(aniamtion);
	}

	@Override
	public void onResume() {
		// Labels are reloaded on every resume, so label changes made while another screen was in
		// front are shown when the user comes back.
		labelLayout.refresh();
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
		// Every close path, including the title back button and the login prompt, goes through
		// here and plays the slide-out to the right.
		overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
	}
}
