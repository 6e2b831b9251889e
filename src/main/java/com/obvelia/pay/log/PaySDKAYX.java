/*
 * Pays through the egame SDK. pay sends the current item's third reserved code as the tools alias,
 * and this object receives the SDK's answer. Success reports success_ayx. On failure it reports
 * error_ayx_ plus the code, or, when PayType is 9, passes the code to TpadPay to retry with type
 * 1.
 */
package com.obvelia.pay.log;

import android.app.Activity;

import com.obvelia.pay.TpadPay;

import java.util.HashMap;
import java.util.Map;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

public class PaySDKAYX extends PayBase implements EgamePayListener {
    private TpadPay tpadPay;
    private Activity gContext;

    public PaySDKAYX(TpadPay tpadPay, Activity gContext) {
        super(gContext);
        this.gContext = gContext;
        this.tpadPay = tpadPay;
        EgamePay.init(gContext);
    }

    @Override
    public void pay(IPayListener iPayListener) {
        // Kept in a static field so that payFailed can hand it to the fallback.
        PaySDKAYX.iPayListener = iPayListener;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(EgamePay.PAY_PARAMS_KEY_TOOLS_ALIAS, TpadPay.CURRENTPAYBEAN.getPayIDForReserved3());
        EgamePay.pay(gContext, params, this);
    }

    @Override
    public void paySuccess(Map<String, String> params) {
        tpPayResult(true, "success_ayx");
    }

    @Override
    public void payFailed(Map<String, String> params, int errorCode) {
        if (PayConfig.PayType == 9) {
            tpadPay.Pay(1, errorCode + "", iPayListener);
        } else {
            tpPayResult(false, "error_ayx_" + errorCode);
        }
    }
}
