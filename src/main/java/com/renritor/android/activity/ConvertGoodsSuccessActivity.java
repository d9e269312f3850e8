/*
 * Shows the redemption-success screen by placing a ConvertGoodsDetailFragment built from two JSON
 * texts, the goods data and the "code" data. startActivity packs both strings into the intent, and
 * onCreate parses them back, hides the result widgets of the shared layout, and attaches the
 * fragment. The fragment is created only on a fresh start, because on recreation the fragment
 * manager restores the existing one.
 */
package com.renritor.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.fragment.ConvertGoodsDetailFragment;
import com.renritor.android.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换成功页面
 * */

public class ConvertGoodsSuccessActivity extends BaseFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_convertgoods_detail);
       Intent intent = getIntent();
       try {
           goodsDetail = new JSONObject(intent.getStringExtra("goodsDetail"));
           // The "code" extra must also be JSON object text, because its toString() is passed to
           // the fragment below.
           code = new JSONObject(intent.getStringExtra("code"));
       } catch (JSONException e) {
           e.printStackTrace();
       }
       initHintView();
       FragmentManager manager = getSupportFragmentManager();  
       // Adds the fragment only on first creation. After a configuration change, the restored
       // instance is looked up by container id instead, so a second copy is not stacked.
       if (savedInstanceState == null) {
           FragmentTransaction transaction = manager.beginTransaction();
           detailFragment = ConvertGoodsDetailFragment.newInstanse(goodsDetail.toString(), code.toString());
           transaction.add(R.id.convert_result_container, detailFragment);  
           transaction.commit();  
       } else {
           detailFragment = (ConvertGoodsDetailFragment) manager.findFragmentById(R.id.convert_result_container);
       }
    }
  //启动活动
    public static void startActivity(Activity context, String clickData,String code) {  
        Intent intent = new Intent();
        intent.setClass(context, ConvertGoodsSuccessActivity.class);
        intent.putExtra("goodsDetail", clickData);
        intent.putExtra("code", code);
        context.startActivity(intent);
        // Must run after startActivity so that the new screen slides in from the left.
        context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 初始化控件
     */
    @SuppressLint("NewApi") 
    private void initHintView() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitleText("兑换成功");
        titleView.hideRight();
        // The title's events go to ConvertGoodsSuccessTitleListener, which holds a reference to
        // this activity.
        titleView.setOnTitleEventListener(new ConvertGoodsSuccessTitleListener(this));
        resultText = (TextView) findViewById(R.id.qiangqiang_yhj_result_msg);
        resultLayout = (RelativeLayout) findViewById(R.id.qiangqiang_yhj_result_layout);
        // The layout's result message, result layout and result button are hidden, so only the
        // title and the fragment remain visible.
        resultText.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        findViewById(R.id.result_button).setVisibility(View.GONE);
    }
  /**
   * 返回按钮点击效果
   */
   @Override
   public void onBackPressed() {
       finish();
       overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
       super.onBackPressed();
   }
 //礼品的相关信息
   JSONObject goodsDetail,code;
   //结果显示的TextView
   private TextView resultText;
   //结果显示的View
   private RelativeLayout resultLayout;
   //标题栏
   private TitleView titleView;
   //兑换成功的界面
   private ConvertGoodsDetailFragment detailFragment;
}
