package com.soul.sdk.utils;

import android.util.Log;

/**
 * 替身：宿主框架的日志。
 */
public class SGDebug {

	private static final String TAG = "SGDebug";

	public static void d(String msg) { Log.d(TAG, msg); }
	public static void d(Object obj, String msg) { d(obj.getClass().getSimpleName() + ": " + msg); }
	public static void i(String msg) { Log.i(TAG, msg); }
	public static void print_i(String msg) { i(msg); }
	public static void print_d(String msg) { d(msg); }
	public static void print_d(Object obj, String msg) { d(obj, msg); }
	public static void print_v(Object obj, String msg) { d(obj, msg); }
	public static void print_w(String msg) { Log.w(TAG, msg); }
}
