package com.soulgame.sgsdkproject.sgtool.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替身：宿主框架的网络请求：Volley 表单 POST。
 */
public class VolleyRequest {

	private static RequestQueue sQueue;

	public static void sendPostJsonObjectRequest(Context context, String url, final Map<String, String> params, final IJsonObjectHttpListener listener) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				JSONObject json = null;
				try {
					json = new JSONObject(response);
				} catch (JSONException e) {
				}
				listener.onResponse(json);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onErrorResponse(error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		request.setTag(context);
		sQueue.add(request);
	}

	public static void stopRequest(Context context) {
		if (sQueue != null) {
			sQueue.cancelAll(context);
		}
	}
}
