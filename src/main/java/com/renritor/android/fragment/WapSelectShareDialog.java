/*
 * Shows a bottom share sheet for one goods item, with buttons to collect, open in a browser,
 * bridge, share to several social targets, or close. getInstance packs the goods and a share type
 * into the fragment arguments. onCreateView reads them back, inflates one of two layouts, routes
 * every button to onClick and sets the collect button's state. The host screen supplies the share
 * callback, the URL and three click listeners through the setters, and onClick reacts to taps only
 * after setOnSelectShareButtonListener has been called.
 */
package com.renritor.android.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.OrignalWebActivity;
import com.renritor.android.app.BaseDialogFragment;
import com.renritor.android.app.DingAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;

public class WapSelectShareDialog extends BaseDialogFragment implements View.OnClickListener {
    private Goods goods;
    /**
     * Read from arguments in onCreateView; the value 1 selects the alternate layout, and any other
     * value keeps the default one.
     */
    private int shareType;
    public static final String TAG = WapSelectShareDialog.class.getName();
    
    
    private TextView collectButton;
    private TextView browserButton;
    private TextView bridgeButton;
    private TextView wechatButton;
    private TextView wechatTimelineButton;
    private TextView qqButton;
    private TextView qzoneButton;
    private TextView weiboButton;
    private TextView renrenButton;
    private TextView closeButton;

    /**
     * While this is null, onClick ignores every tap, including the close button.
     */
    private WapSelectShareDialog.onSelectShareButtonListener shareListener;
    private String shareTitle;
    /**
     * Forwarded unchanged as the third argument for every share target.
     */
    private String shareUrl;
    private View.OnClickListener collectionListener;
    private View.OnClickListener browserListener;
    private View.OnClickListener bridgeListener;
    /**
     * Set by casting the host activity; used as the context for the login prompt and the renren
     * login check.
     */
    OrignalWebActivity activity;
    
    DingAlertDialog alertDialog;
    
    /**
     * Goods travels as a Parcelable argument, so it survives fragment re-creation; the dialog
     * style is applied here, before the dialog is shown.
     */
    public static WapSelectShareDialog getInstance(Goods goods, int shareType) {
        WapSelectShareDialog fragment = new WapSelectShareDialog();
        Bundle args = new Bundle();
        args.putParcelable("goods", goods);
        args.putInt("share_type", shareType);
        fragment.setArguments(args);
        fragment.setStyle(STYLE_NORMAL, R.style.WapShareDialogStyle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws ClassCastException if the host is not an OrignalWebActivity.
        activity = (OrignalWebActivity) getActivity();
        goods = getArguments().getParcelable("goods");
        shareType = getArguments().getInt("share_type");
        // The default layout is inflated first; when shareType is 1 the next line replaces view
        // with the alternate layout, so every id looked up below must exist in both layouts.
        View view = inflater.inflate(R.layout.dialog_fragment_share, container);
        if (shareType == 1) {
            view = inflater.inflate(R.layout.dialog_fragment_share_760, container);
        }
        
        collectButton = (TextView) view.findViewById(R.id.collect_button);
        browserButton = (TextView) view.findViewById(R.id.browser_button);
        bridgeButton = (TextView) view.findViewById(R.id.bridge_button);
        wechatButton = (TextView) view.findViewById(R.id.wechat_button);
        wechatTimelineButton = (TextView) view.findViewById(R.id.wechat_timeline_button);
        qzoneButton = (TextView) view.findViewById(R.id.qzone_button);
        qqButton = (TextView) view.findViewById(R.id.qq_button);
        renrenButton = (TextView) view.findViewById(R.id.renren_button);
        weiboButton = (TextView) view.findViewById(R.id.weibo_button);
        closeButton = (TextView) view.findViewById(R.id.btn_capture_close);

        collectButton.setOnClickListener(this);
        browserButton.setOnClickListener(this);
        bridgeButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        wechatTimelineButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        renrenButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        
        // Must run after goods and collectButton are assigned above, since it reads both.
        initCollected();
        
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Call this before the user can tap; until then onClick does nothing.
     */
    public void setOnSelectShareButtonListener(WapSelectShareDialog.onSelectShareButtonListener listener, String title, String url) {
        shareListener = listener;
        shareTitle = title;
        shareUrl = url;
    }

    /**
     * Chooses the icon and label from goods.collection_status, so it can be called again after a
     * collect toggle to refresh the button.
     */
    public void initCollected() {
        if(goods.collection_status) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_wap_share_collected);
            // setCompoundDrawables draws using the drawable's existing bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectButton.setCompoundDrawables(null, drawable, null, null);
            collectButton.setText(R.string.common_button_cancel_collection);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_wap_share_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            collectButton.setCompoundDrawables(null, drawable, null, null);
            collectButton.setText(R.string.common_button_collection);
        }
    }

