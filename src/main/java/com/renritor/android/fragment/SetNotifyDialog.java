/*
 * Lets the user choose a reminder time from preset options built by NotificationHelper, checked
 * against a window that ends at endTime, and shows the choice in the title bar. getInstance stores
 * the start, end and current notify millis in the arguments. onCreateView loads them, tags each
 * option view with its trigger time through bindPeriodItem, and wires cancel, confirm, options and
 * edit indicators to listener classes that hold this fragment. updateNotifyText and
 * updateSelection are package-visible so those classes can refresh the header, the confirm button
 * and the checked state.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseDialogFragment;
import com.renritor.android.app.NotificationHelper;
import com.renritor.android.app.Utils;
import com.renritor.android.data.DayTime;

import java.util.Calendar;

public class SetNotifyDialog extends BaseDialogFragment implements DialogInterface.OnDismissListener {
	public static final String TAG = "SetNotifyDialog";

	/**
	 * periodIds[0] stands for the existing notify time and the last entry for no reminder (tag 0).
	 * The four in between map to NotificationHelper modes 0 to 3 through bindPeriodItem's idx - 1
	 * shift.
	 */
	private static final int[] periodIds = { R.id.none, R.id.period_1,
			R.id.period_2, R.id.period_3, R.id.period_4, R.id.period_5 };

	/**
	 * Each indicator pairs with period_1 through period_4. updateSelection shows only the one
	 * beside the checked period.
	 */
	private static final int[] notifyIds = { R.id.edit_1, R.id.edit_2,
			R.id.edit_3, R.id.edit_4 };

	/**
	 * The confirm view. Both bindPeriodItem and updateNotifyText toggle its visibility, so
	 * whichever runs last decides.
	 */
	private View conflictView;
	private TextView timeText;
	private long startTime;
	private long endTime;
	private long notifyTime;
	long lastTime;
	/**
	 * Chosen in onCreateView: gantan_color only when an existing reminder is still in the future,
	 * otherwise choose_time_title_bg.
	 */
	int backgroundRes = R.drawable.choose_time_title_bg;
	CheckedTextView[] periodViews;
	private ImageView[] indicatorViews;
	SetNotifyDialog.OnSetNotifyListener notifyListener;
	private View.OnClickListener indicatorClickListener = new NotifyTimeClickListener(this);
	ChooseTimeDialog.OnNotifyConfigureChangedListener configChangeListener = new NotifyTimeConfiguredListener(this);

	public static SetNotifyDialog getInstance(long start, long end, long notify) {
		SetNotifyDialog setNotifyDialog = new SetNotifyDialog();

		Bundle args = new Bundle();
		args.putLong("StartTime", start);
		args.putLong("EndTime", end);
		args.putLong("NotifyTime", notify);

		setNotifyDialog.setArguments(args);
		setNotifyDialog.setStyle(STYLE_NORMAL, R.style.AppDialogTheme);
		return setNotifyDialog;
	}

	public void setOnSetNotifyListener(SetNotifyDialog.OnSetNotifyListener listener) {
		notifyListener = listener;
	}

	private void loadArguments() {
		Bundle args = getArguments();
		// Relies on arguments set by getInstance. A missing key reads as 0, which the dialog
		// treats as no existing reminder.
		startTime = args.getLong("StartTime");
		endTime = args.getLong("EndTime");
		notifyTime = args.getLong("NotifyTime");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		loadArguments();
		View contentView = inflater.inflate(R.layout.ask_set_noti_dialog, container, false);

		View title = contentView.findViewById(R.id.title);
		title.findViewById(R.id.cancel).setOnClickListener( new DismissClickListener(this));

		conflictView = title.findViewById(R.id.confirm);
		conflictView.setOnClickListener(new SetNotifyConfirmListener(this));

		timeText = (TextView) title.findViewById(R.id.heading);

		ViewGroup optionView = (ViewGroup) contentView.findViewById(R.id.option);

		View.OnClickListener listener = new NotifyOptionClickListener(this);

		periodViews = new CheckedTextView[periodIds.length];

		final int len = periodIds.length;
		ColorStateList notifyColor = getResources().getColorStateList(R.color.notify_text_color);
		for (int idx = 0; idx < len; idx++) {
			CheckedTextView text = (CheckedTextView) optionView.findViewById(periodIds[idx]);
			// The index tag is temporary. bindPeriodItem replaces it with a Long trigger time in
			// every branch, so click handlers see a time, not an index.
			text.setTag(Integer.valueOf(idx));
			if (notifyTime > 0) {
				text.setTextColor(notifyColor);
			}
			text.setOnClickListener(listener);
			// Example: idx 0 becomes mode -1 (keep the current time), idx 1 becomes mode 0, and
			// idx 5 becomes mode 4 (tag 0).
			bindPeriodItem(text, idx - 1);
			periodViews[idx] = text;
		}

		final int editCount = notifyIds.length;
		indicatorViews = new ImageView[editCount];
		for (int idx = 0; idx < editCount; idx++) {
			ImageView edit = (ImageView) contentView.findViewById(notifyIds[idx]);
			edit.setTag(Integer.valueOf(idx));
			edit.setOnClickListener(indicatorClickListener);
			indicatorViews[idx] = edit;
		}

		// True when a reminder already exists. The first option is then checked, and the option
		// tagged 0 is greyed once endTime has passed. Otherwise that option is hidden and
		// disabled.
		boolean disabled = notifyTime > 0;
		CheckedTextView disabledOption = periodViews[periodIds.length - 1];
		if (disabled) {
			periodViews[0].setVisibility(View.VISIBLE);
			periodViews[0].setChecked(true);
			updateNotifyText(notifyTime);
			long now = System.currentTimeMillis();
			if (endTime <= now) {
				disabledOption.setTextColor(getResources().getColor(R.color.disable_text_color));
			}
			// A reminder set for an earlier hour today keeps the neutral background; one still
			// ahead uses gantan_color.
			if (notifyTime < now) {
				backgroundRes = R.drawable.choose_time_title_bg;
			} else {
				backgroundRes = R.drawable.gantan_color;
			}
		} else {
			disabledOption.setVisibility(View.INVISIBLE);
			disabledOption.setEnabled(false);
			backgroundRes = R.drawable.choose_time_title_bg;
		}
		title.setBackgroundResource(backgroundRes);
		return contentView;
	}

	/**
	 * Confirm is hidden when the time equals the stored one or falls outside now..endTime. A past
	 * stored time gets is_stop_planning appended, any other past time shows R.string.alarm, and 0
	 * shows no_notify.
	 */
	void updateNotifyText(long notifyTime) {
		boolean myPlanTimeChanged = false;
		String time = Utils.notifyTime(notifyTime);

		long now = System.currentTimeMillis();

		// A value of 0 fails the first test, so choosing no reminder leaves confirm visible.
		if (notifyTime > 0 && (notifyTime == this.notifyTime
				|| !isWithinRange(notifyTime))) {
			conflictView.setVisibility(View.GONE);
			if( notifyTime == this.notifyTime )
				myPlanTimeChanged = true;
		} else {
			conflictView.setVisibility(View.VISIBLE);
		}

		if (notifyTime == 0) {
			timeText.setText(R.string.no_notify);
		} else {
			if (notifyTime < now) {

				if ( myPlanTimeChanged) {
					StringBuilder sb = new StringBuilder(time).append(getString(R.string.is_stop_planning));
					timeText.setText(sb.toString());
				}
				else {
					timeText.setText(R.string.alarm);
				}
			} else {
				timeText.setText(time);
			}
		}
	}

	/**
	 * Builds today's date with the given hour and minute and seconds zeroed. Milliseconds stay
	 * those of the current instant.
	 */
	private long toTriggerMillis(final DayTime time) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
		calendar.set(Calendar.MINUTE, time.getMinute());
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTimeInMillis();
	}

	private boolean isWithinRange(long time) {
		long now = System.currentTimeMillis();
		// Both ends are inclusive. startTime is not consulted, only the current time and endTime.
		return time >= now && time <= endTime;
	}

	final void bindPeriodItem(CheckedTextView text, int mode) {
		if( mode < 0 ) {
			text.setTag(Long.valueOf(notifyTime));
		}
		else if( mode >= 4 ) {
			text.setTag(0L);
		}
		else {
			long triggerTime;
			long time = System.currentTimeMillis();
			String notify = NotificationHelper.get().getNotifyText(getActivity(), mode);
			DayTime noticeTime = NotificationHelper.get().getNotify(mode);
			// Mode 0 adds getPeriod() to now. Modes 1 to 3 are clock times, rolled to tomorrow
			// when already past. Example: at 20:00, a preset of 08:00 becomes tomorrow 08:00 with
			// the tomorrow prefix.
			switch( mode ) {
			case 0:
				triggerTime = time + noticeTime.getPeriod();
				break;
			case 1:
			case 2:
			case 3:
				triggerTime = toTriggerMillis(noticeTime);
				if (triggerTime < time) {
					triggerTime += DateUtils.DAY_IN_MILLIS;
					notify = getText(R.string.tomorrow) + notify;
				} else {
					notify = getText(R.string.today) + notify;
				}
				break;
			default:
				triggerTime = 0;
				break;
			}

			text.setTag(triggerTime);
			text.setText(notify);
			// Options outside the range are struck through. After the loop, confirm's visibility
			// reflects the last bound option, and updateNotifyText may then override it when a
			// reminder exists.
			if (!isWithinRange(triggerTime)) {
				conflictView.setVisibility(View.GONE);
				text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				text.setPaintFlags(text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				conflictView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * lastSelection is a view id compared against periodIds, not an index. Indices 1 to 4 drive
	 * indicators 0 to 3, and indices 0 and 5 have no indicator.
	 */
	void updateSelection(int lastSelection) {
		boolean open;
		final int len = periodViews.length;
		final int cnt = indicatorViews.length;
		for( int idx = 0; idx < len; idx++ ) {
			open = lastSelection == periodIds[idx];
			periodViews[idx].setChecked( open );
			if( idx > 0 && idx <= cnt ) {
				indicatorViews[idx-1].setVisibility(open ? View.VISIBLE : View.GONE);
			}
		}
	}
	/**
	 * time is in epoch milliseconds, the unit used for every time in this dialog.
	 */
	public interface OnSetNotifyListener {
		void onSetNotify( long time );
	}
}
