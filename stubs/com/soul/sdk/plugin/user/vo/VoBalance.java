package com.soul.sdk.plugin.user.vo;

/**
 * 替身：宿主框架的角色货币余额。
 */
public class VoBalance {

	public String balanceId, balanceName;
	public int balanceNum;

	public VoBalance(String balanceId, String balanceName, int balanceNum) {
		this.balanceId = balanceId;
		this.balanceName = balanceName;
		this.balanceNum = balanceNum;
	}
}
