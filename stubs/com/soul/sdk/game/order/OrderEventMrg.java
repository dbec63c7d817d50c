package com.soul.sdk.game.order;

import android.content.Context;

import com.android.volley.VolleyError;
import com.soul.sdk.plugin.pay.PayParams;
import com.soulgame.sgsdkproject.sgtool.net.IJsonObjectHttpListener;
import com.soulgame.sgsdkproject.sgtool.net.VolleyRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 替身：宿主框架的订单事件管理。支付事件连同状态 POST 给订单服务器，答 {"code":0} 即收下。
 */
public class OrderEventMrg {

	private final Context mContext;

	public OrderEventMrg(Context context) {
		mContext = context;
	}

	/** 填入用户 ID 与新的 SDK 订单号 */
	public void packPayParams(PayParams payParams, String sdkUserId) {
		payParams.setUserId(sdkUserId);
		payParams.setSdkOrderId(UUID.randomUUID().toString().replace("-", ""));
	}

	public Map<String, String> packPayEventData(PayParams payParams) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("orderid", payParams.getSdkOrderId());
		data.put("apporderid", payParams.getAppOrderId());
		data.put("productid", payParams.getProductId());
		data.put("productname", payParams.getProductName());
		data.put("price", payParams.getPrice());
		data.put("userid", payParams.getUserId());
		data.put("paytype", OrderEventUtils.getPayType());
		return data;
	}

	/** status：0 下单，1 成功，2 失败，3 取消 */
	public void sendPayEvent(String url, Map<String, String> data, String status, final IOrderCallback callback) {
		Map<String, String> params = new HashMap<String, String>(data);
		params.put("status", status);
		VolleyRequest.sendPostJsonObjectRequest(mContext, url, params, new IJsonObjectHttpListener() {
			@Override
			public void onResponse(JSONObject response) {
				if (callback != null) {
					callback.onCallback(response != null && response.optInt("code", -1) == 0);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				if (callback != null) {
					callback.onCallback(false);
				}
			}
		});
	}
}
