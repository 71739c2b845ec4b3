/*
 * Tests the message list and detail screens against the ShopServer started for each test. The
 * first test stores userID "u1" and waits for two rows. It opens the first row and checks the
 * detail text and that row 0 now reads as read. The second opens an unknown messageID and expects
 * the reload row, which hides on retry and shows again when the retry fails.
 */
package dravara.android.TempletShop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.ShopTest;

public class MessageActivityTest extends ShopTest {

	private static MessageDetailActivity startDetail(Intent intent) {
		return Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
	}

	private static View view(MessageDetailActivity activity, String id) {
		return activity.findViewById(AppResource.getIntValue("id", id));
	}

	@Test
	public void openingAnUnreadMessageShowsItAndMarksItsRowRead() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
				.putString("userID", "u1").commit();
		MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView message_lv = list.findViewById(AppResource.getIntValue("id", "message_lv"));
		waitFor(() -> message_lv.getAdapter().getCount() == 2);
		assertEquals("订单已发货（未读）", message_lv.getAdapter().getItem(0).toString());

		shadowOf(message_lv).performItemClick(0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals("m1", intent.getStringExtra("messageID"));
		TextView content = (TextView) view(startDetail(intent), "activity_messagedetail_content");
		waitFor(() -> content.getText().length() > 0);
		assertEquals("您的订单已发货，请注意查收。", content.getText().toString());
		// The list is not fetched again in this test, so this passes only if opening the detail
		// updates the row the list already holds.
		assertEquals("订单已发货（已读）", message_lv.getAdapter().getItem(0).toString());
	}

	@Test
	public void anUnknownMessageShowsTheReloadRowWhoseButtonRetries() throws Exception {
		MessageDetailActivity detail = startDetail(new Intent(RuntimeEnvironment.getApplication(),
				MessageDetailActivity.class).putExtra("messageID", "m9"));
		View reload_ll = view(detail, "reload_ll_gone");
		waitFor(() -> reload_ll.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view(detail, "activity_messagedetail_content").getVisibility());

		view(detail, "reload_gone").performClick();
		// This is checked right after the click, before the looper runs, so the reload row must
		// hide as soon as the retry starts.
		assertEquals(View.GONE, reload_ll.getVisibility());
		waitFor(() -> reload_ll.getVisibility() == View.VISIBLE);
	}
}
