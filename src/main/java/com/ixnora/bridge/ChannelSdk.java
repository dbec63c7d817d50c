/*
 * Bridges the game SDK's user, payment, exit and stats calls to the Matrix channel SDK. init must
 * run first: it stores the activity every later call uses, registers this object for activity
 * lifecycle events (each forwarded to Matrix), and gives Matrix the callback that can request an
 * account switch. Login runs the Matrix login UI, takes an access token from its result, then
 * exchanges it through LoginTask for a user record that is reported through SGProxy. Payment fills
 * in a missing price and name from configuration, posts an order event, starts the Matrix pay UI,
 * and reports the outcome to both the caller and the pay-event URL.
 */
package com.ixnora.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.ixnora.bridge.payment.QihooPayInfo;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.soul.sdk.SGProxy;
import com.soul.sdk.common.ActivityListenerAdapter;
import com.soul.sdk.game.order.IOrderCallback;
import com.soul.sdk.game.order.OrderEventMrg;
import com.soul.sdk.game.order.OrderEventUtils;
import com.soul.sdk.plugin.pay.IPayCallBack;
import com.soul.sdk.plugin.pay.PayParams;
import com.soul.sdk.plugin.user.IExitListener;
import com.soul.sdk.plugin.user.UserExtraData;
import com.soul.sdk.plugin.user.UserInfos;
import com.soul.sdk.plugin.user.UserProxy;
import com.soul.sdk.plugin.user.vo.VoBalance;
import com.soul.sdk.plugin.user.vo.VoFriend;
import com.soul.sdk.utils.HandlerUtils;
import com.soul.sdk.utils.SGDebug;
import com.soul.sdk.utils.ToastUtil;
import com.soul.sdk.utils.json.KJSONArray;
import com.soul.sdk.utils.json.KJSONObject;
import com.soulgame.analytics.SGAgent;
import com.soulgame.sgsdkproject.sgtool.AppInfoUtil;
import com.soulgame.sgsdkproject.sgtool.DeviceUtil;
import com.soulgame.sgsdkproject.sgtool.net.IJsonObjectHttpListener;
import com.soulgame.sgsdkproject.sgtool.net.VolleyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 360渠道SDK桥接
 */
public class ChannelSdk extends ActivityListenerAdapter {

	/**
	 * Eager singleton, so the field initializers, including mSDKCallback, have already run before
	 * anyone calls init.
	 */
	private static final ChannelSdk instance = new ChannelSdk();
	/**
	 * Set by init and used by every later call in place of the activity arguments they receive, so
	 * calling login or switchLogin before init throws a NullPointerException.
	 */
	private Activity mActivity;


	//是否横屏
	private boolean isLandScape = false;
	/**
	 * Configured product data: pay falls back to it for price and product name, and init reads the
	 * URL nickname from it.
	 */
	private VoPayParam mVoPayParam;
	//发货服务器是否通知对接方的游戏服务器
	private boolean isServerNotifyDeliverGoods;
	// 是否启用登录
	private boolean isNeedLogin;
	//订单消息管理器
	private OrderEventMrg mOrderEventMrg;
	//支付事件上报地址
	private String payEventUrl = "";
	/**
	 * Becomes the mid from a successful server login and is stamped on every order; stays empty
	 * until the first login succeeds.
	 */
	private String mSdkUserId = "";
	/**
	 * The configured nickname or, if that is empty, the app key; both the pay-event URL and the
	 * pay-callback URL are derived from it.
	 */
	private String urlNickname ="";

	public static ChannelSdk getInstance() {
		return instance;
	}

