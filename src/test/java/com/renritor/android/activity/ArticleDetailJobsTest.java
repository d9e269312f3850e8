/*
 * Opens articles the way a reader does: seeds an article, starts its category list, taps the first
 * row and follows to the detail screen once its article has loaded. Each test then sends the
 * messages the article page's script would send, through the bridge, by reflection. It checks the
 * detail's URL and views, the rows written on the server, and the activities started. Some tests
 * sign in with signInSeed() and others sign out, since commenting and sharing depend on it. Before
 * each test the list model is set to 0.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** An article opened from a category list, its page's qgzsAndroid bridge, comments, image zoom, outside links. */
public class ArticleDetailJobsTest extends BackendTestCase {

	@Before
	public void listsInSmallPictureMode() {
		// Every test starts with list model 0, so row layouts do not depend on a setting left by
		// an earlier test.
		QApplication.getApp().setModel(0);
	}

	/** Calls the page's {@code window.qgzsAndroid.sendMessage(json)}, as its script does. */
	private static void send(WebView web, String json) throws Exception {
		// bridge() returns a plain Object, since each screen's bridge has its own class, so the
		// method is looked up by name.
		Object bridge = bridge(web);
		java.lang.reflect.Method m = bridge.getClass().getMethod("sendMessage", String.class);
		// setAccessible lets the call go through even when the bridge's class is not public to
		// this package.
		m.setAccessible(true);
		m.invoke(bridge, json);
	}

	private ArticleDetailActivity openFromCategory(String id) throws Exception {
		// The article id doubles as the channel id, so the category list opened below holds only
		// this one article.
		addArticle(id, id, "测评" + id, "小家电测评" + id);
		Intent intent = new Intent(QApplication.getApp(), ArticleCategoryActivity.class).putExtra("channel_id", id).putExtra("channel_name", "测评" + id);
		ArticleCategoryActivity list = Robolectric.buildActivity(ArticleCategoryActivity.class, intent).setup().get();
		assertTrue(waitUntil(() -> list.mArticles.size() == 1));
		ListView lv = list.listView.getRefreshableView();
		// The first article row comes after the header views.
		shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
		ArticleDetailActivity detail = follow(list);
		// The detail loads its article in the background; callers get it only once the article is
		// set.
		assertTrue(waitUntil(() -> detail.article != null));
		return detail;
	}

	@Test
	public void readArticleFromCategoryList() throws Exception {
		signInSeed();
		ArticleDetailActivity detail = openFromCategory("9101");
		String url = url(detail.webView);
		// The URL is checked around its middle: the user's sign and article id at the start, and
		// the flags at the end.
		assertTrue(url, url.startsWith("http://api.example/index.php/AppWeb/FxArticle/articleDetail/?usersign=" + Account.get().getUser_sign() + "&article_id=9101&"));
		assertTrue(url, url.endsWith("&degenerate=1&lock=1"));
		assertEquals("小家电测评9101", detail.titleView.getText().toString());
		// A jsonloaded message with sharing and comments switched off; after it, the bottom bar is
		// shown and the toolbar hidden.
		send(detail.webView, "{\"type\":\"jsonloaded\",\"site\":\"\",\"info\":{\"is_single_share\":0,\"is_allow_comment\":0,\"text\":\"\"}}");
		waitUntil(() -> detail.bottomLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.toolbarLayout.getVisibility());
		// The title image's label becomes "更多" followed by the channel name that came with the
		// list.
		assertEquals("更多测评9101", detail.titleImageView.getText().toString());
	}

