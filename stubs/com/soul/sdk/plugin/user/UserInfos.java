package com.soul.sdk.plugin.user;

/**
 * 替身：宿主框架的登录用户信息。
 */
public class UserInfos {

	private String userId, token, userName, nickName, avatarUrl;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public String getAvatarUrl() { return avatarUrl; }
	public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
}
