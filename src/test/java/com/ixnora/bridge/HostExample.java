/*
 * Walks through every ChannelSdk feature once, in host order, as a Robolectric test, and prints
 * numbered results instead of asserting them. The numbers are: application start and init (1/2),
 * login and account switch (3/4), two payments (5), role data (6), exit (7), lifecycle forwarding
 * (8) and the WXEntryActivity hand-off (9). It also provides payParams and waitFor, which
 * ChannelSdkTest reuses.
 */
package com.ixnora.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

/**
 * 示例：做宿主框架的那一份，把每个功能跑一遍并打印结果。运行：mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample implements IPayCallBack, IExitListener {

	@Test
	public void run() throws Exception {
		// A new server for every run; its URL goes into sg.server before any SDK call builds a
		// URL.
		GameServer server = new GameServer();
		System.setProperty(SGConstants.SERVER_PROPERTY, server.getUrl());
		Application app = RuntimeEnvironment.getApplication();
		// Same order as Android: attach the base context first, then create.
		new ApplicationProxy().onProxyAttachBaseContext(app, app);
		new ApplicationProxy().onProxyCreate(app);

		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SGProxy host = SGProxy.getInstance();
		// Landscape, delivery by the client and login required.
		host.setActivity(game, true, false, true);
		ChannelSdk sdk = ChannelSdk.getInstance();
		// p2 (30, 月卡) lets the second pay below show configured values replacing an empty price
		// and name.
		sdk.init(game, new KJSONObject("{\"urlNickname\":\"badao\",\"products\":{\"p1\":{\"price\":\"6\",\"name\":\"钻石\"},\"p2\":{\"price\":\"30\",\"name\":\"月卡\"}}}"));
		System.out.println("1/2 " + (Matrix.application == app) + " " + (Matrix.activity == game));

		sdk.login(game, null);
		// The counts are cumulative: login gives 1, switchLogin adds a logout and a login for 3,
		// and the 258 callback adds the same pair for 5.
		waitFor(host.results, 1);
		sdk.switchLogin(game, null);
		waitFor(host.results, 3);
		Matrix.callBack.execute(game, 258, null);
		waitFor(host.results, 5);
		System.out.println("3/4 " + host.results);

		sdk.pay(game, payParams("p1", "6", "钻石"), this);
		// Its callback line should print price 30 and name 月卡, taken from the configuration.
		sdk.pay(game, payParams("p2", "", ""), this);
		// Each pay posts an order event and a result event, so two pays make four.
		waitFor(server.payEvents, 4);
		System.out.println("5 " + server.payEvents);

		UserExtraData role = new UserExtraData();
		role.type = "enterGame";
		role.gender = "girl";
		role.balance = Arrays.asList(new VoBalance("gold", "金币", 100));
		role.friendlist = Arrays.asList(new VoFriend("r2", 80, "1", "师徒"));
		sdk.submitExtraData(role);
		System.out.println("6 " + Matrix.statInfo);

		Matrix.answers.put(2050, "{\"which\":1}");
		sdk.exit(game, null, this);

		Matrix.calls.clear();
		host.onResume();
		host.onPause();
		host.onActivityResult(1, Activity.RESULT_OK, null);
		host.onNewIntent(new Intent());
		host.onDestroy();
		System.out.println("8 " + Matrix.calls);

		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("_wxapi_command_type", 1)).create();
		System.out.println("9 " + Matrix.lastIntent.getExtras());
	}

	/**
	 * Success and failure print the same line; the code tells them apart.
	 */
	@Override
	public void onSuccess(int code, String msg, PayParams p) {
		onFail(code, msg, p);
	}

	@Override
	public void onFail(int code, String msg, PayParams p) {
		System.out.println("5 " + code + " " + msg + " " + p.getPrice() + " " + p.getProductName() + " " + p.getSdkOrderId() + " " + p.getAppOrderId());
	}

	@Override
	public void onExit(Map<String, String> params) {
		System.out.println("7 " + params);
	}

	/**
	 * The app order ID is "A-" plus the product ID, for example A-p1; the user ID and SDK order ID
	 * are left for the pay call to fill.
	 */
	static PayParams payParams(String productId, String price, String name) {
		PayParams params = new PayParams();
		params.setProductId(productId);
		params.setPrice(price);
		params.setProductName(name);
		params.setAppOrderId("A-" + productId);
		return params;
	}

	/** 空转主线程，等 list 有 size 项 */
	static void waitFor(List<?> list, int size) throws InterruptedException {
		// Up to 500 rounds of a 20 ms real sleep, so work on other threads can finish, plus 20 ms
		// of looper idling, so posted callbacks run: about 10 s at most. On timeout it returns
		// quietly and the caller's assertion reports the shortfall.
		for (int i = 0; i < 500 && list.size() < size; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}
}
