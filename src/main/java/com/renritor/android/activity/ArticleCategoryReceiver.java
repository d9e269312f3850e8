/*
 * Keeps the article list of an ArticleCategoryActivity in step with broadcasts. A
 * collection-change action flips collection_status on each Article whose article_id equals the
 * intent's "article_id" extra. A comment-count action adds one to comment_num on each matching
 * Article. Both then redraw the list through the activity's adapter. The receiver reads
 * activity.mArticles and activity.adapter directly, so both must be set before any broadcast
 * arrives.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.data.Article;

class ArticleCategoryReceiver extends BroadcastReceiver {
	final ArticleCategoryActivity activity;
	
	ArticleCategoryReceiver(ArticleCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("change_greate")) {
			
		} else if (action.equals("change_article_collection")) {
			// A missing extra reads as 0, which then matches any article whose id is 0.
			int article_id = intent.getIntExtra("article_id", 0);
			// The loop does not stop at the first hit, so duplicate entries with the same id are
			// all toggled.
			for(int i = 0 ; i <activity.mArticles.size();i ++){
				if(((Article)activity.mArticles.get(i)).article_id == article_id){
					if(((Article)activity.mArticles.get(i)).collection_status){
						((Article)activity.mArticles.get(i)).collection_status = false;
					}else{
						((Article)activity.mArticles.get(i)).collection_status = true;
					}
				}
			}
			// Runs whether or not any article matched, so the list is redrawn on every such
			// broadcast.
			activity.adapter.notifyDataSetChanged();
		} else if(action.equals("change_article_common_on_count")){
			int article_id = intent.getIntExtra("article_id", 0);
			System.out.println("执行到了这里了"+article_id);
			for(int i = 0 ; i < activity.mArticles.size();i++){
				if(((Article)activity.mArticles.get(i)).article_id == article_id){
					((Article)activity.mArticles.get(i)).comment_num +=1;
				
					int comment_num =((Article)activity.mArticles.get(i)).comment_num;
					
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
};
