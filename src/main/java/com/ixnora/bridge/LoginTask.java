/*
 * Sends the server request that turns a channel access token into the game's own user record. A
 * fixed set of fields goes into an SGTreeMap, a sig value is computed from them, and the map is
 * sent through VolleyRequest to the login URL, with the reply going straight to the caller's
 * listener.
 */
package com.ixnora.bridge;

import android.content.Context;

import com.soulgame.sgsdkproject.sgtool.DeviceUtil;
import com.soulgame.sgsdkproject.sgtool.MD5Utils;
import com.soulgame.sgsdkproject.sgtool.SGTreeMap;
import com.soulgame.sgsdkproject.sgtool.net.IJsonObjectHttpListener;
import com.soulgame.sgsdkproject.sgtool.net.VolleyRequest;

import org.json.JSONObject;

public class LoginTask {

	
	 public static LoginTask newInstance(){
		 return new LoginTask();
	 }
	
	public void doRequest(Context context,String token,IJsonObjectHttpListener listener){
		SGTreeMap headerMap = new SGTreeMap();
		headerMap.put("token", token);
		headerMap.put("returntype", "mid");
		headerMap.put("logintype","qihoo360");
        headerMap.put("channel",DeviceUtil.getChannel(context));
       
		headerMap.put("appkey",DeviceUtil.getAppKey(context));
		
		headerMap.put("imei",DeviceUtil.getIMEI(context));
		// sig is computed from the map as it stands here, so ext, added afterwards, is sent but
		// takes no part in it. Any field added before this line changes the signature.
		headerMap.put("sig", MD5Utils.getMD5WithKey(headerMap, "SIGN_KEY_PLACEHOLDER"));
		JSONObject ext = new JSONObject();
		headerMap.put("ext", ext.toString());
		VolleyRequest.sendPostJsonObjectRequest(context,SGConstants.getLoginUrl(),headerMap, listener);
	}
}
