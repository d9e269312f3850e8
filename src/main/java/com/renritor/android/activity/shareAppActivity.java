/*
 * Share screen that hands the chosen share target to EditShareAPPActivity.shareApp as an integer
 * code. startActivity opens it with a fade-in transition. onCreate binds the back arrow and five
 * share buttons to the activity's single onClick, and finish plays a bottom slide animation on the
 * way out. The codes are share_dlg_weibo 0, share_dlg_wechat 1, share_dlg_qq 2, share_dlg_moments
 * 3 and share_dlg_qzone 4.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.data.Account;

public class shareAppActivity extends BaseActivity implements View.OnClickListener {
    private TextView qzoneButton;
    private TextView weiboButton;
    private TextView wechatButton;
    private TextView momentsButton;
    private TextView qqButton;
    private ImageView backButton;

    public static void startActivity(Context context) {
        // The cast requires context to be an Activity; any other Context makes the transition call
        // throw ClassCastException after the activity has already been started.
        context.startActivity(new Intent(context, shareAppActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.alpha_fade_in, R.anim.tran_short_time_constant);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_app);
        backButton = (ImageView) findViewById(R.id.left_back_arrow);
        momentsButton = (TextView) findViewById(R.id.share_dlg_moments);
        weiboButton = (TextView) findViewById(R.id.share_dlg_weibo);
        qzoneButton = (TextView) findViewById(R.id.share_dlg_qzone);
        wechatButton = (TextView) findViewById(R.id.share_dlg_wechat);
        qqButton = (TextView) findViewById(R.id.share_dlg_qq);
        backButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each share id maps to a fixed code for onSelectShareButton; for example, a tap on
        // share_dlg_qzone sends 4.
        switch (v.getId()) {
            case R.id.left_back_arrow:
                finish();
                break;
            case R.id.share_dlg_moments:
                System.out.println("分享到朋友圈");
                onSelectShareButton(3);
                break;
            case R.id.share_dlg_weibo:
                System.out.println("分享到微博");
                onSelectShareButton(0);
                break;
            case R.id.share_dlg_qzone:
                onSelectShareButton(4);
                break;
            case R.id.share_dlg_qq:
                onSelectShareButton(2);
                break;
            case R.id.share_dlg_wechat:
                onSelectShareButton(1);
                break;
            case R.id.share_dlg_renren:
                if (Account.get().isLoginedOfRenren(this)) {
                    onSelectShareButton(5);
                } else {
                    Account.get().loginRenrenForShare(this);
                }
                break;
            default:
                break;
        }
    }

    public void onSelectShareButton(final int which) {
        // The selected code is forwarded together with the constant 105 and this activity as the
        // context.
        EditShareAPPActivity.shareApp(shareAppActivity.this, which,105);

    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish so it replaces the default transition for
        // every close, including closes from the back arrow.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
