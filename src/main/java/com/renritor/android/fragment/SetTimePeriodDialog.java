/*
 * Lets the user edit a daily start and end time with four NumberPickers, an hour wheel and a
 * minute wheel for each. getInstance stores both DayTime values as parcelables in the arguments.
 * onCreateView reads them back, limits the wheels to 0–23 and 0–59, and seeds them with those
 * values. Cancel and confirm go to separate listener classes that receive this fragment. The
 * pickers and the listener field are package-visible, so those classes can reach them.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseDialogFragment;
import com.renritor.android.data.DayTime;

import net.simonvt.numberpicker.NumberPicker;

public class SetTimePeriodDialog extends BaseDialogFragment {
	public static final String TAG = SetTimePeriodDialog.class.getName();
	DayTime startTime, endTime;
	NumberPicker startHourPicker, startMinutePicker, endHourPicker, endMinutePicker;
	SetTimePeriodDialog.OnTimePeriodSetLinstener timePeriodListener;

	public static SetTimePeriodDialog getInstance(final DayTime startTime,
			final DayTime endTime) {
		SetTimePeriodDialog timePeriodDialog = new SetTimePeriodDialog();

		Bundle args = new Bundle();
		args.putParcelable("StartTime", startTime);
		args.putParcelable("EndTime", endTime);

		timePeriodDialog.setArguments(args);
		timePeriodDialog.setStyle(STYLE_NORMAL,
				R.style.AppDialogTheme);
		return timePeriodDialog;
	}

	/**
	 * Stores the listener for the edited period. It lives only in this field, not in the
	 * arguments.
	 */
	public void setOnSetNotifyListener(SetTimePeriodDialog.OnTimePeriodSetLinstener listener) {
		timePeriodListener = listener;
	}

	private void loadArguments() {
		Bundle args = getArguments();
		// Both values are needed. A missing parcelable yields null, and the getHour calls below
		// would then throw.
		startTime = (DayTime) args.getParcelable("StartTime");
		endTime = (DayTime) args.getParcelable("EndTime");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		loadArguments();
		View contentView = inflater.inflate(R.layout.ask_set_time_period_dialog, container, false);

		View title = contentView.findViewById(R.id.title);
		title.findViewById(R.id.cancel).setOnClickListener( new TimePeriodCancelListener(this));
		title.findViewById(R.id.confirm).setOnClickListener( new TimePeriodConfirmListener(this));

		TextView heading = (TextView) title.findViewById(R.id.heading);
		heading.setText(R.string.list_title_time_period);

		startHourPicker = (NumberPicker) contentView.findViewById(R.id.time_picker_start_hour);
		// The ranges are set before setValue, so a DayTime hour of 0–23 and minute of 0–59 fit the
		// wheels.
		startHourPicker.setMaxValue(23);
		startHourPicker.setMinValue(0);
		startHourPicker.setFocusable(true);
		startHourPicker.setFocusableInTouchMode(true);
		startMinutePicker = (NumberPicker) contentView.findViewById(R.id.time_picker_start_minute);
		startMinutePicker.setMaxValue(59);
		startMinutePicker.setMinValue(0);
		startMinutePicker.setFocusable(true);
		startMinutePicker.setFocusableInTouchMode(true);

		// The start wheels show the stored start time until the user scrolls them.
		startHourPicker.setValue(startTime.getHour());
		startMinutePicker.setValue(startTime.getMinute());

		endHourPicker = (NumberPicker) contentView.findViewById(R.id.time_picker_end_hour);
		endHourPicker.setMaxValue(23);
		endHourPicker.setMinValue(0);
		endHourPicker.setFocusable(true);
		endHourPicker.setFocusableInTouchMode(true);
		endMinutePicker = (NumberPicker) contentView.findViewById(R.id.time_picker_end_minute);
		endMinutePicker.setMaxValue(59);
		endMinutePicker.setMinValue(0);
		endMinutePicker.setFocusable(true);
		endMinutePicker.setFocusableInTouchMode(true);

		// The end wheels are seeded the same way from endTime.
		endHourPicker.setValue(endTime.getHour());
		endMinutePicker.setValue(endTime.getMinute());

		return contentView;
	}
	/**
	 * The pickers enforce no ordering between start and end, so an end earlier than the start,
	 * such as 22:00 to 06:00, can be chosen.
	 */
	public interface OnTimePeriodSetLinstener {
		void onTimePeriodSet( final DayTime startTime, final DayTime endTime );
	}
}
