package com.ixnora.bridge;

/**
 * 常量：登录服务器地址
 */
public class SGConstants {

	/** 服务器根地址的系统属性 */
	public static final String SERVER_PROPERTY = "sg.server";

	public static String getLoginUrl() {
		return System.getProperty(SERVER_PROPERTY, "http://localhost:8080") + "/login";
	}
}
