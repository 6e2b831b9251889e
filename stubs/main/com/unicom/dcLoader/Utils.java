package com.unicom.dcLoader;

import android.content.Context;

/**
 * Stand-in for China Unicom's WO pay SDK (the SDK can't be had here). It
 * answers each payment with {@link #answer}: failed (2) unless a test sets 9
 * or 15, paid.
 */
public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int resultCode, String desc);
	}

	public static int answer = 2;
	/** The pay code of the last payment asked for. */
	public static String lastPayCode;
	private static final Utils sInstance = new Utils();

	public static Utils getInstances() {
		return sInstance;
	}

	public void initSDK(Context context, int line) {
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		lastPayCode = payCode;
		listener.PayResult(payCode, answer, "");
	}
}
