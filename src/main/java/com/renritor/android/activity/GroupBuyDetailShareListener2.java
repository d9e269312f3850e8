/*
 * Click handler on the group-buy detail screen that branches on login state and on the goods
 * detail's is_for_me flag. A logged-in user with is_for_me 0 gets a ShareGoodsInfoData built from
 * the goods detail, and CanTuanCompleteActivity opens with it. With is_for_me 1,
 * GroupBuyPlanActivity opens for my_order_id. A logged-out user sees the login prompt. Fast double
 * clicks are dropped before any of this.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.CouponsData;
import com.renritor.android.data.ShareGoodsInfoData;

class GroupBuyDetailShareListener2 implements View.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailShareListener2(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastDoubleClick())
            if (Account.get().isLogined()) {
                // Any is_for_me value other than 0 or 1 leaves a logged-in click with no effect.
                if (activity.goodsDetail.is_for_me == 0) {
                    ShareGoodsInfoData shareGoodsInfoData = new ShareGoodsInfoData();
                    shareGoodsInfoData.setGoods_id((int) activity.goodsDetail.goods_id);
                    shareGoodsInfoData.setGoods_desc(activity.goodsDetail.goods_name);
                    // status_step feeds both setType and, as a decimal string, setStep.
                    shareGoodsInfoData.setType(activity.goodsDetail.status_step);
                    shareGoodsInfoData.setC_price(activity.goodsDetail.c_price);
                    shareGoodsInfoData.setGoods_url(activity.goodsDetail.goods_url);
                    shareGoodsInfoData.setStep((new StringBuilder()).append(activity.goodsDetail.status_step).toString());
                    shareGoodsInfoData.setImageUrl(activity.goodsDetail.goods_image_url);
                    // price is turned into its string form through StringBuilder, the same way as
                    // the step.
                    shareGoodsInfoData.setPrice((new StringBuilder()).append(activity.goodsDetail.price).toString());
                    shareGoodsInfoData.setTg_fanli_price(activity.goodsDetail.tg_fanli_price);
                    shareGoodsInfoData.setYouhuiContentData(activity.goodsDetail.youhuiContentData);
                    // These two reads dereference youhuiContentData, so it must be non-null
                    // whenever is_for_me is 0.
                    shareGoodsInfoData.setYouhuijiane(activity.goodsDetail.youhuiContentData.youhui_info_jiane);
                    shareGoodsInfoData.setYouhui_info_lianjie(activity.goodsDetail.youhuiContentData.youhui_info_lianjie);
                    shareGoodsInfoData.setGoods_status_pkid(String.valueOf(activity.goodsDetail.goods_status_pkid));
                    CouponsData couponsData = new CouponsData();
                    // The coupon list is taken directly from the goods detail.
                    shareGoodsInfoData.setCouponsData(activity.goodsDetail.couponsDatas);
                    CanTuanCompleteActivity.startActivity(activity, shareGoodsInfoData);
                } else
                if (activity.goodsDetail.is_for_me == 1)
                    GroupBuyPlanActivity.startActivity(activity, activity.goodsDetail.my_order_id);
            } else {
                activity.showLoginPrompt();
            }
    }
}
