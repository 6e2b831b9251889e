package com.obvelia.jar.pay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the TPAD billing SDK (the SDK can't be had here). It answers
 * each payment with {@link #answer}: unpaid (2001) unless a test sets 2000, paid.
 */
public class TPADPaySDK {
	public static int answer = 2001;
	/** The pay code and price of the last payment asked for. */
	public static String lastPayCode;
	public static String lastPrice;
	private final BillingListener listener;

	public TPADPaySDK(Activity activity, BillingListener listener, String key, String channelKey, String fm) {
		this.listener = listener;
	}

	public void pay(String payCode, String price) {
		lastPayCode = payCode;
		lastPrice = price;
		listener.onBillingResult(answer, new Bundle());
	}
}
