package com.soul.sdk.plugin.pay;

/**
 * 替身：宿主框架的支付回调。
 */
public interface IPayCallBack {
	void onSuccess(int code, String msg, PayParams payParams);
	void onFail(int code, String msg, PayParams payParams);
}
