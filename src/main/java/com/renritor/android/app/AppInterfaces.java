package com.renritor.android.app;

public class AppInterfaces {

	public static class URLS {
		public static final String APP_WEB_ROOT = "http://api.example/index.php/";
	}

	public static class UserApiOfArticle {
		/** 团购文章列表，与 ArticleTuangouDataLoader 所用同一接口 */
		public static final String GET_ARTICALE_TUANGOU_LIST = "Mobile/Fx/getArticleList";
	}

	public static class Value {
		/** 文章接口的来源 id，与 ArticleDetailActivity 所传相同 */
		public static final String QID = "4";
	}
}