    public void setOnCollectionListener(View.OnClickListener collectionListener) {
        this.collectionListener = collectionListener;
    }
    
    public void setOnBrowserListener(View.OnClickListener browserListener) {
        this.browserListener = browserListener;
    }
    
    public void setOnBridgeListener(View.OnClickListener bridgeListener) {
        this.bridgeListener = bridgeListener;
    }

    /**
     * Every tap other than collect, browser and bridge passes a share code, a localized target
     * label and shareUrl to the listener. For example, tapping wechat calls
     * onSelectShareButton(SHARE_TYPE_WEIXIN, the wechat label, shareUrl) and then dismisses the
     * dialog.
     */
    @Override
    public void onClick(View view) {
        if(shareListener != null){
            switch(view.getId()) {
                case R.id.collect_button:
                    // Collecting requires a logged-in account. The collection listener runs first,
                    // and initCollected then redraws the button from the collection_status value
                    // it leaves behind.
                    if (Account.get().isLogined()) {
                        collectionListener.onClick(view);
                        initCollected();
                    } else {
                        showLoginPrompt();
                    }
                    break;
                case R.id.browser_button:
                    browserListener.onClick(view);
                    break;
                case R.id.bridge_button:
                    bridgeListener.onClick(view);
                    break;
                case R.id.weibo_button:
                    // Share codes come partly from SelectShareDialog constants and partly from the
                    // literals 2, 4 and 5 below.
                    shareListener.onSelectShareButton(SelectShareDialog.SHARE_TYPE_SINA, getResources().getString(R.string.share_sina_timeline), shareUrl);
                    dismiss();
                    break;
                case R.id.wechat_button:
                    shareListener.onSelectShareButton(SelectShareDialog.SHARE_TYPE_WEIXIN, getResources().getString(R.string.common_button_wechat), shareUrl);
                    dismiss();
                    break;
                case R.id.qzone_button:
                    shareListener.onSelectShareButton(4, getResources().getString(R.string.share_qzone), shareUrl);
                    dismiss();
                    break;
                case R.id.qq_button:
                    shareListener.onSelectShareButton(2, getResources().getString(R.string.share_qq), shareUrl);
                    dismiss();
                    break;
                case R.id.wechat_timeline_button:
                    shareListener.onSelectShareButton(SelectShareDialog.SHARE_TYPE_WXTIMELINE, getResources().getString(R.string.share_wechat_timeline), shareUrl);
                    dismiss();
                    break;
                case R.id.renren_button:
                    // Shares with code 5 only when the renren login check passes; otherwise it
                    // starts that login with the activity and shares nothing on this tap.
                    if(Account.get().isLoginedOfRenren(activity)){
                        QLog.LOGD("开始分享");
                        shareListener.onSelectShareButton(5, getResources().getString(R.string.share_renren), shareUrl);
                    }else{
                      QLog.LOGD("开始登录");
                      Account.get().loginRenrenForShare(activity);
                    }
                    break;
            }
            // Runs after every handled id, so collect, browser, bridge, renren and close also
            // dismiss the dialog.
            dismiss();
        }
    }
    
    /**
     * Builds and shows the login-required alert used when collecting while logged out.
     */
    private void showLoginPrompt() {
		alertDialog = new DingAlertDialog(activity);
		alertDialog.show();
		SpannableString ss = new SpannableString(activity.getString(R.string.dialog_title_login_permission));
		// The title is styled in two ranges, characters 0 to 4 and 5 to 18, so the title string
		// must be at least 19 characters long or setSpan throws.
		ss.setSpan(new TextAppearanceSpan(activity, R.style.dialog_title_share_normal), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new TextAppearanceSpan(activity, R.style.dialog_title_share_login), 5, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		alertDialog.setCustomTitle(ss);
		alertDialog.seticonId(R.drawable.ic_main_dialog_normal);
		alertDialog.setMessage(activity.getString(R.string.dialog_message_login_permission) + ">_<", 0, 0);
		// Both button listeners receive this fragment.
		alertDialog.setNegtiveButton(getString(R.string.negtive_button_cancel_login), new CancelShareListener(this));
		alertDialog.setPositiveButton(getString(R.string.positive_button_login), new LoginShareListener(this));
    }
    
    
    
    
    /**
     * type is the share code chosen in onClick, either a SelectShareDialog constant or one of the
     * literals 2, 4 or 5.
     */
    public interface onSelectShareButtonListener {
        public void onSelectShareButton(int type, String shareTitle, String shareUrl);
    }
}
