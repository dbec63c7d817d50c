package com.soul.sdk.plugin.user;

/**
 * 替身：宿主框架的 UserProxy。
 */
public class UserProxy {

	private static final UserProxy instance = new UserProxy();
	public boolean hasExitDialog;

	public static UserProxy getInstance() {
		return instance;
	}

	public void setHasExitDialog(boolean hasExitDialog) {
		this.hasExitDialog = hasExitDialog;
	}
}
