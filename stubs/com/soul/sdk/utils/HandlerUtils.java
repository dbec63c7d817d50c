package com.soul.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 替身：宿主框架的 Handler 工具。
 */
public class HandlerUtils {

	public static void postDelayed(Runnable runnable, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
	}
}