	/**
	 * Call once the activity exists, before any other method. urlNickname must be settled before
	 * payEventUrl is built from it.
	 */
	public void init(Activity pActivity, KJSONObject pCustomParams) {
		mActivity = pActivity;
		mVoPayParam = new VoPayParam(pCustomParams);
		SGProxy.getInstance().registerActivityListener(this);
		UserProxy.getInstance().setHasExitDialog(true);
		// These flags are read only here, so later changes in SGProxy are not seen until init runs
		// again.
		isLandScape = SGProxy.getInstance().isLandscape();
		isServerNotifyDeliverGoods = SGProxy.getInstance().isServerNotifyDeliverGoods();
		isNeedLogin = SGProxy.getInstance().isNeedLogin();

		//订单消息初始化
		OrderEventUtils.setPayType("qihoo360");
		mOrderEventMrg = new OrderEventMrg(mActivity);
		urlNickname = mVoPayParam.getUrlNickname();
		if(TextUtils.isEmpty(urlNickname)){
			urlNickname = DeviceUtil.getAppKey(mActivity);
		}
		payEventUrl = OrderEventUtils.getOrderUrl(urlNickname);

		// Registers mSDKCallback, through which the SDK can ask for an account switch (see execute
		// below).
		Matrix.setActivity(mActivity, mSDKCallback, false);
	}

