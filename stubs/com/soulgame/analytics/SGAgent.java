package com.soulgame.analytics;

import android.util.Log;

/**
 * 替身：宿主框架的统计上报。
 */
public class SGAgent {

	public static void reportServerException(String url, String msg) {
		Log.w("SGAgent", "server exception " + url + ": " + msg);
	}
}
