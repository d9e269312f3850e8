package com.renritor.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.ui.GoodsLabel;
import com.renritor.android.view.PriceProgressView;

public class MyLikeAdapter$ViewHolder {
        
       
        public ImageView head;
        public TextView name, title, free_shipping, buyPrice, timer, marketPrice;
        public ImageView isNew,isNew2, isHot, isRecommend; 
        public ImageView	supportImageView; 
        public TextView value,sale,sale_counts;
        public PriceProgressView priceProgress;
        public RelativeLayout layout, price_layout;
        public boolean isCollection;
        public int collection;
        public LinearLayout emptyLayout;

        public View bottomLine;
        public View topLine;
        public View space;
        
        public long data;
        public GoodsLabel goods_Tag;
        //文章
        public ImageView ivCollectGoodsFromArticle;//商品图片
        public TextView tvArticleImageLabel;//哪个板块的文章 我的最爱
        public TextView tvCollectGoodTitle; //商品标题
        public TextView tvCollectGoodsPrice;//商品价格
        
        
        public ImageView ivArticleCollectImage;//文章图片
        public TextView tvArticleCollectTitle;//文章标题
        
        
        
    	public ImageView image, tag_ic, image1, image2, image3;
    	public TextView user_name, tag_1, tag_2, tag_3, read_number, tv_collection_num, reader;
    	public RelativeLayout title_layout;	
    	
    	final MyLikeAdapter adapter;

    	public MyLikeAdapter$ViewHolder(MyLikeAdapter adapter) {
    		this.adapter = adapter;
    	}
    }
