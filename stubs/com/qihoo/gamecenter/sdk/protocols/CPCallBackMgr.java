package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

/**
 * 替身：360 游戏中心 SDK 的回调管理。
 */
public class CPCallBackMgr {

	public interface MatrixCallBack {
		void execute(Context context, int functionCode, String function);
	}
}
