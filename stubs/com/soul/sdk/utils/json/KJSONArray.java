package com.soul.sdk.utils.json;

import org.json.JSONArray;

/**
 * 替身：宿主框架的 JSON 数组。
 */
public class KJSONArray extends JSONArray {

	public static KJSONArray createJsonArray() {
		return new KJSONArray();
	}
}
