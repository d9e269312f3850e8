/*
 * Presents a set of share targets and forwards the chosen one to a listener. The listener gets a
 * SHARE_TYPE code, a localized channel label and the URL the caller supplied. getInstance applies
 * the app dialog theme. setOnSelectShareListener has to be called before the view is built,
 * because onCreateView reads title, shareUrl and status from plain fields rather than from
 * arguments. Every click, including cancel, ends in dismiss().
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseDialogFragment;
import com.renritor.android.data.Account;

public class SelectShareDialog extends BaseDialogFragment implements View.OnClickListener
{
    public static final String TAG = SelectShareDialog.class.getName();

    /**
     * These are the codes onClick hands to onSelectShare; each target button maps to exactly one
     * of them.
     */
    public static final int SHARE_TYPE_SINA = 0;
    public static final int SHARE_TYPE_WEIXIN = 1;
    public static final int SHARE_TYPE_QQ = 2;
    public static final int SHARE_TYPE_WXTIMELINE = 3;
    public static final int SHARE_TYPE_QZONE = 4;
    public static final int SHARE_TYPE_RENREN = 5;
    public static final int SHARE_TYPE_NONE = -1;

    private SelectShareDialog.OnSelectShareListener shareListener;

    /**
     * These fields hold only what setOnSelectShareListener received; they are not stored in the
     * arguments bundle.
     */
    private String shareUrl;
    private String title;
    private String status;
    /**
     * Captured in onCreateView and used later by onClick for the Renren login check.
     */
    private Context context;

    public static SelectShareDialog getInstance()
    {
        SelectShareDialog dialog = new SelectShareDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.AppDialogTheme);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        context = getActivity();
        View v = inflater.inflate(R.layout.select_share_dialog, container);
        TextView titleView = (TextView)v.findViewById(R.id.title);
        // The Renren button is hidden only when a share URL is set and status equals "progress". A
        // null status never matches, because equals is called on the literal. INVISIBLE keeps the
        // button's space in the layout.
        if (shareUrl != null)
        {
            if ("progress".equals(status))
            {
                v.findViewById(R.id.share_to_renren).setVisibility(View.INVISIBLE);
            }
        }

        if (title != null)
        {
            titleView.setText(title);
        }

        // All six target buttons, plus cancel below, route to this fragment's onClick.
        for (int id : buttonIds)
        {
            v.findViewById(id).setOnClickListener(this);
        }

        v.findViewById(R.id.btn_cancel).setOnClickListener(this);

        return v;
    }

    public void setOnSelectShareListener(SelectShareDialog.OnSelectShareListener listener, String title, String shareUrl)
    {
        shareListener = listener;
        this.shareUrl = shareUrl;
        this.title = title;
    }

    /**
     * Does the same as the three-argument overload and also sets status. The three-argument form
     * leaves any earlier status unchanged.
     */
    public void setOnSelectShareListener(SelectShareDialog.OnSelectShareListener listener, String title, String shareUrl, String status)
    {
        shareListener = listener;
        this.shareUrl = shareUrl;
        this.title = title;
        this.status = status;
    }

    /**
     * The order here only affects the wiring loop, because onClick dispatches by view id.
     */
    private static final int[] buttonIds =
    {
        R.id.share_to_weixin_timeline,
        R.id.share_to_sina,
        R.id.share_to_qzone,
        R.id.share_to_qq,
        R.id.share_to_weixin,
        R.id.share_to_renren
    };


    @Override
    public void onClick(View v) {
        // With no listener, nothing is forwarded but the dialog still closes. Cancel and any
        // unlisted id fall through the switch.
        if (shareListener != null)
        {
            switch (v.getId()) {
                case R.id.share_to_weixin:
                    shareListener.onSelectShare(SHARE_TYPE_WEIXIN, getResources().getString(R.string.share_weixin_friend), shareUrl);
                    break;
                case R.id.share_to_weixin_timeline:
                    shareListener.onSelectShare(SHARE_TYPE_WXTIMELINE, getResources().getString(R.string.share_weixin_timeline), shareUrl);
                    break;
                case R.id.share_to_sina:
                    shareListener.onSelectShare(SHARE_TYPE_SINA, getResources().getString(R.string.share_weibo), shareUrl);
                    break;
                case R.id.share_to_qq:
                    shareListener.onSelectShare(SHARE_TYPE_QQ, getResources().getString(R.string.share_qq_friend), shareUrl);
                    break;
                case R.id.share_to_qzone:
                    shareListener.onSelectShare(SHARE_TYPE_QZONE, getResources().getString(R.string.share_qzone), shareUrl);
                    break;
                case R.id.share_to_renren:
                    // When Renren is not logged in, a login flow starts instead, and the listener
                    // is not called for this tap.
                    if (Account.get().isLoginedOfRenren(context))
                    {
                        shareListener.onSelectShare(SHARE_TYPE_RENREN, getResources().getString(R.string.share_renren), shareUrl);
                    }
                    else
                    {
                        Account.get().loginRenrenForShare(getActivity());
                    }
                    break;
            }
        }
        dismiss();
    }

    /**
     * channel is the button's localized label from string resources. shreUrl is whatever was
     * passed to setOnSelectShareListener, possibly null.
     */
    public interface OnSelectShareListener {
        public abstract void onSelectShare(int shareType, String channel, String shreUrl);
    }
}
