/*
 * Contract for showing a hint text, either alone or with a title.
 */
package com.renritor.android.app;

public interface IShowHint {

	public void showHint(String text);

	public void showHint(String text, String title);

}
