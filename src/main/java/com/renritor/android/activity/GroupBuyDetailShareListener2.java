package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.CouponsData;
import com.renritor.android.data.ShareGoodsInfoData;

class GroupBuyDetailShareListener2 implements View.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailShareListener2(GroupBuyActivityDetailActivity groupbuyactivitydetailactivity) {
        activity = groupbuyactivitydetailactivity;
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastDoubleClick())
            if (Account.get().isLogined()) {
                if (activity.goodsDetail.is_for_me == 0) {
                    ShareGoodsInfoData sharegoodsinfodata = new ShareGoodsInfoData();
                    sharegoodsinfodata.setGoods_id((int) activity.goodsDetail.goods_id);
                    sharegoodsinfodata.setGoods_desc(activity.goodsDetail.goods_name);
                    sharegoodsinfodata.setType(activity.goodsDetail.status_step);
                    sharegoodsinfodata.setC_price(activity.goodsDetail.c_price);
                    sharegoodsinfodata.setGoods_url(activity.goodsDetail.goods_url);
                    sharegoodsinfodata.setStep((new StringBuilder()).append(activity.goodsDetail.status_step).toString());
                    sharegoodsinfodata.setImageUrl(activity.goodsDetail.goods_image_url);
                    sharegoodsinfodata.setPrice((new StringBuilder()).append(activity.goodsDetail.price).toString());
                    sharegoodsinfodata.setTg_fanli_price(activity.goodsDetail.tg_fanli_price);
                    sharegoodsinfodata.setYouhuiContentData(activity.goodsDetail.youhuiContentData);
                    sharegoodsinfodata.setYouhuijiane(activity.goodsDetail.youhuiContentData.youhui_info_jiane);
                    sharegoodsinfodata.setYouhui_info_lianjie(activity.goodsDetail.youhuiContentData.youhui_info_lianjie);
                    sharegoodsinfodata.setGoods_status_pkid(String.valueOf(activity.goodsDetail.goods_status_pkid));
                    CouponsData couponsdata = new CouponsData();
                    sharegoodsinfodata.setCouponsData(activity.goodsDetail.couponsDatas);
                    CanTuanCompleteActivity.startActivity(activity, sharegoodsinfodata);
                } else
                if (activity.goodsDetail.is_for_me == 1)
                    GroupBuyPlanActivity.startActivity(activity, activity.goodsDetail.my_order_id);
            } else {
                activity.showLoginPrompt();
            }
    }
}
