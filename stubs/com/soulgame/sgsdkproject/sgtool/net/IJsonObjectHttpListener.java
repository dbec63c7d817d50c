package com.soulgame.sgsdkproject.sgtool.net;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 替身：宿主框架的 JSON 请求监听。
 */
public interface IJsonObjectHttpListener {
	void onResponse(JSONObject response);
	void onErrorResponse(VolleyError error);
}
