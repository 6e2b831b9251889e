package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM purchase SDK (the SDK can't be had here).
 * It answers each order with {@link #answer}: unpaid (401) unless a test sets
 * 102, 104 or 1001, paid.
 */
public class Purchase {
	public static int answer = 401;
	/** The pay code of the last order. */
	public static String lastPayCode;
	/** The context that the SDK was last set up with. */
	public static Context initContext;
	private static final Purchase sInstance = new Purchase();

	public static Purchase getInstance() {
		return sInstance;
	}

	public void setAppInfo(String appId, String appKey, int skin) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		initContext = context;
	}

	public void order(Context context, String payCode, int count, String userData, boolean next,
			OnPurchaseListener listener) {
		lastPayCode = payCode;
		listener.onBillingFinish(answer, new HashMap<String, String>());
	}
}
