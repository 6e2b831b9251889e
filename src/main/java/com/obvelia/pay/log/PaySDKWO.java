/*
 * Adapts the Unicom Utils pay SDK to PayBase: the constructor initialises it with TpadPay.WOLINE
 * as a number, pay starts a purchase for the bean's reserved-2 id, and PayResult maps result codes
 * into tpPayResult or a TPAD fallback.
 */
package com.obvelia.pay.log;

import android.app.Activity;

import com.obvelia.pay.TpadPay;
import com.unicom.dcLoader.Utils;

public class PaySDKWO extends PayBase implements Utils.UnipayPayResultListener {
    private TpadPay tpadPay;
    private Activity gContext;

    public PaySDKWO(TpadPay tpadPay, Activity gContext) {
        super(gContext);
        this.gContext = gContext;
        this.tpadPay = tpadPay;
        // WOLINE must hold an integer, or Integer.valueOf throws here.
        Utils.getInstances().initSDK(gContext, Integer.valueOf(TpadPay.WOLINE));
    }

    @Override
    public void pay(IPayListener iPayListener) {
        PaySDKWO.iPayListener = iPayListener;
        Utils.getInstances().pay(gContext, TpadPay.CURRENTPAYBEAN.getPayIDForReserved2(), this);
    }

    @Override
    public void PayResult(String paycode, int resultCode, String desc) {
        // Codes 9 and 15 report success; 2 and 3 go to tpadPay.Pay when PayType is 8 and otherwise
        // fail as "error_wo_" plus the code. Any other code produces no result, so the listener is
        // never called.
        if (resultCode == 9) {
            tpPayResult(true, "success_wo");
        }
        if (resultCode == 15) {
            tpPayResult(true, "success");
        } else if (resultCode == 2) {
            if (PayConfig.PayType == 8) {
                tpadPay.Pay(1, resultCode + "", iPayListener);
            } else {
                tpPayResult(false, "error_wo_" + resultCode);
            }
        } else if (resultCode == 3) {
            if (PayConfig.PayType == 8) {
                tpadPay.Pay(1, resultCode + "", iPayListener);
            } else {
                tpPayResult(false, "error_wo_" + resultCode);
            }
        }
    }


}
