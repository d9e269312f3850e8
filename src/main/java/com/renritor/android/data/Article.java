/*
 * Data model of one article, filled from a server JSON object and Serializable so instances can be
 * stored. fromJSONArray turns a JSON array into a list by calling fromJson on each element.
 * fromJson reads the flat fields and the nested user_info and attr objects, and hands the
 * channel_list and content arrays to ArticleChannel and ArticleContent.
 */
package com.renritor.android.data;

import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Article implements Serializable{
	
	/**
	 * Changing this value stops previously serialized articles from being read back.
	 */
	private static final long serialVersionUID = 8577494682962022992L;


   public int   article_id;
   public String   article_title;                                       //文章标题
   public String   article_url;                                     //文章url
   public String  article_share_url;                                  //分享url
   public int    comment_num;                                    //评论数
   public int    support_num;                                     //支持数
   public int    against_num;                                     //反对数
   /**
    * Holds milliseconds after parsing, although the JSON gives seconds.
    */
   public long    create_time;                                     //创建时间
   public boolean    support_status;                              //支持状态 true 支持，false 未支持
   public boolean 	 against_status;                              //反对状态 true 反对，false 未反对
   public String   user_sign;                                  //用户签名
   public String   user_name;                                 //用户名称
   /**
    * Set to 0 when the JSON has no attr object.
    */
   public int   attr_id;                                     //限时帖子
   public String   attr_name;                                   //限时名称
   public List<ArticleChannel>   channel_list;                                   //栏目列表
   public List<ArticleContent>   content;                                      //内容列表
   public boolean    collection_status;                           //收藏状态 true 收藏，false 未收藏
   public int   collection_num;                                  //收藏次数
   public int   order_value;                                     //排序值
   public int   read_num;                                       //阅读量
   public boolean    share_status;                          // 分享状态:true 分享，false 未分享
   public int    is_single_share;                          //是为0代表关联的是多个商品，分享的为转发商品。为1时是单个商品，分享的为专享价商品。
   public String	goods_name;                           //关联商品名称
   public String	new_price1;                         //关联商品普通分享现价
   public String	price;                         //关联商品专享价商品价格
   public int	tg_user_count;                      //推广用户数量
   public String	share_path;                      //分享唯一url路径
   public String	discount;                      //折扣
   public String	orig_price_range;                      //原价区间
   public String	sale_amount_range;                      //销量区间
   public String	summary;                      //分享摘要
   public String	cover;                      //分享封面图
   public String	url;                      //分享链接
   

	/**
	 * Never returns null: a null array gives an empty list, and elements that are not JSON objects
	 * make optJSONObject return null and are left out.
	 */
	public static List<Article> fromJSONArray(JSONArray jsonArray){
		
		List<Article> ret = null;
		if(jsonArray == null){
			ret = new ArrayList<Article>();
		}else{
			
			int len = jsonArray.length();
			ret = new ArrayList<Article>(len);
			
			for(int i = 0 ; i < len ; i++){
				Article article = Article.fromJson(jsonArray.optJSONObject(i));
				if(article != null)
					ret.add(article);
			}
		}
		
		return ret;
	}
	
	/**
	 * Missing strings become empty and missing booleans false through optString and optBoolean, so
	 * only a null argument returns null.
	 */
	public static Article fromJson(JSONObject jsonObject){
		if(null == jsonObject)
			return null;
		
		Article article = new Article();
	
		article.article_id  = Utils.getIntFromJsonString(jsonObject, "article_id");
		article.article_title = jsonObject.optString("article_title");
		article.article_url = jsonObject.optString("article_url");
		article.article_share_url = jsonObject.optString("article_share_url");
		article.comment_num = Utils.getIntFromJsonString(jsonObject, "comment_num");
		article.support_num = Utils.getIntFromJsonString(jsonObject, "support_num");
		article.against_num = Utils.getIntFromJsonString(jsonObject, "against_num");
		// Converts seconds to milliseconds, e.g. 1500000000 becomes 1500000000000; optLong gives 0
		// when the key is absent.
		article.create_time =jsonObject.optLong("create_time")*1000;
		article.support_status = jsonObject.optBoolean("support_status");
		article.against_status = jsonObject.optBoolean("against_status");
		
		// Without user_info the two user fields stay null rather than empty.
		JSONObject user = jsonObject.optJSONObject("user_info");
		if(null != user){
			article.user_sign = user.optString("user_sign");
			article.user_name = user.optString("user_name");
		}
		JSONObject attr = jsonObject.optJSONObject("attr");
		if(null != attr){
			article.attr_id = Utils.getIntFromJsonString(attr, "attr_id");
			article.attr_name = attr.optString("attr_name");
			QLog.LOGD("attr"+ article.attr_name);
		}else{
			article.attr_id = 0;
			article.attr_name = "";
		}
		// Both helpers return an empty list for a missing array, so these two lists are not null.
		article.channel_list = ArticleChannel.fromJSONArray(jsonObject.optJSONArray("channel_list"));
		article.content = ArticleContent.fromJSONArray(jsonObject.optJSONArray("content"));
		
		article.collection_status =jsonObject.optBoolean("collection_status");
		article.collection_num = Utils.getIntFromJsonString(jsonObject, "collection_num");
		article.order_value = Utils.getIntFromJsonString(jsonObject, "order_value");
		article.read_num = Utils.getIntFromJsonString(jsonObject, "read_num");
		article.share_status = jsonObject.optBoolean("share_status");
		article.is_single_share = Utils.getIntFromJsonString(jsonObject, "is_single_share");
		article.goods_name = jsonObject.optString("goods_name");
		article.new_price1 = jsonObject.optString("new_price1");
		article.price = jsonObject.optString("price");
		article.tg_user_count =  Utils.getIntFromJsonString(jsonObject, "tg_user_count");
		article.share_path = jsonObject.optString("share_path");
		article.discount = jsonObject.optString("discount");
		article.orig_price_range = jsonObject.optString("orig_price_range");
		article.sale_amount_range = jsonObject.optString("sale_amount_range");
		article.summary = jsonObject.optString("summary");
		article.cover = jsonObject.optString("cover");
		article.url = jsonObject.optString("url");
		
		return article;
	}
}
