/*
 * Holds the article list in one lazily created instance; it loads the list from a file on creation
 * and writes it back whenever a new non-empty list arrives. It also keeps an in-memory id of the
 * article being shared.
 */
package com.renritor.android.data;

import android.content.Context;

import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;

import java.util.ArrayList;
import java.util.List;

public class ArticleHelper {
	
	
	private ArticleHelper(Context ctx){
		loadArticles(ctx);
	}

	private static ArticleHelper instance;
	private void  loadArticles(Context ctx){
		mArticles = (List<Article>)FileUtils.readObjectFromFile(ctx, articlesFileName);
		// When the file read gives null, an empty list is used so getArticles has a list to
		// return.
		if(mArticles == null){
			mArticles = new ArrayList<Article>();
			QLog.LOGD("article"+mArticles.size());
		}
		
		
	}
	public static ArticleHelper get() {
		if (null == instance) {
			instance = new ArticleHelper(QApplication.getApp());
		}
		return instance;
	}

	
	private List mArticles;
	private final String articlesFileName = "articles.obj";
	/**
	 * Not persisted, so it is 0 again after the process restarts.
	 */
	private int shareArticleId = 0;

	/**
	 * Null or empty input is ignored, so the cached list and its file keep the last non-empty set.
	 */
	public void updateArticles(List articles) {
		if (articles==null || articles.size()==0) {
			return ;
		}
		mArticles = articles;
		QLog.LOGD("updateArticles mArticles.size:" + mArticles.size());
		FileUtils.saveObjectToFile(QApplication.getApp(), articlesFileName, mArticles);
		
	}

	public List getArticles() {
		QLog.LOGD("getArticle mArticles.size:" + mArticles.size());
		return mArticles;
	}

	public void setShareArticleId(int id) {
		shareArticleId = id;
	}

	public int getShareArticleId() {
		return shareArticleId;
	}
}
