package com.soul.sdk.game.order;

/**
 * 替身：宿主框架的下单事件回调。
 */
public interface IOrderCallback {
	void onCallback(boolean succ);
}
