/*
 * Runs a paged customizing wizard whose pages are fragments in a ViewPager. The stored flag
 * "FirstOpenedcustom" decides whether the first page and the close button are included. The next
 * and previous controls move currentIndex and update the page counter and buttons. On the last
 * page, finishing requires a chosen sex; it then saves preferences, sends a local broadcast,
 * refreshes tags, and either goes to NewMainActivity on a first run or simply finishes. Back is
 * ignored while the flag is still true.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.data.ShopsHelper;
import com.renritor.android.data.TagHelper;
import com.renritor.android.fragment.CustomizingFirstFragment;
import com.renritor.android.fragment.CustomizingFourthFragment;
import com.renritor.android.view.ForbidScrollViewPager;

import java.util.ArrayList;

public class CustomizingActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CustomizingActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customizing);
        viewPager = (ForbidScrollViewPager) findViewById(R.id.viewpager_customizing);
        prevLayout = (RelativeLayout) findViewById(R.id.prev_layout);
        firstNextLayout = (RelativeLayout) findViewById(R.id.first_next_layout);
        finishText = (TextView) findViewById(R.id.first_finish_textview);
        prevButton = (RelativeLayout) findViewById(R.id.prev_imageview);
        nextButton = (RelativeLayout) findViewById(R.id.next_iamgeview);
        nextText = (TextView) findViewById(R.id.next_textview);
        pageText = (TextView) findViewById(R.id.tv_text_currenttab);
        closeButton = (ImageView) findViewById(R.id.close_imageview);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        //窄屏下降低标题栏高度
        if(Utils.getScreenWidth(getApplicationContext())<600){
            titleLayout.getLayoutParams().height = (int)(30*Utils.getDensity(getApplicationContext()));
        }
        firstNextLayout.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        pageText.setText("1/2");
        // Defaults to true, so a device with no stored value is treated as a first run: the close
        // button is hidden and back is ignored.
        firstOpened = SettingsManager.getBoolean(this, "FirstOpenedcustom", true);
        if(firstOpened){
            closeButton.setVisibility(View.GONE);
        }else{
            closeButton.setVisibility(View.VISIBLE);
        }
        initHintView();
        // The fragments list is filled before the adapter is set.
        viewPager.setAdapter(new CustomizingPagerAdapter(this,
                getSupportFragmentManager()));
    }

    private void initHintView() {
        fragments.clear();
        // On a first run, only the sex-choice fragment is added. The list then has one page, so
        // the counter is hidden and the first button reads "完成".
        if(!firstOpened){
            CustomizingFirstFragment first = new CustomizingFirstFragment();
            fragments.add(first);
        }
        
        fourthFragment = new CustomizingFourthFragment();
        fragments.add(fourthFragment);

        if (fragments.size() == 1) {
            finishText.setText("完成");
            pageText.setVisibility(View.GONE);
        }
    }

    private void goToMain(int sex) {
        SettingsManager.setBooleanValue(this,
                "FirstOpenedcustom", false);

        Intent intent = new Intent(CustomizingActivity.this,
                NewMainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void setCurrentItemToNext() {
        // On the last page, finishing is blocked until sexId is non-zero. For example, with two
        // pages, index 1 is the last page.
        if (currentIndex == fragments.size() - 1) {
            
                int sexId = fourthFragment.sexId;
                if (sexId == 0) {
                    Toast.makeText(this, "你还没有选择男女哦", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                	// Copies the public model field to the application before saving the liked
                	// shops and channels.
                	QApplication.getApp().setModel(model);
                    ShopsHelper.get(this).setLikeShopIds();
                    ChannelsHelper.get(this).setLikeChannelIds();

                    //通知刷新喜欢的店铺
                    Intent it = new Intent("change_like_shops");
                    // The "change_like_shops" broadcast is delivered only inside this app's
                    // process, through LocalBroadcastManager.
                    LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(it);
                    
                    //缓存性别
                    if(sexId == 2){
                        SettingsManager.setBooleanValue(this,
                                "custom_sex_is_girl", true);
                    }else{
                        SettingsManager.setBooleanValue(this,
                                "custom_sex_is_girl", false);
                    }
                    
                    //更新标签
                    TagHelper.get(this).updateIndexTags(this);
                    
                    if (firstOpened) {
                        // goToMain clears the first-run flag, so later openings include the first
                        // page and allow back.
                        goToMain(0);
                    }else{
                        finish();
                    }
                    
                }
                
            
        } else {
            // Advances one page. For example, with two pages, index 0 becomes 1, the counter reads
            // "2/2", and the next button reads "完成".
            currentIndex++;
            pageText.setText(currentIndex + 1 + "/" + fragments.size());
            firstNextLayout.setVisibility(View.GONE);
            prevLayout.setVisibility(View.VISIBLE);
            if (currentIndex == (fragments.size() - 1)) {
                nextText.setText("完成");
            } else {
                nextText.setText("下一步");
            }
            viewPager.setCurrentItem(currentIndex, true);
        }
    }

    public void setCuttentItemToPrevious() {
        currentIndex--;
        viewPager.setCurrentItem(currentIndex, true);
        // Returning to index 0 restores the first-page next button and hides the previous
        // controls.
        if (currentIndex == 0) {
            firstNextLayout.setVisibility(View.VISIBLE);
            prevLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.first_next_layout:
            setCurrentItemToNext();
            break;
        case R.id.prev_imageview:
            setCuttentItemToPrevious();
            break;
        case R.id.next_iamgeview:
            setCurrentItemToNext();
            break;
        case R.id.close_imageview:
            finish();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the first-run flag is true, back does nothing, so the first-time wizard can only
        // be left by completing it.
        if (SettingsManager.getBoolean(this,
                "FirstOpenedcustom", true)) {
            
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Page list rebuilt by initHintView. Its size gives the last index used for navigation.
     */
    ArrayList<Fragment>fragments = new ArrayList<Fragment>();

    private RelativeLayout prevLayout;
    private RelativeLayout firstNextLayout;
    private ForbidScrollViewPager viewPager;
    private CustomizingFourthFragment fourthFragment;
    private int currentIndex = 0;

    private RelativeLayout prevButton, nextButton;

    private TextView nextText;

    private TextView pageText;
    private TextView finishText;

    private RelativeLayout titleLayout;
    private ImageView closeButton;

    private boolean firstOpened = true;
    /**
     * Public value that setCurrentItemToNext passes to the application via setModel.
     */
    public int model = 0;
}
