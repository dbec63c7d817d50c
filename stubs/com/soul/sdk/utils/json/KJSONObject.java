package com.soul.sdk.utils.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 替身：宿主框架的 JSON 对象。
 */
public class KJSONObject extends JSONObject {

	public KJSONObject() {
	}

	public KJSONObject(String json) throws JSONException {
		super(json);
	}

	public static KJSONObject createJsonObject() {
		return new KJSONObject();
	}

	@Override
	public KJSONObject put(String name, Object value) {
		try {
			super.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	@Override
	public KJSONObject put(String name, int value) {
		return put(name, (Object) value);
	}
}
