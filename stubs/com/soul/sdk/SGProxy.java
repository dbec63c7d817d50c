package com.soul.sdk;

import android.app.Activity;
import android.content.Intent;

import com.soul.sdk.common.ActivityListenerAdapter;
import com.soul.sdk.plugin.user.UserInfos;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 替身：宿主框架的 SGProxy。宿主交入 Activity、设置与事件；登录结果记在 results。
 */
public class SGProxy {

	private static final SGProxy instance = new SGProxy();
	private Activity mActivity;
	private boolean mLandscape, mServerNotifyDeliverGoods, mNeedLogin;
	private final List<ActivityListenerAdapter> mListeners = new ArrayList<ActivityListenerAdapter>();
	public final List<String> results = new ArrayList<String>();

	public static SGProxy getInstance() {
		return instance;
	}

	/** 宿主：游戏 Activity 启动 */
	public void setActivity(Activity activity, boolean landscape, boolean serverNotifyDeliverGoods, boolean needLogin) {
		mActivity = activity;
		mLandscape = landscape;
		mServerNotifyDeliverGoods = serverNotifyDeliverGoods;
		mNeedLogin = needLogin;
		mListeners.clear();
		results.clear();
	}

	public Activity getActivity() { return mActivity; }
	public boolean isLandscape() { return mLandscape; }
	public boolean isServerNotifyDeliverGoods() { return mServerNotifyDeliverGoods; }
	public boolean isNeedLogin() { return mNeedLogin; }

	public void registerActivityListener(ActivityListenerAdapter listener) {
		mListeners.add(listener);
	}

	public void runOnUiThread(Runnable runnable) {
		mActivity.runOnUiThread(runnable);
	}

	public void notifyLoginSuccess(UserInfos infos, Map<String, String> params) {
		results.add("loginSuccess " + infos.getUserId() + " " + infos.getToken() + " " + infos.getUserName()
				+ " " + infos.getNickName() + " " + infos.getAvatarUrl());
	}

	public void notifyLoginFail(int code, Map<String, String> params) {
		results.add("loginFail " + code);
	}

	public void notifyLoginFail(int code, String msg, Map<String, String> params) {
		results.add("loginFail " + code + " " + msg);
	}

	public void notifyLogout(boolean switchAccount) {
		results.add("logout " + switchAccount);
	}

	// 宿主：游戏 Activity 的事件
	public void onResume() { for (ActivityListenerAdapter l : mListeners) l.onResume(); }
	public void onStart() { for (ActivityListenerAdapter l : mListeners) l.onStart(); }
	public void onRestart() { for (ActivityListenerAdapter l : mListeners) l.onRestart(); }
	public void onPause() { for (ActivityListenerAdapter l : mListeners) l.onPause(); }
	public void onStop() { for (ActivityListenerAdapter l : mListeners) l.onStop(); }
	public void onDestroy() { for (ActivityListenerAdapter l : mListeners) l.onDestroy(); }
	public void onNewIntent(Intent intent) { for (ActivityListenerAdapter l : mListeners) l.onNewIntent(intent); }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityListenerAdapter l : mListeners) l.onActivityResult(requestCode, resultCode, data);
	}
}