	/**
	 * 登录
	 * @param activity
	 * @param pCustomParams 客户自定义参数
	 */
	public void login(Activity activity, final Map<String, String> pCustomParams) {
		// The activity argument is unused. The intent is built and sent on mActivity's UI thread,
		// and the result arrives in the login callback with the caller's parameters attached.
		SGDebug.d(this, "login");

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = getLoginIntent(isLandScape);
				Matrix.execute(mActivity, intent, getLoginCallback(pCustomParams));
			}
		});
	}

	/**
	 * 切换账号
	 * @param activity
	 * @param pCustomParams 客户自定义参数
	 */
	public void switchLogin(Activity activity, final Map<String, String> pCustomParams) {
		// Same as login but with the switch-account intent, started through invokeActivity rather
		// than execute; its callback reports a logout before handling the result.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = getSwitchAccountIntent(isLandScape);
				Matrix.invokeActivity(mActivity, intent, getSwitchAccountCallback(pCustomParams));
			}
		});
	}

	private Intent getLoginIntent(boolean isLandScape) {
		// 第一步：初始化ContainerActivity的目标intent
		Intent intent = new Intent(mActivity, ContainerActivity.class);
		// 第二步：指定横竖屏，true为横屏
		intent.putExtra("screen_orientation", isLandScape);
		// 第三步：指定功能号
		intent.putExtra("function_code", 257);
		// 第四步：显示切换账号条目
		intent.putExtra("show_autologin_switch", true);
		// 第五步：额外参数，是否在后台静默登录
		intent.putExtra("autologin_noui", false);
		return intent;
	}
	
	/**
	 * Differs from the login intent only in function code 258 and in leaving out autologin_noui.
	 */
	private Intent getSwitchAccountIntent(boolean isLandScape) {
		// 第一步：初始化ContainerActivity的目标intent
		Intent intent = new Intent(mActivity, ContainerActivity.class);
		// 第二步：显示切换账号条目
		intent.putExtra("show_autologin_switch", true);
		// 第三步：指定横竖屏，true为横屏
		intent.putExtra("screen_orientation", isLandScape);
        // 第四步：指定功能号
		intent.putExtra("function_code", 258);
		return intent;
	}

	/**
	 * 获取登录回调
	 * @param pCustomParams 客户自定义参数
	 * @return
	 */
	private IDispatcherCallback getLoginCallback(final Map<String, String> pCustomParams) {
		// Hands the raw result string to loginLogic immediately, unlike the switch callback, which
		// delays it.
		return new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				SGDebug.print_d("登录 回调");
				loginLogic(pCustomParams,data);
			}
		};
	}

	private IDispatcherCallback getSwitchAccountCallback(final Map<String, String> customParams) {
		return new IDispatcherCallback() {
			@Override
			public void onFinished(final String data) {
				SGDebug.print_d("切换帐号回调");
				// The logout is reported synchronously and the new login result is handled 500 ms
				// later on the handler, so the logout is reported before loginLogic runs.
				SGProxy.getInstance().notifyLogout(true);
				HandlerUtils.postDelayed(new Runnable() {
					@Override
					public void run() {
						loginLogic(customParams, data);
					}
				}, 500);
			}
		};
	}

	/**
	 * Three outcomes: a cancel result reports code 204; a result carrying data.access_token goes
	 * on to the server lookup; anything else reports 202. For example {"errno":-1} is a cancel,
	 * while {"errno":0,"data":{"access_token":"t"}} stores t and calls getUserInfo.
	 */
	private void loginLogic(final Map<String, String> pCustomParams, String data){
		if (isCancelLogin(data)) {
			SGProxy.getInstance().notifyLoginFail(204, pCustomParams);
		} else {
			SGDebug.d("mLoginCallback, data received");
			mAccessToken = parseAccessTokenFromLoginResult(data);
			if (!TextUtils.isEmpty(mAccessToken)) {
				SGDebug.i("获取token成功，需要去应用的服务器获取用access_token获取一下带qid的用户信息");
				getUserInfo(pCustomParams);
			} else {
				SGProxy.getInstance().notifyLoginFail(202, "获取access_token失败", pCustomParams);//失败的
				SGDebug.print_w("get access_token failed! 登录失败" + data);
			}
		}
	}

	/**
	 * Token from the latest login result. Every login and switch overwrites it, and it is null
	 * when parsing failed.
	 */
	protected String mAccessToken = null;
	/**
	 * 服务器拿token获取用户信息
	 */
	private void getUserInfo(final Map<String, String> pCustomParams) {
		// Asks the game server for the user bound to mAccessToken. Only code 2000 counts as
		// success: data.mid becomes both the user id and mSdkUserId, and data.cname fills both the
		// user name and the nickname. Every other path ends in notifyLoginFail with 202.
		LoginTask.newInstance().doRequest(mActivity, mAccessToken, new IJsonObjectHttpListener() {
			@Override
			public void onResponse(JSONObject response) {
				SGDebug.i("LoginTask-->" + (response != null ? response.optInt("code") : null));
				if (response != null) {
					try {
						if (response.optInt("code") == 2000) {
							// If data is missing, dataJson is null and the next line throws, which
							// the catch below turns into a 202 failure.
							JSONObject dataJson = response.optJSONObject("data");
							String mid = dataJson.optString("mid");
							mSdkUserId = mid;
							String token = dataJson.optString("token");
							String userName = dataJson.optString("cname");
							String headUrl = dataJson.optString("chead");

							UserInfos infos = new UserInfos();
							infos.setUserId(mid);
							infos.setToken(token);
							infos.setUserName(userName);
							infos.setNickName(userName);
							infos.setAvatarUrl(headUrl);
							SGProxy.getInstance().notifyLoginSuccess(infos, pCustomParams);
						} else {
							SGProxy.getInstance().notifyLoginFail(202, pCustomParams);
						}
					} catch (Exception e) {
						SGProxy.getInstance().notifyLoginFail(202, pCustomParams);
						e.printStackTrace();
					}
				} else {
					SGProxy.getInstance().notifyLoginFail(202, pCustomParams);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				SGDebug.print_w("LoginTask error-->" + error);
				SGProxy.getInstance().notifyLoginFail(202, pCustomParams);
				// The login failure is reported in every case. The server exception goes to
				// analytics only when an error object exists and the device is online, so offline
				// failures are not counted against the login URL.
				if(error != null && DeviceUtil.isNetWorkConnected(mActivity)){
					SGAgent.reportServerException(SGConstants.getLoginUrl(),error.getMessage());
				}
			}
		});
	}

	/**
	 * Treats errno -1 as a cancel and toasts the raw result. Because -1 is also the default, a
	 * result with no errno counts as a cancel too. Unparseable input returns false, which sends it
	 * on to token parsing, where it fails and reports 202.
	 */
	private boolean isCancelLogin(String pResultStr) {
		try {
			JSONObject sobj = new JSONObject(pResultStr);
			int errno = sobj.optInt("errno", -1);
			if (-1 == errno) {
				ToastUtil.showShort(pResultStr);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns null on any failure (bad JSON, no data object or no access_token), because
	 * getJSONObject and getString throw instead of returning defaults.
	 */
	private String parseAccessTokenFromLoginResult(String loginResult) {
		String access_token = null;

		try {
			JSONObject data = new JSONObject(loginResult);

			JSONObject data_token = data.getJSONObject("data");
			access_token = data_token.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return access_token;
	}

	/**
	 * 支付
	 *
	 * @param activity
	 * @param pPayParams 支付参数对象
	 * @param pPayCallBack 支付回调
	 */
	public void pay(Activity activity, final PayParams pPayParams, final IPayCallBack pPayCallBack) {
		// pPayParams is changed in place before anything is sent, so the caller's object ends up
		// holding the filled price, name and notify URL.
		SGDebug.d(this, "pay");
		if(pPayParams == null || pPayCallBack == null){
			ToastUtil.showShort(mActivity, "PayParams & IPayCallBack 均不能为 null");
			return;
		}

		// 价格为空或为0时，取后台配置的价格
		String productId = pPayParams.getProductId();
		String price = pPayParams.getPrice();
		// Only an empty string or exactly "0" triggers the fallback; "0.00" is kept as given.
		// Example: price "0" for product p1 becomes the configured price of p1.
		if (TextUtils.isEmpty(price) || "0".equals(price)) {
			pPayParams.setPrice(mVoPayParam.getPayPrice(productId));
		}
		// 商品名称，通过产品ID与后台配置参数确定
		if (TextUtils.isEmpty(pPayParams.getProductName())) {
			pPayParams.setProductName(mVoPayParam.getPayProductName(productId));
		}
		
		//支付回调地址，通过urlNickname确定
		pPayParams.setPayNotifyUrl(OrderEventUtils.getPayCallbackUrl(urlNickname));
		// The notify URL set above always replaces any URL the caller supplied.
		SGDebug.d("NotifyUrl = "+pPayParams.getPayNotifyUrl());
		
		// Stamps the order with the current mSdkUserId, which is empty if no server login has
		// succeeded.
		mOrderEventMrg.packPayParams(pPayParams, mSdkUserId);
		//发送payevent
		final Map<String,String> payEventParamsMap = mOrderEventMrg.packPayEventData(pPayParams);
		// Status "0" marks the order as created. Only in server-notify mode does payment wait for
		// this event: it starts on success and fails with 302 otherwise. In the other mode this
		// callback does nothing, and payment starts at once below whatever the event's outcome.
		mOrderEventMrg.sendPayEvent(payEventUrl, payEventParamsMap, "0", new IOrderCallback() {
			@Override
			public void onCallback(boolean succ) {
				if(isServerNotifyDeliverGoods){
					if(succ){
						SGDebug.d("isOnlineGame order succ , start pay");
						doSdkPay(isLandScape, pPayParams, pPayCallBack, payEventParamsMap);
					} else {
						// 服务器通知发货，但下单失败
						pPayCallBack.onFail(302, "支付下单失败", pPayParams);
					}
				}
			}
		});
		//不是服务器通知前端直接发货
		if(!isServerNotifyDeliverGoods){
			doSdkPay(isLandScape, pPayParams, pPayCallBack, payEventParamsMap);
		}
	}


	/**
	 * Runs on the UI thread through SGProxy. The result goes to getPayCallback with the same event
	 * map, so the follow-up events refer to the same order.
	 */
	protected void doSdkPay(final boolean isLandScape, final PayParams pPayParams, final IPayCallBack pPayCallBack, final Map<String,String> pPayEventParamsMap){
		SGProxy.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				QihooPayInfo payInfo = getQihooPay(pPayParams);
				Intent intent = getPayIntent(isLandScape, payInfo, 1025); // 1025 支付功能号
				intent.putExtra("ui_background_pictrue", "");
				Matrix.invokeActivity(mActivity, intent, getPayCallback(pPayParams, pPayCallBack, pPayEventParamsMap));
			}
		});
	}

	/**
	 * 获取支付回调
	 * @param pPayParams 支付参数
	 * @param pPayCallBack 支付回调
	 * @param pPayEventParamsMap 
	 * @return
	 */
	private IDispatcherCallback getPayCallback(final PayParams pPayParams, final IPayCallBack pPayCallBack, final Map<String, String> pPayEventParamsMap) {
		// Maps the SDK's error_code to the caller's callback and a follow-up pay event. 0, and -2
		// (pending), both report success 301 with status "1". -1 reports cancel 303 with "3".
		// Every other code, and unparseable data, reports failure 302 with "2". A missing
		// error_code reads as 0 and takes the success path. Empty data returns with neither a
		// callback nor an event.
		return new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				SGDebug.d("mPayCallback, data is " + data);
				if(TextUtils.isEmpty(data)){
					return ;
				}
				try {
					JSONObject sobj = new JSONObject(data);
					int errorCode = sobj.optInt("error_code");
					if (errorCode == 0) { //支付成功
						pPayCallBack.onSuccess(301, "支付成功", pPayParams);
						mOrderEventMrg.sendPayEvent(payEventUrl, pPayEventParamsMap, "1", null);
					} else if(errorCode == -2){	//支付处理中
						ToastUtil.showShort(mActivity, "支付进行中");
						pPayCallBack.onSuccess(301, "支付处理中...", pPayParams);
						mOrderEventMrg.sendPayEvent(payEventUrl, pPayEventParamsMap, "1", null);
					} else if(errorCode == -1){	//支付取消
						pPayCallBack.onFail(303, "支付取消", pPayParams);
						mOrderEventMrg.sendPayEvent(payEventUrl, pPayEventParamsMap, "3", null);
					} else if(errorCode == 1){
						pPayCallBack.onFail(302, "支付失败", pPayParams);
						mOrderEventMrg.sendPayEvent(payEventUrl, pPayEventParamsMap, "2", null);
					} else {
						pPayCallBack.onFail(302, "支付失败", pPayParams);
						mOrderEventMrg.sendPayEvent(payEventUrl, pPayEventParamsMap, "2", null);
					}
				}catch(Exception e){
					pPayCallBack.onFail(302, "支付失败", pPayParams);
					mOrderEventMrg.sendPayEvent(payEventUrl, pPayEventParamsMap, "2", null);
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * QihooPayInfo拼接数据
	 * @param pPayParams
	 * @return
	 */
	private QihooPayInfo getQihooPay(PayParams pPayParams) {
		// The exchange rate is fixed at "1" and the amount is the price string as given. The SDK
		// order id is sent as both app_order_id and ext1, and the game's order id travels in ext2,
		// so a pay notification carries both ids.
		QihooPayInfo payInfo = new QihooPayInfo();
		payInfo.setMoneyAmount(pPayParams.getPrice()); //支付价格
		payInfo.setExchangeRate("1");
		payInfo.setProductName(pPayParams.getProductName());
		payInfo.setProductId(pPayParams.getProductId());
		payInfo.setNotifyUri(pPayParams.getPayNotifyUrl());
		payInfo.setAppName(AppInfoUtil.getAppName(mActivity));
		payInfo.setAppUserName(pPayParams.getUserName());
		payInfo.setAppUserId(pPayParams.getUserId());
		payInfo.setAppExt1(pPayParams.getSdkOrderId()); //透传参数：SDK订单号
		payInfo.setAppExt2(pPayParams.getAppOrderId()); //透传参数：游戏订单号
		payInfo.setAppOrderId(pPayParams.getSdkOrderId()); //订单号，回填SDK订单号
		return payInfo;
	}

	/**
	 * 创建调用支付的intent
	 * @param isLandScape true 为横屏
	 * @param payInfo 充值支付信息
	 * @param functionCode 支付功能号
	 * @return
	 */
	protected Intent getPayIntent(boolean isLandScape, QihooPayInfo payInfo, int functionCode) {
		// Copies each QihooPayInfo field into the bundle under the key the SDK reads, then adds
		// the function code the caller passed.
		Bundle bundle = new Bundle();
		// 是否横屏显示
		bundle.putBoolean("screen_orientation", isLandScape);
		// 付费总额
		bundle.putString("amount", payInfo.getMoneyAmount());
		// 所购买商品名称
		bundle.putString("product_name",payInfo.getProductName());
		// 购买商品的商品id
		bundle.putString("product_id", payInfo.getProductId());
		// 支付结果通知uri
		bundle.putString("notify_uri", payInfo.getNotifyUri());
		// 应用名称
		bundle.putString("app_name", payInfo.getAppName());
		// 应用方提供的用户名
		bundle.putString("app_user_name", payInfo.getAppUserName());
		// 应用方提供的用户ID
		bundle.putString("app_user_id", payInfo.getAppUserId());
		// 透传参数1
		bundle.putString("app_ext_1", payInfo.getAppExt1());
		// 透传参数2
		bundle.putString("app_ext_2", payInfo.getAppExt2());
		// 订单号
		bundle.putString("app_order_id", payInfo.getAppOrderId());

		bundle.putInt("function_code", functionCode);
		Intent intent = new Intent(mActivity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 提交扩展数据
	 * @param userExtraData 扩展数据对象
	 */
	public void submitExtraData(UserExtraData userExtraData) {
		// Turns UserExtraData into the flat string map that Matrix.statEventInfo takes, and does
		// nothing for null input. Each list becomes a JSON array string with null entries skipped,
		// and its key is left out entirely when the list itself is null.
		SGDebug.print_v(this,"submitExtraData");

		if (userExtraData == null) {
			return;
		}

		KJSONArray balance = null;
		KJSONArray friendlist = null;

		if (userExtraData.getBalance() != null) {
			balance = KJSONArray.createJsonArray();
			List<VoBalance> balanceList = userExtraData.getBalance();
			for (VoBalance voBalance : balanceList) {
				if (voBalance != null) {
					KJSONObject jsonItem = KJSONObject.createJsonObject();
					jsonItem.put("balanceid", voBalance.balanceId);
					jsonItem.put("balancename", voBalance.balanceName);
					jsonItem.put("balancenum", voBalance.balanceNum);
					balance.put(jsonItem);
				}
			}
		}

		if (userExtraData.getFriendlist() != null) {
			friendlist = KJSONArray.createJsonArray();
			List<VoFriend> friendList = userExtraData.getFriendlist();

			for (VoFriend voFriend : friendList) {
				if (voFriend != null) {
					KJSONObject jsonItem = KJSONObject.createJsonObject();
					jsonItem.put("roleid", voFriend.roleId);
					jsonItem.put("intimacy", voFriend.intimacy);
					jsonItem.put("nexusid", voFriend.nexusId);
					jsonItem.put("nexusname", voFriend.nexusName);
					friendlist.put(jsonItem);
				}
			}
		}

		HashMap<String, String> roleArgs = new HashMap<String, String>();
		// Maps enterGame to enterServer and exitGame to exitServer. levelUp, createRole and any
		// other type, including null, pass through unchanged.
		roleArgs.put("type", "enterGame".equals(userExtraData.getType())
				? "enterServer" : "levelUp".equals(userExtraData.getType()) ? "levelUp"
						: "createRole".equals(userExtraData.getType()) ? "createRole"
								: "exitGame".equals(userExtraData.getType()) ? "exitServer" : userExtraData.getType());
		roleArgs.put("zoneid", String.valueOf(userExtraData.getZoneId()));
		roleArgs.put("zonename", userExtraData.getZoneName());
		roleArgs.put("roleid", userExtraData.getRoleId());
		roleArgs.put("rolename", userExtraData.getRoleName());
		roleArgs.put("professionid", String.valueOf(userExtraData.getProfessionId()));
		roleArgs.put("profession", userExtraData.getProfession());
		// Any value other than exactly "boy" or "girl", including null, becomes 无.
		roleArgs.put("gender",
				"boy".equals(userExtraData.getGender()) ? "男" : "girl".equals(userExtraData.getGender()) ? "女" : "无");
		roleArgs.put("rolelevel", String.valueOf(userExtraData.getRoleLevel()));
		roleArgs.put("power", String.valueOf(userExtraData.getPower()));
		roleArgs.put("vip", String.valueOf(userExtraData.getVipLevel()));
		if (balance != null) {
			roleArgs.put("balance", balance.toString());
		}
		roleArgs.put("partyid", String.valueOf(userExtraData.getPartyId()));
		roleArgs.put("partyname", userExtraData.getPartyName());
		roleArgs.put("partyroleid", String.valueOf(userExtraData.getPartyroleId()));
		roleArgs.put("partyrolename", userExtraData.getPartyroleName());
		if (friendlist != null) {
			roleArgs.put("friendlist", friendlist.toString());
		}

		for (Map.Entry<String, String> entry : roleArgs.entrySet()) {
			SGDebug.print_d(entry.getKey() + " = " + entry.getValue());
		}

		// Sends the stats with the application context rather than the activity.
		Matrix.statEventInfo(mActivity.getApplicationContext(), roleArgs);
	}


	/**
	 * These lifecycle hooks fire because init registered this object with SGProxy. Each one calls
	 * super, then forwards the same event to Matrix for mActivity.
	 */
	@Override
	public void onResume() {
		super.onResume();
		SGDebug.print_d(this,"onResume");
		Matrix.onResume(mActivity);
	}

	@Override
	public void onStart() {
		super.onStart();
		Matrix.onStart(mActivity);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Matrix.onRestart(mActivity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Matrix.onActivityResult(mActivity, requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
		SGDebug.print_d(this,"onPause");
		Matrix.onPause(mActivity);
	}

	@Override
	public void onStop() {
		super.onStop();
		Matrix.onStop(mActivity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Matrix.onNewIntent(mActivity, intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SGDebug.print_d(this,"onDestroy");
		// Stops VolleyRequest work for mActivity before tearing down Matrix.
		VolleyRequest.stopRequest(mActivity);
		Matrix.destroy(mActivity);
	}

	//------------------------------360 SDK回调-----------------------------------------

	private CPCallBackMgr.MatrixCallBack mSDKCallback = new CPCallBackMgr.MatrixCallBack() {
		// Called by the SDK once init has registered it. Function code 258, the same code the
		// switch-account intent uses, starts switchLogin with an empty parameter map; every other
		// code is ignored.
		@Override
		public void execute(Context context, int functionCode, String function) {
			switch (functionCode) {
				case 258:
					// 切换账号
					switchLogin(mActivity, new HashMap<String,String> ());
					break;
				default:break;
			}
		}
	};

	/**
	 * Shows the SDK's exit screen with function code 2050; the activity argument is unused. Any
	 * which other than 0, including a missing one (default -1), calls onExit with isExit set to
	 * "true", written into the caller's map when one was given. which 0, a null listener or
	 * unparseable data calls nothing.
	 */
	public void exit(final Activity activity, final Map<String, String> params, final IExitListener pExitListener)
	{
		SGDebug.d(this,"exit");
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);

		bundle.putInt("function_code", 2050);

		bundle.putString("ui_background_pictrue", "");


		Intent cpIntent = new Intent(mActivity, ContainerActivity.class);
		cpIntent.putExtras(bundle);
		Matrix.invokeActivity(mActivity, cpIntent, new IDispatcherCallback() {
			@Override
			public void onFinished(String pData) {
				try {
					JSONObject exitObject = new JSONObject(pData);
					int which = exitObject.optInt("which", -1);
					
					if (which != 0 && pExitListener != null) {
						Map<String, String> newParams;
						if(params != null){
							newParams = params;
						} else {
							newParams = new HashMap<String,String>();
						}
						newParams.put("isExit", "true");
						pExitListener.onExit(newParams);
					}
				} catch (Exception e) { //返回数据无法解析时忽略
					e.printStackTrace();
				}
			}
		});
	}
}
