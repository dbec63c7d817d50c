package com.soulgame.sgsdkproject.sgtool;

import android.content.Context;

/**
 * 替身：宿主框架的应用信息工具。
 */
public class AppInfoUtil {

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
