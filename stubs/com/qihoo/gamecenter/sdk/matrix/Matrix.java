package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 替身：360 游戏中心 SDK 的入口。不弹界面，按 function_code 以 JSON 回答：257/258 新 token，1025 未支付，
 * 2050 留下；answers 可换回答（支付的只由测试换）。收到的调用记在 calls。
 */
public class Matrix {

	public static Application application;
	public static Activity activity;
	/** SDK 自己发起切换账号（258）时用 */
	public static CPCallBackMgr.MatrixCallBack callBack;
	public static final Map<Integer, String> answers = new HashMap<Integer, String>();
	public static Intent lastIntent;
	public static Map<String, String> statInfo;
	public static final List<String> calls = new ArrayList<String>();

	public static void initInApplication(Application app) {
		application = app;
	}

	public static void setActivity(Activity act, CPCallBackMgr.MatrixCallBack matrixCallBack, boolean isDebug) {
		activity = act;
		callBack = matrixCallBack;
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		lastIntent = intent;
		int functionCode = intent.getIntExtra("function_code", 0);
		calls.add("function " + functionCode);
		String answer = answers.containsKey(functionCode) ? answers.get(functionCode) : getDefaultAnswer(functionCode);
		if (callback != null && answer != null) {
			callback.onFinished(answer);
		}
	}

	private static String getDefaultAnswer(int functionCode) {
		switch (functionCode) {
			case 257:
			case 258:
				return "{\"errno\":0,\"data\":{\"access_token\":\"" + UUID.randomUUID() + "\"}}";
			case 1025:
				return "{\"error_code\":1,\"error_msg\":\"未支付\"}";
			case 2050:
				return "{\"which\":0,\"label\":\"继续游戏\"}";
			default:
				return null;
		}
	}

	public static void statEventInfo(Context context, Map<String, String> info) {
		statInfo = info;
	}

	public static void onResume(Activity act) { calls.add("onResume"); }
	public static void onStart(Activity act) { calls.add("onStart"); }
	public static void onRestart(Activity act) { calls.add("onRestart"); }
	public static void onPause(Activity act) { calls.add("onPause"); }
	public static void onStop(Activity act) { calls.add("onStop"); }
	public static void onNewIntent(Activity act, Intent intent) { calls.add("onNewIntent"); }
	public static void destroy(Activity act) { calls.add("destroy"); }

	public static void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		calls.add("onActivityResult " + requestCode + " " + resultCode);
	}
}
