/*
 * Data model of one article channel read from JSON; fromJSONArray builds a list from an array and
 * keeps only channels that have a non-empty name.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleChannel implements Serializable{
	
	
	private static final long serialVersionUID = 1364414810540302913L;
	public int  channel_id;                       //栏目id
	public String  channel_name;                  //栏目名称
	public int  article_id;                  //文章id
	public int  order_value;                  //排序值
	public String  bg_color;                  //栏目背景颜色
	
	
	public static List<ArticleChannel> fromJSONArray(JSONArray jsonArray){
		List<ArticleChannel>  ret = null;
		// A null array gives an empty list, not null.
		if(jsonArray == null){
			ret = new ArrayList<ArticleChannel>();
		}else{
			int len = jsonArray.length();
			ret = new ArrayList<ArticleChannel>(len);
			
			for(int i = 0 ; i < len ; i++){
				ArticleChannel channel = ArticleChannel.fromJson(jsonArray.optJSONObject(i));
				// optString returns "" for a missing name, so channels without channel_name are
				// dropped, together with array elements that are not objects.
				if(channel != null && !channel.channel_name.equals(null) && !channel.channel_name.equals("")){
					ret.add(channel);
				}
			}
		}
		
		return ret;
	}
	public static ArticleChannel fromJson(JSONObject jsonObject){
		if(null == jsonObject)
			return null;
		
		ArticleChannel channel = new ArticleChannel();
		channel.article_id = Utils.getIntFromJsonString(jsonObject, "article_id");
		channel.order_value = Utils.getIntFromJsonString(jsonObject, "order_value");
		channel.channel_name = jsonObject.optString("channel_name");
		channel.channel_id = Utils.getIntFromJsonString(jsonObject, "channel_id");
		channel.bg_color = jsonObject.optString("bg_color");
		
		return channel;
	}
}
