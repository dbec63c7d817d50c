package com.soul.sdk.common;

import android.content.Intent;

/**
 * 替身：宿主框架的 Activity 事件监听。
 */
public class ActivityListenerAdapter {
	public void onResume() {}
	public void onStart() {}
	public void onRestart() {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public void onPause() {}
	public void onStop() {}
	public void onNewIntent(Intent intent) {}
	public void onDestroy() {}
}
