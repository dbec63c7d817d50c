package com.soul.sdk.plugin.user.vo;

/**
 * 替身：宿主框架的角色好友关系。
 */
public class VoFriend {

	public String roleId, nexusId, nexusName;
	public int intimacy;

	public VoFriend(String roleId, int intimacy, String nexusId, String nexusName) {
		this.roleId = roleId;
		this.intimacy = intimacy;
		this.nexusId = nexusId;
		this.nexusName = nexusName;
	}
}
