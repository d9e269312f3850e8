/*
 * Holds a single lazily created instance with no state.
 */
package com.renritor.android.data;

public class AppData {

	private AppData(){
		
	}
	
	private static AppData instance;
	public static AppData get(){
		if(instance == null)
			instance = new AppData();
		
		return instance;
	}
}
