/*
 * Hooks the host SDK's application-level proxy callbacks. Only creation does real work: it
 * initializes the Matrix SDK with the Application object. Attaching the base context only writes a
 * log line, and configuration change, low memory and terminate are left empty.
 */
package com.ixnora.bridge;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.soul.sdk.common.IApplicationListener;
import com.soul.sdk.utils.SGDebug;

public class ApplicationProxy implements IApplicationListener {

	@Override
	public void onProxyAttachBaseContext(Application application,Context context) {
		SGDebug.print_i("*********onProxyAttachBaseContext*********");

	}

	@Override
	public void onProxyConfigurationChanged(Application application,Configuration configuration) {
		
	}

	@Override
	public void onProxyCreate(Application application) {
		SGDebug.print_i("*********onProxyCreate*********");
		Matrix.initInApplication(application);
	}

	@Override
	public void onProxyLowMemory(Application application) {
		
	}

	@Override
	public void onProxyTerminate(Application application) {

	}
}
