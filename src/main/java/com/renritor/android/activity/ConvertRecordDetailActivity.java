/*
 * Shows one past redemption record from the JSON text in the "convert" intent extra. The "detail"
 * value becomes the title, the record is shown by a ConvertGoodsDetailFragment, and the "status"
 * value chooses the texts and visibility of three status views. initHintView uses convertResult to
 * build the fragment, so the extra has to be parsed before it runs.
 */
package com.renritor.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.fragment.ConvertGoodsDetailFragment;
import com.renritor.android.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertRecordDetailActivity extends BaseFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_convert_record_detail);
       Intent intent = getIntent();
       try {
           convertResult = new JSONObject(intent.getStringExtra("convert"));
           QLog.LOGD("result"+convertResult.toString());
       } catch (JSONException e) {
           e.printStackTrace();
       }
       initHintView();
       initDate();
    }
    /**
     * 初始化控件
     */
    private void initHintView() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.hideRight();
        titleView.setOnTitleEventListener(new ConvertRecordDetailTitleListener(this));
        statusText = (TextView) findViewById(R.id.convert_record_status);
        valueText = (TextView) findViewById(R.id.convert_record_status_value);
        subText = (TextView) findViewById(R.id.convert_record_status_sub_value);
        FragmentManager manager = getSupportFragmentManager();  
        // Looks up an existing fragment first, so that a recreated activity reuses the restored
        // fragment instead of adding a duplicate.
        detailFragment = manager.findFragmentById(R.id.convert_result_container);
        if (detailFragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            detailFragment = ConvertGoodsDetailFragment.newInstanse(convertResult.toString());
            transaction.add(R.id.convert_result_container, detailFragment);  
            transaction.commit();  
        }
    }
    /**
     * 初始化数据
     */
  @SuppressLint("ResourceAsColor") public void initDate(){
      detail = convertResult.optString("detail");
      titleView.setTitleText(detail);
      // The fallback "null" covers a missing key; a JSON null also turns into "null" through
      // optString. Either value, or an empty string, hides all three status views.
      String status = convertResult.optString("status","null");
      if(!status.equals("") && !status.equals("null")){
          // Status "1" shows a waiting text; "2" shows the shipping company and tracking number;
          // "3" shows the returned score, for example "+300". Any other value leaves the views as
          // the layout defines them.
          if(status.equals("1")){
              statusText.setText(R.string.waitAffirm);
              subText.setText(R.string.waitAffirm_value);
              valueText.setVisibility(View.GONE);
              // The text colors are set as packed ARGB integers through setTextColor(int).
              statusText.setTextColor(-7105645);
              subText.setTextColor(-7105645);
          }else if(status.equals("2")){
              statusText.setText(R.string.alreadyShip);
              // Status "2" needs a "transmit" object, because optJSONObject returns null when that
              // key is absent.
              subText.setText(convertResult.optJSONObject("transmit").optString("transmit_company"));
              valueText.setText(convertResult.optJSONObject("transmit").optString("transmit_numbers"));
              valueText.setVisibility(View.VISIBLE);
              subText.setVisibility(View.VISIBLE);
              statusText.setTextColor(-1823695);
              subText.setTextColor(-1823695);
              valueText.setTextColor(-1823695);
          }else if(status.equals("3")){
              statusText.setText(R.string.no_goods);
              subText.setText(R.string.complete_hint);
              valueText.setVisibility(View.VISIBLE);
              valueText.setText("+"+convertResult.optInt("score"));
              statusText.setTextColor(-1823695);
              subText.setTextColor(-1823695);
              valueText.setTextColor(-22502);
          }
      }else{
          statusText.setVisibility(View.GONE);
          valueText.setVisibility(View.GONE);
          subText.setVisibility(View.GONE);
      }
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
   JSONObject convertResult;
   //结果显示的TextView
   private TextView subText;
   //结果显示的TextView
   private TextView statusText;
   //结果显示的TextView
   private TextView valueText;
    private TitleView titleView;
    private Fragment detailFragment;
    private String detail;
}
