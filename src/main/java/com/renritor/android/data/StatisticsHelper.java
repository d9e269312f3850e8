/*
 * Tracks where the user came from as two four-level entrance records, before and current, held in
 * maps keyed first to fourth. Callers set the current levels one by one. setCurrentToBefore shifts
 * the current record into the before record, and getEntrance joins both records into one string.
 */
package com.renritor.android.data;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 工具类，增加来源entrance
 */

public class StatisticsHelper {
	private static StatisticsHelper instance;

	/**
	 * The single instance is created lazily on the first call and shared afterwards.
	 */
	public static StatisticsHelper get(final Context context) {
		if (instance == null) {
			instance = new StatisticsHelper();
		}
		return instance;
	}

	private Map beforeEntrances;
	private Map currentEntrances;

	private String keyFirst = "first";
	private String keySecond = "second";
	private String keyThird = "third";
	private String keyFourth = "fourth";

	private void initMaps() {
		if (beforeEntrances == null) {
			beforeEntrances = new HashMap();
		}
		if (currentEntrances == null) {
			currentEntrances = new HashMap();
		}
	}

	public StatisticsHelper() {
		initMaps();
	}

	private String getCurrentEntrance() {
		// A missing level appears as "null", because concatenating the absent map value prints it
		// that way. Example: with only first "home" and second "list" set, the result is
		// "home_list_null_null".
		return currentEntrances.get(keyFirst) + "_" + currentEntrances.get(keySecond) + "_" + currentEntrances.get(keyThird) + "_" + currentEntrances.get(keyFourth);
	}

	private String getBeforeEntrance() {
		return beforeEntrances.get(keyFirst) + "_" + beforeEntrances.get(keySecond) + "_" + beforeEntrances.get(keyThird) + "_" + beforeEntrances.get(keyFourth);
	}

	public String getEntrance() {
		// The before levels come first, then a hyphen, then the current levels, each set joined
		// with underscores.
		return getBeforeEntrance() + "-" + getCurrentEntrance();
	}

	public String getCurrentFirst() {
		return (String) currentEntrances.get(keyFirst);
	}

	// 将当前来源复制给之前来源
	public void setCurrentToBefore() {
		setBeforeFirst((String) currentEntrances.get(keyFirst));
		setBeforeSecond((String) currentEntrances.get(keySecond));
		setBeforeThird((String) currentEntrances.get(keyThird));
		setBeforeFourth((String) currentEntrances.get(keyFourth));
		// Only the fourth level is cleared after copying, so the first three current levels carry
		// over until they are overwritten.
		currentEntrances.remove(keyFourth);
	}

	private void setBeforeFirst(String first) {
		this.beforeEntrances.put(keyFirst, first);
	}

	private void setBeforeSecond(String before) {
		this.beforeEntrances.put(keySecond, before);

	}

	private void setBeforeThird(String before) {
		this.beforeEntrances.put(keyThird, before);
	}

	private void setBeforeFourth(String fourth) {
		this.beforeEntrances.put(keyFourth, fourth);
	}

	public void setCurrentEntranceFirst(String currentFirst) {
		this.currentEntrances.put(keyFirst, currentFirst);
	}

	public void setCurrentEntranceSecond(String currentSecond) {
		this.currentEntrances.put(keySecond, currentSecond);

	}

	public void setCurrentEntranceThird(String currentThird) {
		this.currentEntrances.put(keyThird, currentThird);

	}

	public void setCurrentEntranceFourth(String currentFourth) {
		this.currentEntrances.put(keyFourth, currentFourth);
	}
}
