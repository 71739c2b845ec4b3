/*
 * Checks that WXPayEntryActivity stores each payment error code as a string under "payresult" in
 * the "setting" preferences. A plain start with no response must store "-2" and finish. Codes 0
 * and -1 are then passed to onResp directly.
 */
package dravara.android.TempletShop.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

	@Test
	public void storesThePayResultAndCloses() {
		WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		assertEquals("-2", payresult(activity));
		assertTrue(activity.isFinishing());

		// Paid and failed answers exist only here, in the tests.
		for (final int errCode : new int[] {0, -1}) {
			// Each code gets a new activity, because the first one has already finished.
			activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
			BaseResp resp = new BaseResp() {
				@Override
				public int getType() {
					return 5;
				}
			};
			resp.errCode = errCode;
			activity.onResp(resp);
			assertEquals(String.valueOf(errCode), payresult(activity));
		}
	}

	private static String payresult(Context context) {
		return context.getSharedPreferences("setting", 0).getString("payresult", null);
	}
}
