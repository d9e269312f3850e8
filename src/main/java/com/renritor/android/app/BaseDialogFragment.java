/*
 * Dialog fragment base that shows its dialog as a full-screen, title-less window anchored at the
 * bottom center without dimming what lies behind. It removes itself from the fragment manager
 * whenever the dialog is dismissed.
 */
package com.renritor.android.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The title feature must be requested before the dialog gets content, hence it is done
        // here in onCreateDialog.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int flags = params.flags;
        // 背景不变暗
        flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Clearing only the dim bit keeps every other window flag, including the full-screen flag
        // set above on the same attributes object.
        params.flags = flags;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = this.getActivity();
        if (activity != null)
        {
            FragmentManager manager = activity.getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this);
            // Lets the removal commit even after the activity has saved its state, where commit()
            // would throw; getActivity is null once the fragment is detached, and then nothing is
            // removed.
            ft.commitAllowingStateLoss();
        }
    }
}
