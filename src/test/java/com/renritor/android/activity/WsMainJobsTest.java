/*
 * Exercises the seller profile screen and the card publishing screen it opens. open() builds
 * WsMainActivity and waits for its progress dialog to close, which marks the profile load as done;
 * each test that reads the profile goes through it. One test follows the FAQ and edit buttons from
 * a certified seller's profile. Another fills in and submits a new card, uploading an avatar and a
 * QR code through pickAndCrop, then feeds the publish result back to the profile. The last checks
 * the required-field toasts. Results are checked on screen and in the backend's weixin table.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.data.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** My WeChat-seller profile (WsMainActivity); publishing or editing the WeChat card (PublishWeixinActivity). */
public class WsMainJobsTest extends BackendTestCase {

	/**
	 * Static and package-private, so other test classes in this package can open the profile the
	 * same way.
	 */
	static WsMainActivity open() {
		WsMainActivity main = Robolectric.buildActivity(WsMainActivity.class, new Intent()).setup().get();
		// The loading dialog going away is the signal that the profile request has been answered.
		assertTrue(waitUntil(() -> !main.progressDialog.isShowing()));
		return main;
	}

	@Test
	public void certifiedSellerSeesCardAndReviewStateAndOpensGuides() throws Exception {
		loginCertifiedSeller("9900");
		WsMainActivity main = open();
		String shown = texts(main.getWindow().getDecorView());
		// The card lines appear as one newline-joined text, and the review state must read as
		// passed.
		assertTrue(shown, shown.contains("微店9900\n微信号：wx9900\n好物9900") && shown.contains("审核已通过"));
		main.findViewById(R.id.ws_main_faq_icon).performClick();
		WeixinWapActivity faq = follow(main);
		// The FAQ icon opens a web screen whose URL must be the faqFans page on the shop host.
		assertEquals("http://shop.example/index.php/Mobile/Weixin/faqFans", url(faq.getWebView()));
		main.findViewById(R.id.ws_main_edit).performClick();
		// The edit button opens PublishWeixinActivity prefilled from the existing card.
		PublishWeixinActivity edit = follow(main);
		assertEquals("微店9900", ((EditText) edit.findViewById(R.id.weixin_name)).getText().toString());
		assertEquals("wx9900", ((EditText) edit.findViewById(R.id.wx_id)).getText().toString());
	}

	@Test
	public void sellerWithoutCardPublishesOneWithAvatarAndQrCode() throws Exception {
		loginNew("9910", true);
		// External storage must report mounted before any screen of the publish flow is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WsMainActivity main = open();
		// Visibility 0 is View.VISIBLE: a seller without a card sees the bottom bar holding the
		// submit button.
		assertEquals(0, main.bottomLayout.getVisibility());
		main.findViewById(R.id.submit_button).performClick();
		Intent publishIntent = shadowOf(main).getNextStartedActivity();
		// The publish screen is built from the exact intent the profile started, so the later
		// receiveResult matches that request.
		PublishWeixinActivity publish = Robolectric.buildActivity(PublishWeixinActivity.class, publishIntent).setup().get();
		((EditText) publish.findViewById(R.id.wx_id)).setText("wx9910");
		((EditText) publish.findViewById(R.id.qq)).setText("99100");
		((EditText) publish.findViewById(R.id.weixin_name)).setText("小九");
		((EditText) publish.findViewById(R.id.weixin_desc)).setText("卖面膜");
		// With every text field filled but no avatar, the submit is refused with the avatar toast.
		publish.findViewById(R.id.register_channel_layout).performClick();
		assertEquals("请先选择微信头像", toast());
		pickAndCrop(publish, R.id.weixin_avatar);
		// avatarImgId stays 0 until the upload has returned an id, the same id later found in the
		// card's wx_avatar_img_id.
		assertTrue(waitUntil(() -> publish.avatarImgId != 0));
		pickAndCrop(publish, R.id.qr_code);
		assertTrue(waitUntil(() -> publish.qrCodeImgId != 0));
		publish.findViewById(R.id.register_channel_layout).performClick();
		// A successful submit finishes the publish screen, which is the cue that the card was
		// saved.
		assertTrue(waitUntil(publish::isFinishing));
		Map<String, Object> card = find("weixin", "user_id", "9910");
		// The four fields are joined into one string, so a single assertion shows every mismatch
		// at once.
		assertEquals("wx9910 小九 卖面膜 99100", card.get("weixin_id") + " " + card.get("weixin_name") + " " + card.get("desc") + " " + card.get("qq_number"));
		assertEquals(String.valueOf(publish.avatarImgId), String.valueOf(card.get("wx_avatar_img_id")));
		assertEquals("wx9910", Account.get().getWx_id());
		// Hands the publish result back to the profile under requestCodeCreate, as the system does
		// when the publish screen finishes; the profile then shows the new id.
		shadowOf(main).receiveResult(publishIntent, PublishWeixinActivity.requestCodeCreate, shadowOf(publish).getResultIntent());
		assertTrue(waitUntil(() -> texts(main.getWindow().getDecorView()).contains("微信号：wx9910")));
	}

	@Test
	public void cardNeedsWeixinIdAndQq() throws Exception {
		loginNew("9920", true);
		// Built with an empty intent and every field left blank.
		PublishWeixinActivity publish = Robolectric.buildActivity(PublishWeixinActivity.class, new Intent()).setup().get();
		publish.findViewById(R.id.register_channel_layout).performClick();
		// The empty form reports the missing id first; only after the id is set does the QQ toast
		// appear.
		assertEquals("请先输入微信号", toast());
		((EditText) publish.findViewById(R.id.wx_id)).setText("wx9920");
		publish.findViewById(R.id.register_channel_layout).performClick();
		assertEquals("请先输入QQ号", toast());
	}

	/** Picks an image from the gallery for the avatar or QR view, then the crop app writes its square into the output file. */
	static void pickAndCrop(PublishWeixinActivity publish, int view) throws Exception {
		// Clicking the image view must start a gallery pick.
		publish.findViewById(view).performClick();
		Intent pick = shadowOf(publish).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The content URI ends with the view id, so the avatar pick and the QR pick differ.
		shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/" + view)));
		Intent crop = shadowOf(publish).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop intent names its output file in EXTRA_OUTPUT; the test writes a 200 by 200 JPEG
		// there itself, as a crop app would, before reporting success.
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream file = new FileOutputStream(new File(out.getPath()))) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
		}
		// An empty OK result is enough, since the image is in the output file rather than in the
		// result intent.
		shadowOf(publish).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}
}
