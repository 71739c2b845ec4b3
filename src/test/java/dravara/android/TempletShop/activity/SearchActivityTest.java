/*
 * Tests the search screen end to end against ShopServer: suggestions while typing, paged results,
 * blank and no-match keywords, a non-200 status, and history kept across restarts and cleared. It
 * also opens a result's product page. Each start() replaces the activity field, and view() always
 * reads from the latest activity.
 */
package dravara.android.TempletShop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dravara.android.TempletShop.AppResource;
import dravara.android.TempletShop.ShopTest;

public class SearchActivityTest extends ShopTest {

	private SearchActivity activity;

	private <T extends View> T view(String id) {
		return activity.findViewById(AppResource.getIntValue("id", id));
	}

	private void start() {
		activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	/** Types keyword and presses the keyboard's search key. */
	private void search(String keyword) {
		EditText search_et = view("search_et");
		search_et.setText(keyword);
		// Calling onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener as
		// the keyboard's search key would, with no real keyboard.
		search_et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private GridView grid() {
		return ((PullToRefreshGridView) view("search_keyword")).getRefreshableView();
	}

	@Test
	public void typingShowsSuggestions() throws Exception {
		start();
		((EditText) view("search_et")).setText("耳机");
		ListView dynamic_lv = view("dynamic_lv");
		// Setting the text, with no search key, is enough to send the suggestion request; waitFor
		// runs the looper until the answer lands.
		waitFor(() -> dynamic_lv.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, dynamic_lv.getVisibility());
		assertEquals("蓝牙耳机", dynamic_lv.getAdapter().getItem(0).toString());
	}

	@Test
	public void searchPagesMatchingProducts() throws Exception {
		start();
		search("手机");
		waitFor(() -> grid().getAdapter().getCount() == 8);
		assertEquals(View.VISIBLE, view("keywords_rl").getVisibility());
		// Selecting item 7 brings the end of the first 8 results into view, so the upward pull
		// loads the next page and the total becomes 10.
		grid().setSelection(7);
		pull(view("search_keyword"), 300, -600);
		waitFor(() -> grid().getAdapter().getCount() == 10);
		assertEquals("手机壳\n¥29.00", grid().getAdapter().getItem(9).toString());

		search("没有的东西");
		waitFor(() -> "未查到相关商品".equals(ShadowToast.getTextOfLatestToast()));
		// A blank keyword is refused with a toast at once, with no request, so no wait is needed.
		search(" ");
		assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
		HttpServer other = answerAll(200, "{\"status\":\"500\"}");
		search("手机");
		// The "500" status inside a 200 answer makes MessageEngine send -1; the test only waits
		// for the dialog to close.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		other.stop(0);
		// Both servers are now stopped, so this search fails to connect, and the test expects the
		// "无此类商品" toast.
		search("手机");
		waitFor(() -> "无此类商品".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void historyIsSavedShownAndCleared() throws Exception {
		start();
		search("手机");
		search("耳机");
		search("手机");
		start();
		ListView search_lv = view("search_lv");
		assertEquals(View.VISIBLE, view("search_rl").getVisibility());
		// The repeated 手机 is kept once and moved to the top, so two entries remain with 手机 first.
		assertEquals(2, search_lv.getAdapter().getCount());
		assertEquals("手机", search_lv.getAdapter().getItem(0));

		shadowOf(search_lv).performItemClick(1);
		waitFor(() -> grid().getAdapter().getCount() == 1);
		// Searching from a history row moves the tapped keyword, 耳机, to the top.
		assertEquals("耳机", search_lv.getAdapter().getItem(0));

		view("clearhistory").performClick();
		assertEquals(View.GONE, view("search_rl").getVisibility());
		// A fresh activity must show no rows, which proves the clear also removed the stored
		// history, not just the view.
		start();
		assertEquals(0, ((ListView) view("search_lv")).getAdapter().getCount());
		search("耳机");
		assertEquals(View.VISIBLE, view("search_rl").getVisibility());
		assertEquals(1, ((ListView) view("search_lv")).getAdapter().getCount());
		waitFor(() -> grid().getAdapter().getCount() == 1);
	}

	@Test
	public void tappedResultOpensItsProductPage() throws Exception {
		start();
		search("三星");
		waitFor(() -> grid().getAdapter().getCount() == 1);
		shadowOf(grid()).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The intent carries productID as a String extra, which StockDetailActivity reads back
		// with getStringExtra.
		assertEquals("9", intent.getStringExtra("productID"));

		StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
		TextView price = detail.findViewById(AppResource.getIntValue("id", "price_stockdetail"));
		waitFor(() -> price.getText().length() > 0);
		assertEquals("¥4999.00", price.getText().toString());
		assertEquals("三星手机", ((TextView) detail.findViewById(
				AppResource.getIntValue("id", "name_stockdetail"))).getText().toString());
		detail.findViewById(AppResource.getIntValue("id", "back_stockdetail")).performClick();
		assertTrue(detail.isFinishing());
	}
}
