/*
 * Robolectric tests call NativeCallJava's static entry points against a live MainActivity. They
 * check both the visible UI and the int results handed to native code, which ShadowNativeInterface
 * records in its static results list. Background AsyncTask work runs inline, so only work posted
 * to the main looper is deferred, and each test drains it with idle() before asserting.
 */
package com.obvelia.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obvelia.MainActivity;
import com.obvelia.byhjs.mm.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import stubs.ShadowNativeInterface;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class NativeCallJavaTest {
	private StubServers servers;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		servers = new StubServers();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The results list is static, so entries left by an earlier test would otherwise satisfy
		// lastResult.
		ShadowNativeInterface.results.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		servers.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int[] lastResult() {
		List<int[]> results = ShadowNativeInterface.results;
		// With no recorded result this throws IndexOutOfBoundsException, and the test fails.
		return results.get(results.size() - 1);
	}

	@Test
	public void webViewLoadsPageAfterSlideAndReportsWhenClosed() throws Exception {
		// Each row pairs a call id with the URL expected after the slide, and id 17 expects no
		// page at all.
		Object[][] cases = {
			{15, "http://www.fishgame.example/download/fish/entry.html"},
			{16, "http://www.fishgame.example/download/fish/introduction.html"},
			{17, null},
		};
		for (Object[] c : cases) {
			int callId = (Integer) c[0];
			NativeCallJava.showWebView(callId, 5, 6);
			Dialog dlg = ShadowDialog.getLatestDialog();
			assertTrue(dlg.isShowing());
			assertFalse(shadowOf(dlg).isCancelable());
			assertTrue(dlg.findViewById(R.id.root).getAnimation() instanceof TranslateAnimation);
			WebView web = dlg.findViewById(R.id.web);
			// The page waits for work posted to the main looper, so nothing has loaded before
			// idle.
			assertNull(shadowOf(web).getLastLoadedUrl());
			idle();
			assertEquals(c[1], shadowOf(web).getLastLoadedUrl());

			// Only id 15 checks link handling and the close button, while ids 16 and 17 close
			// through the JavaScript bridge.
			if (callId == 15) {
				WebViewClient client = shadowOf(web).getWebViewClient();
				// A link off the fishgame host leaves the web view unchanged and is opened through
				// an activity intent instead.
				client.shouldOverrideUrlLoading(web, "http://other.example/x.html");
				assertEquals(c[1], shadowOf(web).getLastLoadedUrl());
				assertEquals("http://other.example/x.html",
						shadowOf(activity).getNextStartedActivity().getDataString());
				client.shouldOverrideUrlLoading(web, "http://www.fishgame.example/a.html");
				assertEquals("http://www.fishgame.example/a.html", shadowOf(web).getLastLoadedUrl());
				dlg.findViewById(R.id.close).performClick();
			} else {
				Object tpad = shadowOf(web).getJavascriptInterface("tpad");
				// Only annotated methods can be called from page script, so close must carry the
				// annotation.
				assertTrue(tpad.getClass().getMethod("close").isAnnotationPresent(JavascriptInterface.class));
				((NativeCallJava.JsInterface) tpad).close();
			}
			idle();
			assertFalse(dlg.isShowing());
			// The two extra ints passed in come back first, then the call id, then 0, as in {5, 6,
			// 16, 0}.
			assertArrayEquals(new int[] {5, 6, callId, 0}, lastResult());
		}
	}

	@Test
	public void toastShowsOnUiThreadAndResultReachesNative() {
		// true gives LENGTH_LONG and false gives LENGTH_SHORT.
		NativeCallJava.toast("long one", true);
		idle();
		assertEquals("long one", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		NativeCallJava.toast("short one", false);
		idle();
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		// The four ints are posted rather than sent at once, and after idling they arrive
		// unchanged as {1, 2, 3, 4}.
		NativeCallJava.postJavaResultOnGlThread(1, 2, 3, 4);
		idle();
		assertArrayEquals(new int[] {1, 2, 3, 4}, lastResult());
		assertSame(activity, NativeCallJava.getActivity());
	}
}
