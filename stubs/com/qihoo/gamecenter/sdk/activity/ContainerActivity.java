package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * 替身：360 游戏中心 SDK 的界面容器。
 */
public class ContainerActivity extends Activity {
}