	@Test
	public void commentOnArticle() throws Exception {
		signInSeed();
		ArticleDetailActivity detail = openFromCategory("9102");
		detail.findViewById(R.id.activity_article_comment).performClick();
		ArticleCommentOnActivity comment = follow(detail);
		comment.contentEdit.setText("很实用");
		comment.findViewById(R.id.commit_on_submit).performClick();
		// The comment screen finishes only after the server accepts the comment, hence the wait.
		assertTrue(waitUntil(comment::isFinishing));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(find("comments", "article_id", "9102", "content", "很实用"));
		// Hands the comment screen's result back to the detail with request code 1. The detail
		// then tells its page by loading appMesToWeb("comment").
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, 1, shadowOf(comment).getResultIntent());
		assertEquals("javascript:appMesToWeb(\"comment\")", url(detail.webView));
	}

	@Test
	public void zoomArticleImageAndGoBack() throws Exception {
		signOut();
		ArticleDetailActivity detail = openFromCategory("9103");
		send(detail.webView,
				"{\"type\":\"img\",\"site\":\"zoom\",\"info\":{\"url\":\"http://assets0.shop.example/a/9103.jpg\",\"desc\":\"大图说明\"}}");
		ArticleCollectImageActivity image = follow(detail);
		// Robolectric does not give window focus by itself, so the test sends it before reading
		// the caption.
		image.onWindowFocusChanged(true);
		assertEquals("大图说明", ((TextView) image.findViewById(R.id.collect_title)).getText().toString());
		// Tapping the caption leads back to a detail screen for the same article.
		image.findViewById(R.id.collect_title).performClick();
		ArticleDetailActivity back = follow(image);
		assertTrue(url(back.webView), url(back.webView).contains("&article_id=9103&"));
	}

	@Test
	public void outsideLinkOpensInViewer() throws Exception {
		signOut();
		ArticleDetailActivity detail = openFromCategory("9104");
		// goAbsPage opens the outside link in ExternalLinksActivity, not in the article's own web
		// view.
		send(detail.webView, "{\"type\":\"goAbsPage\",\"site\":\"http://share.example/s/a11\"}");
		waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ExternalLinksActivity viewer = follow(detail);
		assertEquals("http://share.example/s/a11", url((WebView) viewer.findViewById(R.id.webview)));
	}

	@Test
	public void sharedArticleIsUnlockedCollectedAndListedAsShared() throws Exception {
		signInSeed();
		ArticleDetailActivity detail = openFromCategory("9105");
		send(detail.webView, "{\"type\":\"art\",\"site\":\"weixin\"}");
		EditShareArticleActivity share = follow(detail);
		// Once a share succeeds, the article is unlocked: an attention row (object_type 1) and a
		// share row (share_type 1) are written for owner 1.
		share.onShareSuccess(1, 4);
		assertTrue(waitUntil(() -> find("attentions", "owner", "1", "object_type", "1", "object_id", "9105") != null));
		assertTrue(waitUntil(() -> find("shares", "owner", "1", "article_id", "9105", "share_type", "1") != null));
		// The page is told about the share by loading appMesToWeb("shared").
		assertEquals("javascript:appMesToWeb(\"shared\")", url(detail.webView));
		MySharedArticleActivity mine = Robolectric.buildActivity(MySharedArticleActivity.class, new Intent(detail, MySharedArticleActivity.class)).setup().get();
		assertTrue(waitUntil(() -> texts(mine.refreshListView).contains("小家电测评9105")));
	}

	@Test
	public void closedArticleIsNotCollectedByALaterShare() throws Exception {
		signInSeed();
		addArticle("9109", "9109", "测评9109", "小家电测评9109");
		// Opened directly by article_id, not from a list; its URL starts with https, unlike the
		// http one seen from the category path.
		ActivityController<ArticleDetailActivity> closed = Robolectric.buildActivity(ArticleDetailActivity.class,
				new Intent(QApplication.getApp(), ArticleDetailActivity.class).putExtra("article_id", "9109")).setup();
		assertTrue(waitUntil(() -> closed.get().article != null));
		assertTrue(url(closed.get().webView).startsWith("https://api.example/index.php/AppWeb/FxArticle/articleDetail/?usersign="));
		// The screen is fully destroyed before the broadcast, so a live receiver could not have
		// caused any write.
		closed.pause().stop().destroy();
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(new Intent("lock_article").putExtra("sharePlatform", 1));
		// Lets any pending background work finish, so the null checks below are not just early.
		settle();
		assertNull(find("attentions", "object_id", "9109"));
		assertNull(find("shares", "article_id", "9109"));
	}

	@Test
	public void noSharedArticlesSaysSo() {
		signInSeed();
		// Locks backend, as the other test files do, while the owner's article attentions
		// (object_type 1) are removed.
		synchronized (backend) {
			backend.table("attentions").removeIf(a -> "1".equals(a.get("owner")) && "1".equals(a.get("object_type")));
		}
		Robolectric.buildActivity(MySharedArticleActivity.class).setup();
		assertTrue(waitUntil(() -> "还没有分享的文章哦".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void pageLinksOpenGoodsCategoryAndOtherArticle() throws Exception {
		signOut();
		ArticleDetailActivity detail = openFromCategory("9106");
		// "site" holds the goods as an escaped JSON string. The goods link opens
		// OrignalWebActivity with the url as intent data.
		send(detail.webView, "{\"type\":\"open\",\"site\":\"{\\\"goods_id\\\":1,\\\"title\\\":\\\"春季新款碎花连衣裙\\\",\\\"shop\\\":\\\"淘宝\\\",\\\"price\\\":\\\"89.00\\\",\\\"url\\\":\\\"http://deals-mobi.example/go/1\\\"}\"}");
		waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent goods = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrignalWebActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("http://deals-mobi.example/go/1", goods.getDataString());
		send(detail.webView, "{\"type\":\"goClassify\",\"site\":\"\",\"info\":{\"channel_id\":9106,\"channel_name\":\"测评9106\"}}");
		waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ArticleCategoryActivity category = follow(detail);
		assertTrue(waitUntil(() -> category.mArticles.size() == 1));
		// goArtPage takes the article id from the link's id query parameter, so 11 here.
		send(detail.webView, "{\"type\":\"goArtPage\",\"site\":\"http://api.example/x?id=11\"}");
		waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ArticleDetailActivity other = follow(detail);
		assertTrue(waitUntil(() -> other.article != null && other.article.article_id == 11));
	}

	@Test
	public void readingCommentsRemembersTheirCount() throws Exception {
		signOut();
		ArticleDetailActivity detail = openFromCategory("9107");
		// The seeded article has two comments; this count is what gets stored once the comments
		// have been read.
		assertEquals("2", detail.commentCountView.getText().toString());
		send(detail.webView, "{\"type\":\"reachToComments\",\"site\":\"\"}");
		waitUntil(() -> detail.commentCountView.getVisibility() == View.GONE);
		// The stored value ends with "id=9107-num=2", recording which article was read and at what
		// count.
		assertTrue(SettingsManager.getString(detail, "article_id_and_common_num").endsWith("id=9107-num=2"));
	}

	@Test
	public void commentSignedOutAsksToSignIn() throws Exception {
		signOut();
		ArticleDetailActivity detail = openFromCategory("9108");
		detail.findViewById(R.id.activity_article_comment).performClick();
		// Signed out, the comment button shows a dialog instead of opening the comment screen; its
		// positive button leads to sign-in.
		assertTrue(detail.dislikeDialog.isShowing());
		detail.dislikeDialog.findViewById(R.id.alert_positivebutton).performClick();
		assertEquals(LoginOrSignActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyCommentIsNotSent() {
		ArticleCommentOnActivity comment = Robolectric.buildActivity(ArticleCommentOnActivity.class,
				new Intent(QApplication.getApp(), ArticleCommentOnActivity.class).putExtra("article_id", "11")).setup().get();
		// Two spaces count as empty: the toast appears and the screen stays open.
		comment.contentEdit.setText("  ");
		comment.findViewById(R.id.commit_on_submit).performClick();
		assertEquals("评论内容不能为空哦！", ShadowToast.getTextOfLatestToast());
		assertFalse(comment.isFinishing());
	}
}
