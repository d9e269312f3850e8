/*
 * Tests editing the user's channels in MyChannelView opened from the home screen's edit icon.
 * Setup fixes the checked and unchecked tags, clears the blacklist and resets the view's static
 * flags. It then builds NewMainActivity and opens the editor. The tests remove and add channels
 * and save, which must send the new order to User/updateUserTag, store it in TagHelper and update
 * the home pager's tabs. Other tests cover fixed channels, the first-download guard, and tapping a
 * channel outside edit mode.
 */
package com.renritor.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Tag;
import com.renritor.android.data.TagHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Editing my channels from the home's edit icon: remove one, add one, save; the home pager follows. */
public class MyChannelJobsTest extends BackendTestCase {
	private NewMainActivity main;
	private MyChannelView channels;

	private static Tag tag(int id) {
		return TagHelper.get(app()).getTagById(id);
	}

	/** My channels 女装, 数码, 美食 (plus the app's own 搜索, 推荐, 足迹), the rest unchecked, as a first start leaves them. */
	@Before
	public void openChannelEditor() {
		TagHelper helper = TagHelper.get(app());
		List<Tag> mine = new ArrayList<Tag>(List.of(tag(1), tag(2), tag(3)));
		List<Tag> others = new ArrayList<Tag>(List.of(tag(76)));
		helper.updateCheckedTags(mine);
		helper.updateUncheckedTags(others);
		SettingsManager.setStringValue(app(), "blacklist_tag", "");
		// isEdit and isMoving are static, so they are reset here; otherwise a previous test's
		// editing state would carry over.
		MyChannelView.isEdit = false;
		MyChannelView.isMoving = false;
		main = Robolectric.buildActivity(NewMainActivity.class, new Intent(app(), NewMainActivity.class)).setup().get();
		main.findViewById(R.id.rl_edit_enter).performClick();
		channels = (MyChannelView) main.findViewById(R.id.channel_layout);
		assertEquals(View.VISIBLE, channels.getVisibility());
	}

	/** Taps the item the grid shows at that position. */
	private static void tapItem(AdapterView<?> grid, int position) {
		frames();
		// getChildAt counts only visible children, so the first visible position is subtracted to
		// reach the child at that adapter position.
		grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
		// Waits for the move animation to end. The result of the wait is not asserted.
		waitUntil(() -> !MyChannelView.isMoving);
	}

	private static String names(List<?> tags) {
		StringBuilder b = new StringBuilder();
		for (Object t : tags)
			b.append(((Tag) t).tag_name).append(' ');
		// trim drops the trailing space, so three tags give, for example, "女装 数码 美食".
		return b.toString().trim();
	}

	private static List<String> titles(ViewPager pager) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
			out.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
		return out;
	}

	@Test
	public void removeAndAddChannelsThenSave() throws Exception {
		Map<String, Object> u = signIn();
		// true lets editing start; the third test shows that false blocks it with a toast.
		SettingsManager.setBooleanValue(app(), "is_first_open_app", true);
		assertEquals("搜索 推荐 女装 数码 美食 足迹", names(channels.userChannelList));
		channels.tvEditChannel.performClick();
		assertEquals("完成", channels.tvEditChannel.getText().toString());
		// Position 3 is 数码, which moves to the other list. Then position 0 of the other list, 爆款,
		// is added just before 足迹.
		tapItem(channels.dragGrid, 3);
		tapItem(channels.otherGrid, 0);
		assertEquals("搜索 推荐 女装 美食 爆款 足迹", names(channels.userChannelList));
		assertEquals("数码", names(channels.otherTagList));
		channels.tvEditChannel.performClick();
		assertEquals("编辑", channels.tvEditChannel.getText().toString());
		assertTrue(waitUntil(() -> !served("User/updateUserTag").isEmpty()
				&& u.get("uid").equals(served("User/updateUserTag").get(served("User/updateUserTag").size() - 1).get("uid"))));
		// The tags parameter follows the new order with a leading comma. 搜索 is -2, 推荐 is 66, 女装 is
		// 1, 美食 is 3, 爆款 is 76 and 足迹 is -1.
		assertEquals(",-2,66,1,3,76,-1", params(served("User/updateUserTag").get(served("User/updateUserTag").size() - 1)).get("tags"));
		assertEquals("搜索 推荐 女装 美食 爆款 足迹", names(TagHelper.get(app()).getCheckedTags(app())));
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertTrue(waitUntil(() -> titles(pager).contains("爆款") && !titles(pager).contains("数码")));
	}

	@Test
	public void fixedChannelsCannotBeRemoved() {
		SettingsManager.setBooleanValue(app(), "is_first_open_app", true);
		channels.tvEditChannel.performClick();
		// Taps on position 2 (女装) and position 5 (足迹) in edit mode leave the list unchanged.
		tapItem(channels.dragGrid, 2);
		tapItem(channels.dragGrid, 5);
		assertEquals("搜索 推荐 女装 数码 美食 足迹", names(channels.userChannelList));
	}

	@Test
	public void editingWaitsForTheFirstTagDownload() {
		SettingsManager.setBooleanValue(app(), "is_first_open_app", false);
		channels.tvEditChannel.performClick();
		// Editing is refused while is_first_open_app is false, and the button keeps its 编辑 label.
		assertEquals("请联网后重新打开程序来编辑哦", toast());
		assertEquals("编辑", channels.tvEditChannel.getText().toString());
	}

	@Test
	public void tappingAChannelShowsItAndClosesTheEditor() {
		List<Intent> sent = new ArrayList<Intent>();
		android.support.v4.content.LocalBroadcastManager.getInstance(app()).registerReceiver(new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(android.content.Context c, Intent i) {
				sent.add(i);
			}
		}, new android.content.IntentFilter("tag_selected_changed"));
		// Outside edit mode, tapping position 3 sends a local tag_selected_changed broadcast with
		// that position and hides the editor as INVISIBLE.
		tapItem(channels.dragGrid, 3);
		assertTrue(waitUntil(() -> !sent.isEmpty()));
		assertEquals(3, sent.get(0).getIntExtra("position", -1));
		assertEquals(View.INVISIBLE, channels.getVisibility());
	}
}
