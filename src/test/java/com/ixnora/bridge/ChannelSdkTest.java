/*
 * Robolectric tests that drive ChannelSdk against the Matrix entry point, the host's SGProxy and a
 * local GameServer. Matrix records each call in calls and answers from a scripted table. setUp
 * points sg.server at the shared server, clears Matrix's calls and answers and the server's pay
 * events, then re-inits the SDK on a fresh activity. The test object is the pay and exit callback
 * and records each callback as "code message" in mResults. Login outcomes land in the host's
 * results list. Asynchronous work is awaited with HostExample.waitFor, which also idles the main
 * looper.
 */
package com.ixnora.bridge;

import static com.ixnora.bridge.HostExample.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import air.AndBadao.wxapi.WXEntryActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.soul.sdk.SGProxy;
import com.soul.sdk.plugin.pay.IPayCallBack;
import com.soul.sdk.plugin.pay.PayParams;
import com.soul.sdk.plugin.user.IExitListener;
import com.soul.sdk.plugin.user.UserExtraData;
import com.soul.sdk.plugin.user.vo.VoBalance;
import com.soul.sdk.plugin.user.vo.VoFriend;
import com.soul.sdk.utils.json.KJSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/**
 * The class also serves as pay and exit callback, so assertions read what the SDK delivered from
 * mResults.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest implements IPayCallBack, IExitListener {

	/**
	 * One product, p1, at price 6 named 钻石 under the nickname badao; pays that pass an empty or
	 * zero price expect these values back.
	 */
	private static final String PARAMS = "{\"urlNickname\":\"badao\",\"products\":{\"p1\":{\"price\":\"6\",\"name\":\"钻石\"}}}";
	private static GameServer sServer;
	/**
	 * Both are process-wide singletons, so their state survives between tests; only init's call to
	 * setActivity clears the host's listeners and results.
	 */
	private final SGProxy mHost = SGProxy.getInstance();
	private final ChannelSdk mSdk = ChannelSdk.getInstance();
	/**
	 * JUnit builds a new instance for each test, so this list starts empty every test even though
	 * setUp never clears it.
	 */
	private final List<String> mResults = new ArrayList<String>();
	private Activity mGame;

	@Before
	public void setUp() throws Exception {
		// The server is static and created once, on the first setUp, then shared by every later
		// test; only its pay events are reset.
		if (sServer == null) {
			sServer = new GameServer();
		}
		// The SDK's URLs are read from this property at the time of use, which is why tests later
		// repoint it to a wrong path or the closed port 1 to force failures.
		System.setProperty(SGConstants.SERVER_PROPERTY, sServer.getUrl());
		sServer.payEvents.clear();
		Matrix.calls.clear();
		Matrix.answers.clear();
		init(false, false, PARAMS);
	}

	/**
	 * Builds a fresh activity and hands it to the host with needLogin always true. Because
	 * setActivity drops listeners from an earlier init, lifecycle calls reach only the current
	 * setup.
	 */
	private void init(boolean landscape, boolean serverNotifyDeliverGoods, String params) throws Exception {
		mGame = Robolectric.buildActivity(Activity.class).setup().get();
		mHost.setActivity(mGame, landscape, serverNotifyDeliverGoods, true);
		mSdk.init(mGame, new KJSONObject(params));
	}

	/**
	 * Success goes through onFail so both outcomes are recorded the same way; the code tells them
	 * apart: 301 success or processing, 302 failed, 303 cancelled.
	 */
	@Override
	public void onSuccess(int code, String msg, PayParams payParams) {
		onFail(code, msg, payParams);
	}

	@Override
	public void onFail(int code, String msg, PayParams payParams) {
		mResults.add(code + " " + msg);
	}

	@Override
	public void onExit(Map<String, String> params) {
		mResults.add("exit " + params);
	}

	/**
	 * Pays for p1 with app order ID A-p1 and returns the params, which the pay call fills in, for
	 * example with the SDK order ID and the configured price.
	 */
	private PayParams pay(String price, String name) {
		PayParams params = HostExample.payParams("p1", price, name);
		mSdk.pay(mGame, params, this);
		return params;
	}

	/** 等服务器收下 count 个支付事件，返回排好序的状态 */
	private String eventStatuses(int count) throws Exception {
		// If waitFor times out it returns quietly, so fewer statuses come back and the caller's
		// comparison fails. The TreeSet sorts and merges duplicates, so events with status 2 and 0
		// read "[0, 2]".
		waitFor(sServer.payEvents, count);
		Set<String> statuses = new TreeSet<String>();
		for (Map<String, String> event : sServer.payEvents) {
			statuses.add(event.get("status"));
		}
		return statuses.toString();
	}

	/**
	 * ApplicationProxy's attach and create hooks, called in Android's
	 * attachBaseContext-then-onCreate order, must hand the application to Matrix.
	 */
	@Test
	public void applicationStartInitialisesSdk() {
		Application application = RuntimeEnvironment.getApplication();
		new ApplicationProxy().onProxyAttachBaseContext(application, application);
		new ApplicationProxy().onProxyCreate(application);
		assertSame(application, Matrix.application);
	}

	/**
	 * With "{}" there is no urlNickname, so the notify URI falls back to demo_app_key; landscape
	 * true must show up as the screen_orientation extra.
	 */
	@Test
	public void initTakesHostSettingsAndFallsBackToAppKey() throws Exception {
		init(true, false, "{}");
		assertSame(mGame, Matrix.activity);
		pay("6", "钻石");
		Intent intent = Matrix.lastIntent;
		assertTrue(intent.getBooleanExtra("screen_orientation", false));
		assertEquals(sServer.getUrl() + "/order/demo_app_key/notify", intent.getStringExtra("notify_uri"));
		// An order event (0) and then a failure (2), because Matrix's default answer to a 1025 pay
		// is error_code 1.
		assertEquals("[0, 2]", eventStatuses(2));
	}

	/**
	 * The regex backreference ties every field to one server user ID: ID 7 must give token s7,
	 * user and nick names player7 and avatar head/7.png.
	 */
	@Test
	public void loginHandsServerUserToHost() throws Exception {
		mSdk.login(mGame, null);
		waitFor(mHost.results, 1);
		assertTrue(mHost.results.get(0), mHost.results.get(0).matches("loginSuccess (\\w+) s\\1 player\\1 player\\1 head/\\1.png"));
	}

	/**
	 * Four routes to loginFail: an errno -1 answer (204, with the raw answer toasted), errno 0
	 * without an access_token (202 with a message), a server at a wrong path, and a closed port
	 * (both plain 202).
	 */
	@Test
	public void loginFailures() throws Exception {
		Matrix.answers.put(257, "{\"errno\":-1}");
		mSdk.login(mGame, null);
		assertEquals("{\"errno\":-1}", ShadowToast.getTextOfLatestToast());
		Matrix.answers.put(257, "{\"errno\":0,\"data\":{}}");
		mSdk.login(mGame, null);
		Matrix.answers.clear();
		System.setProperty(SGConstants.SERVER_PROPERTY, sServer.getUrl() + "/other");
		mSdk.login(mGame, null);
		// The first two outcomes are expected without waiting; only the requests that go to a
		// server are awaited, first for three results, then for four.
		waitFor(mHost.results, 3);
		System.setProperty(SGConstants.SERVER_PROPERTY, "http://localhost:1");
		mSdk.login(mGame, null);
		waitFor(mHost.results, 4);
		assertEquals(Arrays.asList("loginFail 204", "loginFail 202 获取access_token失败", "loginFail 202", "loginFail 202"), mHost.results);
	}

	/**
	 * Switching first reports a logout and logs in again only later; after idling past the first
	 * 499 ms, only the logout may be recorded.
	 */
	@Test
	public void switchAccountLogsOutThenLogsInAfterDelay() throws Exception {
		mSdk.switchLogin(mGame, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("logout true"), mHost.results);
		waitFor(mHost.results, 2);
		assertTrue(mHost.results.get(1).startsWith("loginSuccess "));
		// A 258 through Matrix's callback is an account switch started by the SDK, and it must
		// repeat the logout and then the login, reaching four results.
		Matrix.callBack.execute(mGame, 258, null);
		assertEquals("logout true", mHost.results.get(2));
		waitFor(mHost.results, 4);
	}

	/**
	 * An error_code 0 answer means paid: callback 301 and events 0 and then 1.
	 */
	@Test
	public void payOpensSdkAndReportsEvents() throws Exception {
		Matrix.answers.put(1025, "{\"error_code\":0}");
		PayParams params = pay("6", "钻石");
		Bundle extras = Matrix.lastIntent.getExtras();
		// The intent crosses the two order IDs: app_ext_2 carries the game's A-p1 and app_order_id
		// the SDK's own order ID.
		assertEquals("6 钻石 Bridge Demo A-p1 " + params.getSdkOrderId(), extras.getString("amount") + " " + extras.getString("product_name")
				+ " " + extras.getString("app_name") + " " + extras.getString("app_ext_2") + " " + extras.getString("app_order_id"));
		assertEquals(Arrays.asList("301 支付成功"), mResults);
		assertEquals("[0, 1]", eventStatuses(2));
	}

	/**
	 * An empty or "0" price and a null or empty name are replaced by p1's configured 6 and 钻石; two
	 * pays produce four events.
	 */
	@Test
	public void payTakesConfiguredPriceAndName() throws Exception {
		PayParams empty = pay("", null), zero = pay("0", "");
		assertEquals("6 钻石 6 钻石", empty.getPrice() + " " + empty.getProductName() + " " + zero.getPrice() + " " + zero.getProductName());
		eventStatuses(4);
	}

	/**
	 * Each row holds the answer, the expected callbacks and the expected statuses. -2 (processing)
	 * still reports 301 with status 1, -1 means cancel, any other code or an unparseable answer
	 * means failure, and an empty answer gives no callback and only the order event.
	 */
	@Test
	public void payAnswersGiveCallbackAndEventStatus() throws Exception {
		String[][] cases = { { "{\"error_code\":-2}", "301 支付处理中...", "[0, 1]" }, { "{\"error_code\":-1}", "303 支付取消", "[0, 3]" },
				{ "{\"error_code\":1}", "302 支付失败", "[0, 2]" }, { "{\"error_code\":5}", "302 支付失败", "[0, 2]" },
				{ "?", "302 支付失败", "[0, 2]" }, { "", "", "[0]" } };
		for (String[] c : cases) {
			Matrix.answers.put(1025, c[0]);
			// Cleared for every row, so each assertion sees only this pay.
			mResults.clear();
			sServer.payEvents.clear();
			pay("6", "钻石");
			assertEquals(c[0], c[1], String.join(",", mResults));
			// The event count comes from the expected string: "[0]" has length 3, so one event;
			// "[0, 2]" has length 6, so two.
			assertEquals(c[0], c[2], eventStatuses(c[2].length() / 3));
		}
	}

	/**
	 * With server-side delivery the SDK must not open Matrix's pay (1025); against the running
	 * server this case ends in events 0 and 2 and a 302 callback.
	 */
	@Test
	public void serverNotifiedPayWaitsForOrder() throws Exception {
		init(false, true, PARAMS);
		pay("6", "钻石");
		assertFalse(Matrix.calls.contains("function 1025"));
		assertEquals("[0, 2]", eventStatuses(2));
		assertEquals(Arrays.asList("302 支付失败"), mResults);
		// A closed port makes the ordering step itself fail, giving "302 支付下单失败" and still no 1025
		// call; the re-init and the cleared calls and results keep the first pay out of these
		// assertions.
		System.setProperty(SGConstants.SERVER_PROPERTY, "http://localhost:1");
		init(false, true, PARAMS);
		Matrix.calls.clear();
		mResults.clear();
		pay("6", "钻石");
		waitFor(mResults, 1);
		assertEquals(Arrays.asList("302 支付下单失败"), mResults);
		assertFalse(Matrix.calls.contains("function 1025"));
	}

	/**
	 * A null callback stops pay before anything reaches Matrix; only a toast is shown.
	 */
	@Test
	public void payWithoutCallbackOnlyToasts() {
		mSdk.pay(mGame, new PayParams(), null);
		assertEquals("PayParams & IPayCallBack 均不能为 null", ShadowToast.getTextOfLatestToast());
		assertTrue(Matrix.calls.isEmpty());
	}

	/**
	 * Types map enterGame to enterServer, levelUp to levelUp, createRole to createRole, exitGame
	 * to exitServer and anything else to other; genders map boy to 男, girl to 女 and anything else
	 * to 无.
	 */
	@Test
	public void submitExtraDataMapsRoleForSdk() {
		UserExtraData role = new UserExtraData();
		role.balance = Arrays.asList(new VoBalance("g", "金", 9));
		role.friendlist = Arrays.asList(new VoFriend("r", 8, "1", "师"));
		String[][] cases = { { "enterGame", "boy", "enterServer 男" }, { "levelUp", "girl", "levelUp 女" },
				{ "createRole", null, "createRole 无" }, { "exitGame", "boy", "exitServer 男" }, { "other", "x", "other 无" } };
		for (String[] c : cases) {
			role.type = c[0];
			role.gender = c[1];
			mSdk.submitExtraData(role);
			assertEquals(c[2], Matrix.statInfo.get("type") + " " + Matrix.statInfo.get("gender"));
		}
		// Balances and friends are sent as JSON arrays with lowercase keys, and numbers such as
		// balancenum 9 stay numbers.
		assertEquals("[{\"balanceid\":\"g\",\"balancename\":\"金\",\"balancenum\":9}]", Matrix.statInfo.get("balance"));
		assertEquals("[{\"roleid\":\"r\",\"intimacy\":8,\"nexusid\":\"1\",\"nexusname\":\"师\"}]", Matrix.statInfo.get("friendlist"));
		// A null role must not throw and is still reported, with type other.
		mSdk.submitExtraData(null);
		assertEquals("other", Matrix.statInfo.get("type"));
	}

	/**
	 * Only which 1 means the player leaves, and the listener then gets {isExit=true} whether the
	 * caller passed an empty map or null; which 0 and an unparseable answer call nothing, so
	 * exactly two entries appear.
	 */
	@Test
	public void exitCallsListenerWhenPlayerLeaves() {
		Matrix.answers.put(2050, "{\"which\":1}");
		mSdk.exit(mGame, new HashMap<String, String>(), this);
		mSdk.exit(mGame, null, this);
		Matrix.answers.put(2050, "{\"which\":0}");
		mSdk.exit(mGame, null, this);
		Matrix.answers.put(2050, "?");
		mSdk.exit(mGame, null, this);
		assertEquals(Arrays.asList("exit {isExit=true}", "exit {isExit=true}"), mResults);
	}

	/**
	 * Host lifecycle events must reach Matrix in order, after login's 257 call, with onDestroy
	 * arriving as destroy.
	 */
	@Test
	public void lifecycleReachesSdkAndDestroyStopsRequests() throws Exception {
		mSdk.login(mGame, null);
		mHost.onResume();
		mHost.onStart();
		mHost.onRestart();
		mHost.onActivityResult(1, 2, null);
		mHost.onPause();
		mHost.onStop();
		mHost.onNewIntent(new Intent());
		mHost.onDestroy();
		assertEquals(Arrays.asList("function 257", "onResume", "onStart", "onRestart", "onActivityResult 1 2", "onPause", "onStop",
				"onNewIntent", "destroy"), Matrix.calls);
		// After destroy, the login started above must never report: a second of waiting plus
		// idling leaves the host results empty.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mHost.results.isEmpty());
	}

	/**
	 * WXEntryActivity forwards its own intent to Matrix as function 2070 with its extras intact,
	 * then finishes itself.
	 */
	@Test
	public void wxEntryHandsIntentToSdkAndFinishes() {
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("k", "v")).create().get();
		assertEquals(2070, Matrix.lastIntent.getIntExtra("function_code", 0));
		assertEquals("v", Matrix.lastIntent.getStringExtra("k"));
		assertTrue(entry.isFinishing());
	}
}
