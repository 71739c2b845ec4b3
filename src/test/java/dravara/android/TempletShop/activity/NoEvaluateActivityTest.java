/*
 * Tests the awaiting-review screen, which takes its user from the "userinfo" preferences. The
 * paging test loads 10 items and makes one next-page pull fail with a 500 from answerAll. It then
 * restores ShopServer and pulls again to reach 11. Leaving by the back arrow must store 11 under
 * "waitsayorder_number" in "appinfo". Other tests check the empty-state text for user "u2" and
 * that reload retries after the server was down at start.
 */
package dravara.android.TempletShop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.ShopTest;
import server.ShopServer;

public class NoEvaluateActivityTest extends ShopTest {

	private NoEvaluateActivity start(String userID) {
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
				.putString("userID", userID).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoEvaluateActivity.class)
				.putExtra("title", "待评价商品");
		return Robolectric.buildActivity(NoEvaluateActivity.class, intent).setup().get();
	}

	private static ListView list(NoEvaluateActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(
				AppResource.getIntValue("id", "noevaluate_lv"))).getRefreshableView();
	}

	@Test
	public void pagesTheUsersItemsAndStoresTheCountOnBack() throws Exception {
		NoEvaluateActivity activity = start("u1");
		// nesList and noEvaluateListAdapter are static, so the test reads them straight off the
		// class.
		waitFor(() -> NoEvaluateActivity.nesList.size() == 10);
		HttpServer other = answerAll(500, "{}");
		list(activity).setSelection(list(activity).getCount() - 2); // the last item, above the loading footer
		// Dragging from y 300 up to -600 with the end of the list in view pulls up from the
		// bottom, which asks for the next page.
		pull(activity.findViewById(AppResource.getIntValue("id", "noevaluate_lv")), 300, -600);
		// The closed loading dialog shows the failed request has been answered before this server
		// is let go.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		other.stop(0);
		// Port 8090 is free again once other stops, so a fresh ShopServer can bind it for the
		// second pull.
		server = new ShopServer();
		list(activity).setSelection(list(activity).getCount() - 2);
		pull(activity.findViewById(AppResource.getIntValue("id", "noevaluate_lv")), 300, -600);
		waitFor(() -> NoEvaluateActivity.nesList.size() == 11);
		assertEquals("蓝牙耳机\n¥199.00", NoEvaluateActivity.noEvaluateListAdapter.getItem(10).toString());

		activity.findViewById(AppResource.getIntValue("id", "backarrow_titlebar_noevaluate")).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(11, activity.getSharedPreferences("appinfo", 0).getInt("waitsayorder_number", -1));
	}

	@Test
	public void aUserWithNoneIsToldSo() throws Exception {
		NoEvaluateActivity activity = start("u2");
		waitFor(() -> activity.findViewById(AppResource.getIntValue("id", "tv")) != null);
		assertEquals("您没有待评价商品",
				((TextView) activity.findViewById(AppResource.getIntValue("id", "tv"))).getText().toString());
	}

	@Test
	public void reloadRetriesAfterANetworkFailure() throws Exception {
		server.stop();
		NoEvaluateActivity activity = start("u1");
		waitFor(() -> activity.findViewById(AppResource.getIntValue("id", "reload")) != null);
		server = new ShopServer();
		activity.findViewById(AppResource.getIntValue("id", "reload")).performClick();
		waitFor(() -> NoEvaluateActivity.nesList.size() == 10);
	}
}
