/*
 * Shows a title-less dialog with two login choices. It records each tap with MobclickAgent
 * analytics and reports the choice to a listener as a numeric type before dismissing itself.
 * newInstance stores the title string resource in the arguments, and onCreateView reads it back
 * and wires both buttons to onClick. The listener is set through setOnSelectLoginListener and
 * lives only in a field, not in the arguments bundle.
 */
package com.renritor.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.renritor.android.R;
import com.umeng.analytics.MobclickAgent;

public class SelectLoginDialog extends DialogFragment implements View.OnClickListener
{
    public static final String TAG = SelectLoginDialog.class.getName();

    private SelectLoginDialog.OnSelectLoginListener selectLoginListener;

    /**
     * The title is a string resource id, kept in the arguments under "title_string_id" so
     * onCreateView can read it back.
     */
    public static final SelectLoginDialog newInstance(int title)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("title_string_id", title);

        SelectLoginDialog fragment = new SelectLoginDialog();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog's content is set. Removing the window title
        // leaves the layout's own title view as the only heading.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle bundle = getArguments();
        View v = inflater.inflate(R.layout.select_login_dialog, container);

        if (bundle != null)
        {
            // R.string.sign_up is used only when arguments exist but lack the key. With no
            // arguments at all, the layout's own title text stays.
            int strId = bundle.getInt("title_string_id", R.string.sign_up);
            TextView title = (TextView)v.findViewById(R.id.title);
            title.setText(strId);
        }

        v.findViewById(R.id.share_to_sina).setOnClickListener(this);
        v.findViewById(R.id.share_to_qzone).setOnClickListener(this);

        return v;
    }

    public void setOnSelectLoginListener(SelectLoginDialog.OnSelectLoginListener listener)
    {
        selectLoginListener = listener;
    }

    @Override
    public void onClick(View v)
    {
        // Sina maps to type 1 and qzone to type 2. The analytics event is sent even with no
        // listener, and the dialog is dismissed either way. Any other id leaves the dialog open.
        switch (v.getId()) {
            case R.id.share_to_sina:
                MobclickAgent.onEvent(getActivity(), "SelectLogin", "sina");
                if (selectLoginListener != null) selectLoginListener.onSelectLogin(1);
                dismiss();
                break;
            case R.id.share_to_qzone:
                MobclickAgent.onEvent(getActivity(), "SelectLogin", "qq");
                if (selectLoginListener != null) selectLoginListener.onSelectLogin(2);
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * onSelectLogin receives 1 for the share_to_sina button and 2 for share_to_qzone.
     */
    public interface OnSelectLoginListener {
        public abstract void onSelectLogin(int type);
    }
}
