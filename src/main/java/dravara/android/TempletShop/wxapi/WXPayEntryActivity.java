/*
 * Receives WeChat SDK payment results: each intent, at creation or on reuse, goes through the
 * API's handleIntent, which calls back onResp. For a pay response with code 0, -1 or -2, it saves
 * that code as the string "payresult" in the private "setting" preferences and closes.
 */
package dravara.android.TempletShop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dravara.android.TempletShop.AppResource;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResource.getIntValue("layout", "pay_result"));

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so a later getIntent() returns this newest result rather than
		// the launching one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		SharedPreferences setting = getSharedPreferences("setting", MODE_PRIVATE);
		SharedPreferences.Editor ed;
		// 5 is the WeChat pay response type
		if (resp.getType() == 5) {
			// Any other code, or a non-pay response, stores nothing and leaves the activity open.
			if( "0".equals(String.valueOf(resp.errCode)) ){	
				Log.e("WXPayEntryActivity", "resp.errCode=0");
				
				ed = setting.edit();
				ed.putString("payresult", "0");
				// commit() writes synchronously, so the value is saved before finish() runs.
				ed.commit();
				finish();
			}else if( "-1".equals(String.valueOf(resp.errCode)) ){
				Log.e("WXPayEntryActivity", "resp.errCode=-1");
				
				ed = setting.edit();
				ed.putString("payresult", "-1");
				ed.commit();
				finish();
			}else if( "-2".equals(String.valueOf(resp.errCode)) ){
				Log.e("WXPayEntryActivity", "resp.errCode=-2");
				
				ed = setting.edit();
				ed.putString("payresult", "-2");
				ed.commit();
				finish();
			}
		}
	}
}
