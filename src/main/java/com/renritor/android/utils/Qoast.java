/*
 * Shows toasts through one shared Toast so a new message replaces the current one instead of
 * queuing. Every overload ends in the Context and CharSequence version; shorter ones use
 * QApplication.getApp() as context and Toast.LENGTH_SHORT when no duration is given.
 */
package com.renritor.android.utils;

import android.content.Context;
import android.widget.Toast;

import com.renritor.android.app.QApplication;

public class Qoast {
	
	private static Toast currentToast = null;

    public static void showToast(int resId){
        showToast(QApplication.getApp(), QApplication.getApp().getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text){
        showToast(QApplication.getApp(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId, int duration){
        showToast(QApplication.getApp(), QApplication.getApp().getResources().getText(resId), duration);
    }

    public static void showToast(CharSequence text, int duration){
        showToast(QApplication.getApp(), text, duration);
    }

    public static void showToast(Context context, int resId, int duration){
        showToast(context, context.getResources().getText(resId), duration);
    }
	
	public static void showToast(Context context, CharSequence text, int duration){
		
		// The first call fixes the toast's context; later calls only change text and duration, so
		// a context passed later is ignored.
		if(currentToast == null){
			currentToast = Toast.makeText(context, text, duration);
		}else{
			currentToast.setText(text);
			currentToast.setDuration(duration);
		}
		
		currentToast.show();
	}

}
