/*
 * Builds a custom toast from a layout holding an icon and four text views, fills the text views
 * from the string arguments, and returns it centered with the long duration. Nothing appears until
 * the caller calls show() on the result.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class MyToast extends Toast {

    public MyToast(Context context) {
        super(context);
    }

    /**
     * The four strings go to the text views by position, not by matching names: the first to the
     * sign number view, the second to the info title view, the third to the info view and the
     * fourth to the percent view. Passing gone as 1 hides the third string's view; any other value
     * leaves it visible.
     */
    public static MyToast makeText(Context context, String orderSnInfo, String signNumInfo, String customInfoTitle, String customInfo, int stayLong, int gone) {

        MyToast launchToast = new MyToast(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View toastView = inflater.inflate(R.layout.toast, null);

        ImageView iv_icon = (ImageView) toastView.findViewById(R.id.toast_icon);
        iv_icon.setImageResource(R.drawable.toast_share);

        TextView tv_sign_number = (TextView) toastView.findViewById(R.id.tv_sign_number);
        TextView tv_custom_info_title = (TextView) toastView.findViewById(R.id.tv_custom_info_title);
        TextView tv_custom_info = (TextView) toastView.findViewById(R.id.tv_custom_info);
        TextView tv_custom_info_percent = (TextView) toastView.findViewById(R.id.tv_custom_info_percent);
        tv_sign_number.setText(orderSnInfo);
        tv_custom_info_title.setText(signNumInfo);
        tv_custom_info.setText(customInfoTitle);
        tv_custom_info_percent.setText(customInfo);

        if (gone == 1) {
            tv_custom_info.setVisibility(View.GONE);
        }
        // Centered vertically with zero offsets and shown for the long duration.
        launchToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        launchToast.setDuration(Toast.LENGTH_LONG);
        launchToast.setView(toastView);
        return launchToast;
    }
}
