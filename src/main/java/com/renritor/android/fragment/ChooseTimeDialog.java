/*
 * Dialog for picking an hour and minute for one notification type. It is created through
 * `getInstance`, which stores the type and title background as arguments. When the view is built,
 * the pickers are filled from the time `NotificationHelper` holds for that type. Confirming sends
 * the type and a `DayTime` with zero seconds to the optional listener and closes the dialog;
 * cancelling just closes it.
 */
package com.renritor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseDialogFragment;
import com.renritor.android.app.NotificationHelper;
import com.renritor.android.data.DayTime;

import net.simonvt.numberpicker.NumberPicker;

public class ChooseTimeDialog extends BaseDialogFragment {
	
	public static final String TAG = "ChooseTimeDialog";
	
	/**
	 * Indexed by dialog type, so the type must be 0 to 3. Type 0 shows the date title and types 1
	 * to 3 share the time title.
	 */
	public static final int[] TITLE_IDS = {R.string.title_choose_dialog_date, 
	    R.string.title_choose_dialog_time, R.string.title_choose_dialog_time, 
	    R.string.title_choose_dialog_time};
    
	public interface OnNotifyConfigureChangedListener {
        void onConfigured(int type,DayTime time);
    }
	
    OnNotifyConfigureChangedListener notifyListener;
    NumberPicker hourPicker;
    NumberPicker minutePicker;

    private int titleBackground;

    int dialogType;

    /**
     * Keeps type and title background in the arguments so they are available again when the dialog
     * is recreated. Style 0 is the normal dialog style, combined with the app's theme.
     */
    public static ChooseTimeDialog getInstance(int type,int titleres) {
        ChooseTimeDialog fragment = new ChooseTimeDialog();
        
        Bundle bd = new Bundle();
        bd.putInt("Type", type);
        bd.putInt("title_bg", titleres);
        fragment.setArguments(bd);

        fragment.setStyle(0, R.style.dlgbgfudietheme);
        return fragment;
    }

    public void setOnSetNotifyListener(OnNotifyConfigureChangedListener listener) {
        notifyListener = listener;
    }

    private void readArguments() {
        Bundle bd = getArguments();
        dialogType = bd.getInt("Type");
        // Falls back to the red title bar if the argument is absent, although `getInstance` always
        // stores one.
        titleBackground = bd.getInt("title_bg", R.drawable.theme_bar_red);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();

        View view = inflater.inflate(R.layout.fragment_choose_time, container, false);
        
        View rootTitle = view.findViewById(R.id.rlTitle);
        rootTitle.findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootTitle.findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seconds are always 0. The listener is optional, and the dialog is dismissed
                // whether or not one is set.
                DayTime dt = new DayTime(hourPicker.getValue(), minutePicker.getValue(), 0);
                if(notifyListener != null){
                	notifyListener.onConfigured(dialogType, dt);
                }
                dismiss();
            }
        });
        rootTitle.setBackgroundResource(titleBackground);
        TextView tvTitle = (TextView) rootTitle.findViewById(R.id.tvTitle);
        tvTitle.setText(TITLE_IDS[dialogType]);

        // The stored time for this type must be non-null, because its hour and minute are read
        // below.
        DayTime dt = NotificationHelper.get().getNotify(dialogType);

        hourPicker = (NumberPicker) view.findViewById(R.id.hour);
        // Bounds (hours 0 to 23, minutes 0 to 59) are set before the values, so a stored time
        // inside those ranges is accepted as-is.
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setFocusable(true);
        hourPicker.setFocusableInTouchMode(true);
        
        minutePicker = (NumberPicker) view.findViewById(R.id.minute);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setFocusable(true);
        minutePicker.setFocusableInTouchMode(true);
        
        hourPicker.setValue(dt.getHour());
        minutePicker.setValue(dt.getMinute());
        return view;
    }

}
