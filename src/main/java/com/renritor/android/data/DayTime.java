/*
 * Packs a time of day into one int, with hour in bits 12 to 17, minute in bits 6 to 11 and second
 * in bits 0 to 5. Formatted strings, a minute difference and a millisecond period are all derived
 * from that int. Setters rewrite one slot in place, so the object is mutable.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

// 并不存储时间中的日期部分，时、分、秒各占6位
public class DayTime implements Parcelable {

	public static final Parcelable.Creator CREATOR = new DayTimeCreator();

	private int packedTime;

	public DayTime(int hour, int minute, int second) {
		super();
		setTime(hour, minute, second);
	}

	public DayTime(int hour, int minute) {
		this(hour, minute, 0);
	}

	public DayTime(int packedTime) {
		this.packedTime = packedTime;
	}

	public DayTime fromTimeData(int timeData) {
		return new DayTime(timeData);
	}

	public int getData() {
		return packedTime;
	}

	/**
	 * 比较时间, 这里以最小单位：分钟,相比较而已
	 */
	public int compare(DayTime in) {
		// Seconds are ignored: 10:30 against 9:45 gives 60 - 15 = 45, and a negative result means
		// this time is earlier.
		return (getHour() - in.getHour()) * 60 + (getMinute() - in.getMinute());
	}

	public String getSimpleTime() {
		return String.format("%1d:%02d", getHour(), getMinute());
	}

	public String getFullTime() {
		return String.format("%1d:%02d:%02d", getHour(), getMinute(),
				getSecond());
	}

	public String getSimplePeriod() {
		int h = getHour();
		return h == 0 ? String.format("%d分钟", getMinute()) : String.format(
				"%1d小时%02d分", h, getMinute());
	}

	public int getHour() {
		return (packedTime >> 12) & 0x3f;
	}

	public int getMinute() {
		return (packedTime >> 6) & 0x3f;
	}

	public int getSecond() {
		return packedTime & 0x3f;
	}

	public void setHour(int hour) {
		setPackedPart(hour, 2);
	}

	public void setMinute(int min) {
		setPackedPart(min, 1);
	}

	public void setSecond(int sec) {
		setPackedPart(sec, 0);
	}

	public void setTime(int hour, int minute, int second) {
		// Each part is masked to 6 bits, so values 0 to 63 survive as given and larger ones wrap,
		// e.g. minute 70 is stored as 6.
		packedTime = ((hour & 0x3f) << 12) | ((minute & 0x3f) << 6)
				| (second & 0x3f);
	}

	private void setPackedPart(int value, int part) {
		// Part 0, 1 and 2 select second, minute and hour; the slot is cleared before the masked
		// value is ORed in, leaving the other parts untouched.
		int bits = part * 6;
		packedTime = (packedTime & ~(0x3f << bits)) | (((value & 0x3f) << bits) & (0x3f << bits));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(packedTime);
	}

	public long getPeriod() {
		// Seconds are dropped, e.g. 1:30:59 gives 5400000 ms.
		return 3600000L * getHour() + 60000L * getMinute();
	}

}
