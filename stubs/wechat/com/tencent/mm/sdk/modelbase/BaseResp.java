// Stand-in for the WeChat SDK's response type, which is not served: a result code and a type (5 is pay).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;

	public abstract int getType();
}
