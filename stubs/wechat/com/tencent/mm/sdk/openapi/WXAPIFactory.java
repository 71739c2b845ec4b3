// Stand-in for the WeChat SDK's factory, which is not served. Paying is a billing service that is
// not rebuilt here: its API answers every intent unpaid, a pay response (type 5) with errCode -2.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() {
						return 5;
					}
				};
				resp.errCode = -2;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
