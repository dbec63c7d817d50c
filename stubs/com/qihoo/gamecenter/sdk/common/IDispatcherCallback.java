package com.qihoo.gamecenter.sdk.common;

/**
 * 替身：360 游戏中心 SDK 的结果回调。
 */
public interface IDispatcherCallback {
	void onFinished(String data);
}
