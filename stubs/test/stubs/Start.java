package stubs;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.obvelia.MainActivity;
import com.obvelia.pay.log.PayConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start here: Robolectric stands in for the device and hosts MainActivity,
 * with the log server and selector stand-ins up and a China Mobile SIM.
 * Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		StubServers servers = new StubServers();
		// the notices run at once, so that all of them are printed before the start ends
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
		Robolectric.buildActivity(MainActivity.class).setup();
		System.out.println("MainActivity started; pay type " + PayConfig.PayType);
		servers.stop();
	}
}
