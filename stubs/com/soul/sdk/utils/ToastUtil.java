package com.soul.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.soul.sdk.SGProxy;

/**
 * 替身：宿主框架的 Toast 工具。
 */
public class ToastUtil {

	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(String msg) {
		showShort(SGProxy.getInstance().getActivity(), msg);
	}
}
