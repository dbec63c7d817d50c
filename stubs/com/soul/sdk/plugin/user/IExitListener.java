package com.soul.sdk.plugin.user;

import java.util.Map;

/**
 * 替身：宿主框架的退出监听。
 */
public interface IExitListener {
	void onExit(Map<String, String> params);
}
