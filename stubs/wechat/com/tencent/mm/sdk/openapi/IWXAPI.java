// Stand-in for the WeChat SDK's API, which is not served: only what WXPayEntryActivity calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
