package com.soul.sdk.plugin.pay;

/**
 * 替身：宿主框架的支付参数。
 */
public class PayParams {

	private String productId, price, productName, payNotifyUrl, userName, userId, sdkOrderId, appOrderId;

	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getPayNotifyUrl() { return payNotifyUrl; }
	public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }
	public String getUserName() { return userName; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getSdkOrderId() { return sdkOrderId; }
	public void setSdkOrderId(String sdkOrderId) { this.sdkOrderId = sdkOrderId; }
	public String getAppOrderId() { return appOrderId; }
	public void setAppOrderId(String appOrderId) { this.appOrderId = appOrderId; }
}
