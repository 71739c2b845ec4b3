// Stand-in for the WeChat SDK's request type, which is not served: WXPayEntryActivity only receives it.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
