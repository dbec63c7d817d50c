/*
 * Wraps the channel parameters and reads the URL nickname from them, and for a product ID the
 * price and name stored under products; a missing product gives empty strings instead of failing.
 */
package com.ixnora.bridge;

import com.soul.sdk.utils.json.KJSONObject;

import org.json.JSONObject;

/**
 * 渠道参数：{"urlNickname":"...","products":{"商品ID":{"price":"6","name":"60钻石"}}}
 */
public class VoPayParam {

	private final KJSONObject mParams;

	public VoPayParam(KJSONObject channelParams) {
		mParams = channelParams;
	}

	public String getUrlNickname() {
		return mParams.optString("urlNickname");
	}

	public String getPayPrice(String productId) {
		return getProduct(productId).optString("price");
	}

	public String getPayProductName(String productId) {
		return getProduct(productId).optString("name");
	}

	private JSONObject getProduct(String productId) {
		JSONObject products = mParams.optJSONObject("products");
		JSONObject product = products != null ? products.optJSONObject(productId) : null;
		// Falling back to an empty object means getPayPrice and getPayProductName never see null:
		// with no products entry, or an unknown ID such as "p9", optString returns "".
		return product != null ? product : new JSONObject();
	}
}
