/*
 * Keeps two tag lists, article tags and weishang tags, in one process-wide instance. On
 * construction each list is first read from its cache file. A list that is still null is then
 * built from a bundled JSON asset, parsed, and written back to the cache. The update methods
 * replace a list and persist it, and the getters hand back an empty list instead of null.
 */
package com.renritor.android.data;

import android.content.Context;

import com.renritor.android.app.FileUtils;
import com.renritor.android.app.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleTagHelper {

	private Context context;
	public final static String ARTICLE_TAG_DATA = "article_tag.json";

	public static final String WEISHANG_ARTICLE_TAG_DATA = "weishang_article_tag.json";

	private List articleTags;

	private List weishangTags;

	/**
	 * The first call fixes the Context the instance keeps and loads the data; later calls ignore
	 * their argument and return the same object.
	 */
	public static ArticleTagHelper get(Context context) {
		if (instance == null) {
			instance = new ArticleTagHelper(context);
		}
		return instance;
	}

	private static ArticleTagHelper instance;

	private ArticleTagHelper(Context context) {

		this.context = context;

		loadTagData(context);
	}

	/**
	 * Both cache files are read before any asset is parsed, so an asset is used only for a list
	 * whose cache gave nothing. The empty list assigned before parsing stays in place when the
	 * asset's errno is not 0.
	 */
	private void loadTagData(Context context) {

		if (weishangTags == null) {
			weishangTags = (List) FileUtils.readObjectFromFile(context,
					"weishang_article_tag_data_file");
		}

		if (articleTags == null) {
			articleTags = (List) FileUtils.readObjectFromFile(context,
					"article_tag_data_file");
		}

		if (articleTags == null) {
			articleTags = new ArrayList<ArticleTag>();

			String json = Utils.readFileFromAssert(context, ARTICLE_TAG_DATA);
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
				jsonObj = null;
			}
			parseTagResponse(context, jsonObj, 1);
		}

		if (weishangTags == null) {
			weishangTags = new ArrayList<ArticleTag>();
			String json = Utils.readFileFromAssert(context,
					WEISHANG_ARTICLE_TAG_DATA);
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(json);
			} catch (JSONException e) {
				jsonObj = null;
				e.printStackTrace();
			}
			parseTagResponse(context, jsonObj, 2);
		}
	}

	// url_flag: 1 = article tags, 2 = weishang article tags
	private void parseTagResponse(Context context, JSONObject jsonObj,
			int url_flag) {

		// A missing errno defaults to -1, so only an explicit 0 replaces a list and rewrites its
		// cache. Flag 1 targets article tags, 2 targets weishang tags, and any other flag does
		// nothing.
		int errno = jsonObj.optInt("errno", -1);

		if (errno == 0) {
			JSONArray array = jsonObj.optJSONArray("data");

			if (url_flag == 1) {
				articleTags = ArticleTag.fromJSON(array);

				saveTags(context, articleTags);

			} else if (url_flag == 2) {
				weishangTags = ArticleTag.fromJSON(array);

				System.out.println("weishangArticleTagList = " + weishangTags);
				saveTags1(context, weishangTags);
			}
		}

	}

	/**
	 * Saves the same list object that becomes the in-memory list, so the next construction reads
	 * this list back from the cache instead of the asset.
	 */
	public void updateArticleTagList(List articleTagList) {

		this.articleTags = articleTagList;
		saveTags(context, articleTagList);

	}

	public void updateWeishangArticleTagList(List weishangArticleTagList) {
		this.weishangTags = weishangArticleTagList;
		saveTags1(context, weishangArticleTagList);
	}

	/**
	 * Writes under "article_tag_data_file", the name loadTagData reads; saveTags1 does the same
	 * for "weishang_article_tag_data_file".
	 */
	public void saveTags(Context context, List tagList) {

		FileUtils.saveObjectToFile(context, "article_tag_data_file", tagList);

	}

	public void saveTags1(Context context, List tagList) {

		FileUtils.saveObjectToFile(context, "weishang_article_tag_data_file",
				tagList);
	}

	/**
	 * Lazily replaces a null list with an empty one, so callers can iterate without a null check.
	 */
	public List getWeishangArticleTag() {

		if (weishangTags == null) {
			weishangTags = new ArrayList<ArticleTag>();
		}
		return weishangTags;
	}

	public List getArticleTagList() {

		if (articleTags == null) {
			articleTags = new ArrayList<ArticleTag>();

		}
		return articleTags;
	}

}
