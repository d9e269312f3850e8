/*
 * Builds a seven-slot configuration from a JSON object's data array. Each entry's id is matched
 * against android_1 to android_7, and that entry's id, desc and title are copied into the fields
 * with the same number. The seventh slot also carries code_img_url. A null object yields null, and
 * a missing data array yields a config whose fields are all null.
 */
package com.renritor.android.data;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedPaperConfig implements Serializable{
	private static final long serialVersionUID = -2912407225585976253L;
	public String desc_1;
	public String desc_2;
	public String desc_3;
	public String desc_4;
	public String desc_5;
	public String desc_6;
	public String desc_7;
	public String id_1;
	public String id_2;
	public String id_3;
	public String id_4;
	public String id_5;
	public String id_6;
	public String id_7;
	public String title_1;
	public String title_2;
	public String title_3;
	public String title_4;
	public String title_5;
	public String title_6;
	public String title_7;
	public String code_img_url;
	
	public static RedPaperConfig fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		
		RedPaperConfig config = new RedPaperConfig();
		JSONArray array = json.optJSONArray("data");
		// Entries with other ids are ignored, and a later entry with the same id overwrites an
		// earlier one; slots never matched stay null.
		for (int i = 0; array != null && i< array.length(); i++){
			JSONObject item= array.optJSONObject(i);
			// optString gives "" for a missing id, which matches no slot. Every array element must
			// be an object, because item is dereferenced without a null check.
			if(item.optString("id").equals("android_1")){
				config.id_1 = item.optString("id");
				config.desc_1 = item.optString("desc");
				config.title_1 = item.optString("title");
			}else if(item.optString("id").equals("android_2")){
				config.id_2 = item.optString("id");
				config.desc_2 = item.optString("desc");
				config.title_2 = item.optString("title");
			}else if(item.optString("id").equals("android_3")){
				config.id_3 = item.optString("id");
				config.desc_3 = item.optString("desc");
				config.title_3 = item.optString("title");
			}else if(item.optString("id").equals("android_4")){
				config.id_4 = item.optString("id");
				config.desc_4 = item.optString("desc");
				config.title_4 = item.optString("title");
			}else if(item.optString("id").equals("android_5")){
				config.id_5 = item.optString("id");
				config.desc_5 = item.optString("desc");
				config.title_5 = item.optString("title");
			}else if(item.optString("id").equals("android_6")){
				config.id_6 = item.optString("id");
				config.desc_6 = item.optString("desc");
				config.title_6 = item.optString("title");
			}else if(item.optString("id").equals("android_7")){
				config.id_7 = item.optString("id");
				config.desc_7 = item.optString("desc");
				config.title_7 = item.optString("title");
				config.code_img_url = item.optString("code_img_url");
			}
			
		}
		
		return config;
	}
	
}
