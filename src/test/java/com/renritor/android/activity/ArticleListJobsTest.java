/*
 * Opens each article list screen with Robolectric and waits for its background load to put server
 * rows on screen. Covered are a category list and its empty state, the welfare tabs, the group-buy
 * list and the loop-banner list hosted in CommonFragmentActivity. One test checks that a comment
 * made from a tab raises the comment count in that same list. The last test covers legacy goods
 * comments. Each test starts with list model 0.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.Article;
import com.renritor.android.fragment.SimpleArticleGoodsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Article lists of a category, the 抢福利 tabs, group-buy articles, the loop-banner list, legacy goods comments. */
public class ArticleListJobsTest extends BackendTestCase {

	@Before
	public void listsInSmallPictureMode() {
		// Every test starts with list model 0, so rows are laid out the same way whatever an
		// earlier test chose.
		QApplication.getApp().setModel(0);
	}

	@Test
	public void noticeCategoryListsItsArticles() {
		// The article is added to channel 41, the channel the list below is opened with.
		addArticle("9201", "41", "微商公告", "微商公告：新规则上线");
		Intent intent = new Intent(QApplication.getApp(), ArticleCategoryActivity.class).putExtra("channel_id", "41").putExtra("channel_name", "微商公告");
		ArticleCategoryActivity list = Robolectric.buildActivity(ArticleCategoryActivity.class, intent).setup().get();
		assertTrue(waitUntil(() -> texts(list.listView).contains("微商公告：新规则上线")));
		assertEquals("微商公告", ((android.widget.TextView) list.findViewById(R.id.activity_article_list_title)).getText().toString());
	}

	@Test
	public void emptyCategoryShowsServerEmptyState() {
		// No article was added for channel 9299, so the list must show the server-empty title.
		Intent intent = new Intent(QApplication.getApp(), ArticleCategoryActivity.class).putExtra("channel_id", "9299").putExtra("channel_name", "空");
		ArticleCategoryActivity list = Robolectric.buildActivity(ArticleCategoryActivity.class, intent).setup().get();
		String empty = list.getString(R.string.empty_server_title);
		assertTrue(waitUntil(() -> texts(list.emptyView).contains(empty)));
	}

	@Test
	public void welfareTabsListArticlesOfEachChannel() {
		ArticleListActivity tabs = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
		assertTrue(waitUntil(() -> texts(tabs.getWindow().getDecorView()).contains("春装搭配指南：五件单品穿出新意")));
		String shown = texts(tabs.getWindow().getDecorView());
		// The three channel names must all appear as tabs on the screen.
		assertTrue(shown, shown.contains("穿搭") && shown.contains("数码") && shown.contains("团购"));
	}

	@Test
	public void aCommentMadeFromAWelfareTabCountsInItsList() throws Exception {
		signInSeed();
		ArticleListActivity tabs = Robolectric.buildActivity(ArticleListActivity.class).setup().get();
		assertTrue(waitUntil(() -> texts(tabs.getWindow().getDecorView()).contains("春装搭配指南：五件单品穿出新意")));
		ListView list = ((PullToRefreshListView) tabs.findViewById(R.id.list_view_alt)).getRefreshableView();
		// Keeps the first row's own Article object; the same object is read again at the end.
		Article article = (Article) list.getAdapter().getItem(list.getHeaderViewsCount());
		int comments = article.comment_num;
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		ArticleDetailActivity detail = follow(tabs);
		assertTrue(waitUntil(() -> detail.article != null));
		detail.findViewById(R.id.activity_article_comment).performClick();
		ArticleCommentOnActivity comment = follow(detail);
		comment.contentEdit.setText("好文");
		comment.findViewById(R.id.commit_on_submit).performClick();
		assertTrue(waitUntil(comment::isFinishing));
		// The count on the list's object is one higher, so the comment updated the object the tab
		// holds.
		assertEquals(comments + 1, article.comment_num);
	}

	@Test
	public void groupBuyArticlesOpenWithTheirGoods() throws Exception {
		signOut();
		ArticleTuangouActivity list = Robolectric.buildActivity(ArticleTuangouActivity.class,
				new Intent(QApplication.getApp(), ArticleTuangouActivity.class).putExtra("channel_id", "33").putExtra("channel_name", "更多今日团购")).setup().get();
		assertTrue(waitUntil(() -> list.mArticles.size() > 0));
		ListView lv = list.listView.getRefreshableView();
		shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
		ArticleDetailActivity detail = follow(list);
		assertTrue(waitUntil(() -> detail.article != null));
		assertEquals("每日坚果 30包礼盒", detail.article.goods_name);
		// The group-buy row opens article 13, and its goods name comes with it.
		assertTrue(url(detail.webView).contains("&article_id=13&"));
	}

	@Test
	public void loopBannerListOpensDirectly() throws Exception {
		// The fragment to host is passed as a Class under "class_key", with an empty argument
		// bundle under "args_key".
		Intent intent = new Intent(QApplication.getApp(), CommonFragmentActivity.class).putExtra("class_key", SimpleArticleGoodsListFragment.class)
				.putExtra("args_key", new Bundle());
		CommonFragmentActivity host = Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup().get();
		assertTrue(waitUntil(() -> lists(host.getWindow().getDecorView()).contains("手机选购攻略：千元机怎么挑")));
		// Opening the list asked the server for the banner pictures.
		assertFalse(served("Fx/getLoopPictureList").isEmpty());
		synchronized (backend) {
			backend.table("loop_pictures").clear();
		}
		// Requests are counted from here, so the wait below sees a banner request made by the
		// second screen.
		int from = requestCount();
		Robolectric.buildActivity(CommonFragmentActivity.class, intent).setup();
		assertTrue(waitUntil(() -> !servedSince(from, "Fx/getLoopPictureList").isEmpty()));
		settle();
		// After settling, the clock runs four more seconds so delayed work also runs with the
		// banner table empty; the test passes if none of it throws.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
	}

	@Test
	public void legacyGoodsCommentsOpenDirectly() throws Exception {
		// the first lookup of this host made by the screen's own Volley queue fails under the test runner (open problem): resolve it once first
		java.net.InetAddress.getByName("www.shop-deals.example");
		// goods_id is put as a long, not a string or int.
		CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
				new Intent(QApplication.getApp(), CommentActivity.class).putExtra("goods_id", 1L)).setup().get();
		assertTrue(waitUntil(() -> lists(comments.getWindow().getDecorView()).contains("面料很舒服")));
	}
}
