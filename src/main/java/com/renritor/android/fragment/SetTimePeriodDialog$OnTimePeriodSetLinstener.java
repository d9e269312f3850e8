package com.renritor.android.fragment;

import com.renritor.android.data.DayTime;

public interface SetTimePeriodDialog$OnTimePeriodSetLinstener {
	void onTimePeriodSet( final DayTime startTime, final DayTime endTime );
}
