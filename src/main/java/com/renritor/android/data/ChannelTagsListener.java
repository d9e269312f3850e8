package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelTagsListener extends SimpleResponseListener{
		
		final ChannelsHelper helper;
		final int type;
		
		ChannelTagsListener(ChannelsHelper helper,int type){
			this.helper = helper;
			this.type = type;
		}
      
		@Override
		public void onSucceed(JSONObject jsonObject) {
			super.onSucceed(jsonObject);
			
			try {
				// getInt throws when errno is missing or not numeric. The exception is caught and
				// logged, and no tag list is updated.
				int errCode = jsonObject.getInt("errno");
				if(errCode==0){
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					List<ArticleTag> articleTags = ArticleTag.fromJSON(jsonArray);
					// Type 1 updates the weishang tag list; any other type updates the normal
					// list.
					if(type==1){
						ArticleTagHelper.get(helper.context).updateWeishangArticleTagList(articleTags);
					}else{
						ArticleTagHelper.get(helper.context).updateArticleTagList(articleTags);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}

		@Override
		public void onError(QError error) {
			super.onError(error);
		}
	}
