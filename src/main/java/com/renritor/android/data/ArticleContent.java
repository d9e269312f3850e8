/*
 * Data model of one block of article content, either text or an image, built from JSON;
 * fromJSONArray converts an array one element at a time.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleContent implements Serializable {
	
	private static final long serialVersionUID = -2889027555356006248L; 
	public int   image_id;                                  //内容id
	public int   type;                                      //内容类型，0 代表文字，1 代表图片
	public String   image_url;                               //图片地址
	public String   image_min_url;                               //图片地址
	public String   image_desc;                              //图片说明
	/**
	 * Kept as a string here, unlike the integer order_value in Article and ArticleChannel.
	 */
	public String   order_value;                             //排序值
	public String   article_text;                            //文字内容
	
	
	/**
	 * A null array gives an empty list, and elements that are not objects are skipped.
	 */
	public static List<ArticleContent> fromJSONArray(JSONArray jsonArray){
		List<ArticleContent>  ret = null;
		if(jsonArray == null){
			ret = new ArrayList<ArticleContent>();
		}else{
			
			int len = jsonArray.length();
			ret = new ArrayList<ArticleContent>(len);
			
			for(int i = 0 ; i < len ; i++){
				ArticleContent content = ArticleContent.fromJson(jsonArray.optJSONObject(i));
				if(content != null )
					ret.add(content);
			}
		}
		
		return ret;
	}
	
	/**
	 * Absent text fields become empty strings, and the numeric fields are read through
	 * Utils.getIntFromJsonString.
	 */
	public static ArticleContent fromJson(JSONObject jsonObject){
		if(null == jsonObject)
			return null;
		ArticleContent content = new ArticleContent();
		
		content.image_id  = Utils.getIntFromJsonString(jsonObject, "image_id");
		content.type = Utils.getIntFromJsonString(jsonObject, "type");
		content.image_url = jsonObject.optString("image_url");
		content.image_min_url = jsonObject.optString("image_min_url");
		content.image_desc = jsonObject.optString("image_desc");
		content.order_value = jsonObject.optString("order_value");
		content.article_text = jsonObject.optString("article_text");
		
		return content;
	}
}
