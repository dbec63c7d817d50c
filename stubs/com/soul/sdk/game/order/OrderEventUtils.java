package com.soul.sdk.game.order;

/**
 * 替身：宿主框架的订单地址工具。根地址取系统属性 sg.server。
 */
public class OrderEventUtils {

	private static String sPayType = "";

	public static void setPayType(String payType) { sPayType = payType; }
	public static String getPayType() { return sPayType; }

	public static String getOrderUrl(String urlNickname) {
		return getServer() + "/order/" + urlNickname + "/event";
	}

	public static String getPayCallbackUrl(String urlNickname) {
		return getServer() + "/order/" + urlNickname + "/notify";
	}

	private static String getServer() {
		return System.getProperty("sg.server", "http://localhost:8080");
	}
}
