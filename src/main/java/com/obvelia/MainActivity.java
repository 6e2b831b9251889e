/*
 * Hosts the game in a cocos2d-x activity and answers the native game's pay requests. onCreate
 * gives NativeCallJava the activity and builds the TpadPay that pay later reads from a static
 * field, so pay needs onCreate to have run first. pay finds the item, runs the TpadPay flow on the
 * UI thread and posts 1 or 0 back.
 */
package com.obvelia;

import android.os.Bundle;

import com.obvelia.jni.NativeCallJava;
import com.obvelia.pay.TpadPay;
import com.obvelia.pay.log.IPayListener;
import com.obvelia.pay.log.PayBean;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {
	private static TpadPay sTpadPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NativeCallJava.init(this);
		sTpadPay = new TpadPay(this);
	}

	/**
	 * Pays the item payIdInt; the result (1 paid, 0 not) is posted back on GL
	 * thread.
	 */
	public static void pay(final int pageId, final int orderId,
			final int payIdInt, int arg1, int arg2) {
		final PayBean bean = sTpadPay.getPayBeanByPayID(payIdInt);
		// An unknown id is answered with 0 at once and starts no payment.
		if (bean == null) {
			NativeCallJava.postJavaResultOnGlThread(pageId, orderId, payIdInt, 0);
			return;
		}
		NativeCallJava.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				sTpadPay.Pay(bean, new IPayListener() {
					public void paySuccess(PayBean payBean) {
						NativeCallJava.postJavaResultOnGlThread(pageId, orderId, payIdInt, 1);
					}

					public void payError(PayBean payBean, String error) {
						NativeCallJava.postJavaResultOnGlThread(pageId, orderId, payIdInt, 0);
					}
				});
			}
		});
	}
}
