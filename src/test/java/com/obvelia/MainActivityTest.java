/*
 * Drives MainActivity end to end under Robolectric, with StubServers answering the log and
 * selector HTTP calls and AsyncTasks run inline. setUp resets the static answers and records the
 * pay SDKs and PayConfig keep, because they outlive a test. Tests start the activity with a chosen
 * SIM operator, call NativeCallJava.showPay and drain the main looper. They then read the notices'
 * JSON params and the last result handed to the native game.
 */
package com.obvelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;
import com.obvelia.jar.pay.TPADPaySDK;
import com.obvelia.jni.NativeCallJava;
import com.obvelia.pay.log.PayConfig;
import com.obvelia.pousser.TpadPousserConfig;
import com.unicom.dcLoader.Utils;
import java.util.List;
import java.util.Map;
import mm.purchasesdk.Purchase;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import stubs.ShadowNativeInterface;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private StubServers servers;

	@Before
	public void setUp() throws Exception {
		servers = new StubServers();
		// Runs each AsyncTask on the calling thread, so notices and the selector answer are in
		// place when the start or pay call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowNativeInterface.results.clear();
		PayConfig.PayType = 1;
		TPADPaySDK.answer = 2001;
		TPADPaySDK.lastPayCode = null;
		Purchase.answer = 401;
		Purchase.initContext = null;
		Utils.answer = 2;
		EgamePay.answer = -1;
		TpadPousserConfig.getInstance().started = null;
	}

	@After
	public void tearDown() {
		servers.stop();
	}

	private MainActivity start(String simOperator) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The operator is set before the activity is built, since the selector question sent at
		// start carries it.
		shadowOf(tm).setSimOperator(simOperator);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void showPay(int page, int order, int id) {
		NativeCallJava.showPay(page, order, id, 0, 0);
		// Pay callbacks and results are posted to the main looper, and idling it runs them before
		// the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private JSONObject notice(int index) throws Exception {
		return new JSONObject(servers.notices.get(index).get("params"));
	}

	private int[] lastResult() {
		List<int[]> results = ShadowNativeInterface.results;
		return results.get(results.size() - 1);
	}

	@Test
	public void firstStartPostsInstallAsksSelectorAndStartsPush() throws Exception {
		MainActivity activity = start("46000");

		assertEquals(1, servers.notices.size());
		assertEquals("install", notice(0).getString("dt"));
		Map<String, String> query = servers.selectorQueries.get(0);
		// The selector gets the fm value and the operator. It answers 2 for 46000, which becomes
		// PayType and sets up the MM SDK with this activity.
		assertEquals("tpad_01@byhjs_mm", query.get("fm"));
		assertEquals("46000", query.get("operator"));
		assertEquals(2, PayConfig.PayType);
		assertSame(activity, Purchase.initContext);
		assertArrayEquals(
				new String[] {"tpad_01", "byhjs", "byhjs_mm", "game", "byhjs_mm"},
				TpadPousserConfig.getInstance().started);

		// A second start adds no install notice.
		start("46000");
		assertEquals(1, servers.notices.size());
	}

	@Test
	public void startWithoutSimAsksNoSelector() {
		start("");
		assertTrue(servers.selectorQueries.isEmpty());
		assertEquals(1, PayConfig.PayType);
	}

	@Test
	public void payPostsStartAndOneFailNoticeThenSuccess() throws Exception {
		start("");
		servers.notices.clear();

		// Page 3, order 4, item 2 fails with TPAD's default answer 2001. That gives one start
		// notice, one error notice and result 0.
		showPay(3, 4, 2);
		assertEquals("YOUR_TPAD_KEY003", TPADPaySDK.lastPayCode);
		assertEquals("800", TPADPaySDK.lastPrice);
		assertEquals(2, servers.notices.size());
		assertEquals("start", notice(0).getString("deduct"));
		assertEquals("pay_shopitem2", notice(0).getString("dt"));
		assertEquals("error_tpad_2001", notice(1).getString("deduct"));
		assertArrayEquals(new int[] {3, 4, 2, 0}, lastResult());

		TPADPaySDK.answer = 2000;
		showPay(3, 5, 2);
		assertEquals(3, servers.notices.size());
		assertEquals("success_tpad", notice(2).getString("deduct"));
		assertArrayEquals(new int[] {3, 5, 2, 1}, lastResult());
		// After the success, the preference keyed by the item's name is expected to hold 2.
		assertEquals(2, context.getSharedPreferences("tpad_pay", 0).getInt("2500金币赠300金币", 0));
	}

	@Test
	public void eachPayTypeAsksItsSdkAndFallsBackToTpad() throws Exception {
		start("");
		// Each case gives a PayType and the expected deduct text. Types 2, 3 and 4 report only
		// their own SDK's error, while 7, 8 and 9 append TPAD's error after falling back.
		Object[][] cases = {
			{2, "error_mmsms_401"},
			{3, "error_wo_2"},
			{4, "error_ayx_-1"},
			{7, "error_mmsms_401_error_tpad_2001"},
			{8, "error_wo_2_error_tpad_2001"},
			{9, "error_ayx_-1_error_tpad_2001"},
		};
		for (Object[] c : cases) {
			PayConfig.PayType = (Integer) c[0];
			showPay(1, 1, 2);
			assertEquals(c[1], notice(servers.notices.size() - 1).getString("deduct"));
			assertArrayEquals(new int[] {1, 1, 2, 0}, lastResult());
		}
		assertEquals("YOUR_MM_APP_ID18", Purchase.lastPayCode);
		assertEquals("018", Utils.lastPayCode);
		assertEquals("5148237", EgamePay.lastParams.get(EgamePay.PAY_PARAMS_KEY_TOOLS_ALIAS));

		EgamePay.answer = 0;
		showPay(1, 2, 2);
		assertEquals("success_ayx", notice(servers.notices.size() - 1).getString("deduct"));
		assertArrayEquals(new int[] {1, 2, 2, 1}, lastResult());
	}

	@Test
	public void tpadError2100CountsAsPaid() throws Exception {
		start("");
		// Code 2100 is logged as a TPAD error but is answered to the game as 1.
		TPADPaySDK.answer = 2100;
		showPay(1, 1, 5);
		assertEquals("error_tpad_2100", notice(servers.notices.size() - 1).getString("deduct"));
		assertArrayEquals(new int[] {1, 1, 5, 1}, lastResult());
	}

	@Test
	public void unknownItemPaysNothing() {
		start("");
		servers.notices.clear();
		// Item 99 has no PayBean, so no SDK is asked and no notice is posted.
		showPay(1, 1, 99);
		assertArrayEquals(new int[] {1, 1, 99, 0}, lastResult());
		assertNull(TPADPaySDK.lastPayCode);
		assertTrue(servers.notices.isEmpty());
	}

	@Test
	public void selectorAnswerSetsPayTypeOnlyWhenNumber() {
		// The answer is trimmed before parsing, so " 8\n" gives 8, and a non-number leaves PayType
		// as it was.
		PayConfig.ChangePaySDK(" 8\n");
		assertEquals(8, PayConfig.PayType);
		PayConfig.ChangePaySDK("busy");
		assertEquals(8, PayConfig.PayType);
	}
}
