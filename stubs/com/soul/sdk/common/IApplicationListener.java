package com.soul.sdk.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 替身：宿主框架的 Application 代理接口。
 */
public interface IApplicationListener {
	void onProxyAttachBaseContext(Application application, Context context);
	void onProxyConfigurationChanged(Application application, Configuration configuration);
	void onProxyCreate(Application application);
	void onProxyLowMemory(Application application);
	void onProxyTerminate(Application application);
}
