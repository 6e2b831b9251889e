/*
 * Adapts the MM purchase SDK to PayBase: the constructor sets the app id and key and initialises
 * the SDK with this object as listener, pay orders the current bean's code, and onBillingFinish
 * turns the result code into tpPayResult or hands off to the TPAD channel.
 */
package com.obvelia.pay.log;

import android.app.Activity;
import android.content.Context;

import com.obvelia.pay.TpadPay;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PaySDKMMSMS extends PayBase implements OnPurchaseListener {
	/**
	 * Static, so every instance shares the last Purchase set up; pay calls it directly and so
	 * relies on the constructor having assigned it.
	 */
	private static Purchase purchase = null;
	private static String MMAPPID;
	private static String MMAPPKEY;
	private TpadPay tpadPay;
	private Context gContext;
	private static final String TAG="PaySDKMMSMS";

	public PaySDKMMSMS(TpadPay tpadPay, Activity act) {
		super(act);
		this.gContext = act;
		this.tpadPay = tpadPay;
		try {
			purchase = Purchase.getInstance();
			MMAPPID = TpadPay.MMAPPID;
			MMAPPKEY = TpadPay.MMAPPKEY;
			purchase.setAppInfo(MMAPPID, MMAPPKEY, 2);
			purchase.init(act, this);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void pay(IPayListener iPayListener) {
		PaySDKMMSMS.iPayListener = iPayListener;
		// The order code is MMAPPID followed by the bean's reserved-1 id, for a quantity of 1.
		purchase.order(gContext, TpadPay.MMAPPID + TpadPay.CURRENTPAYBEAN.getPayIDForReserved1(), 1, "0", false, this);
	}

	@Override
	public void onInitFinish(int code) {

	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {


		// Codes 102, 104 and 1001 count as success; with PayType 7 any other code is passed as
		// text to tpadPay.Pay instead of failing; otherwise the result is "error_mmsms_" plus the
		// code.
		if (code == 102 || code ==104 || code == 1001) {
			tpPayResult(true, "success_mmsms");
		} else if(PayConfig.PayType == 7) {
			tpadPay.Pay(1, code + "", iPayListener);
		} else {
			tpPayResult(false, "error_mmsms_" + code);
		}
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {

	}
	@Override
	public void onAfterApply() {

	}
	@Override
	public void onAfterDownload() {

	}
	@Override
	public void onBeforeApply() {

	}
	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {

	}




}
