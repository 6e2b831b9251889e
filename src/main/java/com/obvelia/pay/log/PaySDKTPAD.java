/*
 * Adapts TPADPaySDK to PayBase. The constructor copies the TPAD keys from TpadPay and builds the
 * SDK with this object as billing listener; pay charges the current bean's price under an id
 * derived from that price; onBillingResult maps the result into tpPayResult text. pay with an
 * error code records the code from an earlier channel so the result text names both channels.
 */
package com.obvelia.pay.log;

import android.app.Activity;
import android.os.Bundle;

import com.obvelia.jar.pay.BillingListener;
import com.obvelia.jar.pay.TPADPaySDK;
import com.obvelia.pay.TpadPay;

public class PaySDKTPAD extends PayBase implements BillingListener {
    /**
     * Code from the earlier channel; stays null if only the one-argument pay was used, and then
     * appears as "null" in the result text.
     */
    private String lasterror;
    private static String TPADQDKEY;
    private static String TPADKEY;
    private TPADPaySDK tpadBilling;
    private TpadPay tpadPay;

    public PaySDKTPAD(TpadPay tpadPay, Activity activity) {
        super(activity);
        this.tpadPay = tpadPay;
        TPADKEY = TpadPay.TPADKEY;
        TPADQDKEY = TpadPay.TPADCHANNELKEY;
        tpadBilling = new TPADPaySDK(activity, this, TPADKEY, TPADQDKEY, ConnectNetMessage.getInstance(activity).getFmValue());
    }

    public void pay(IPayListener iPayListener, String errorcode) {
        lasterror = errorcode;
        pay(iPayListener);
    }

    @Override
    public void pay(IPayListener iPayListener) {
        PaySDKTPAD.iPayListener = iPayListener;
        // The product id is TPADKEY followed by a three-digit code, e.g. price "600" gives TPADKEY
        // + "002".
        tpadBilling.pay(TPADKEY + getPayId(TpadPay.CURRENTPAYBEAN.getPayPrice()), TpadPay.CURRENTPAYBEAN.getPayPrice());
    }

    @Override
    public void onInitResult(int arg0) {

    }

    @Override
    public void onBillingResult(int errorCode, Bundle arg1) {
        // PayType 7, 8 and 9 select the MM, WO and ayx wording, and 2000 means success; e.g.
        // PayType 8, lasterror "2" and errorCode 3001 give "error_wo_2_error_tpad_3001".
        if (PayConfig.PayType == 7) {
            if (errorCode == 2000) {
                tpPayResult(true, "success_mmsms_error_tpad_" + lasterror);
            } else {
                tpPayResult(false, "error_mmsms_" + lasterror + "_error_tpad_" + errorCode);
            }
        } else if (PayConfig.PayType == 8) {
            if (errorCode == 2000) {
                tpPayResult(true, "success_wo_error_tpad_" + lasterror);
            } else {
                tpPayResult(false, "error_wo_" + lasterror + "_error_tpad_" + errorCode);
            }
        } else if (PayConfig.PayType == 9) {
            if (errorCode == 2000) {
                tpPayResult(true, "success_ayx_error_tpad_" + lasterror);
            } else {
                tpPayResult(false, "error_ayx_" + lasterror + "_error_tpad_" + errorCode);
            }
        } else {
            if (errorCode == 2000) {
                tpPayResult(true, "success_tpad");
            } else {
                tpPayResult(false, "error_tpad_" + errorCode);
            }
        }
    }

    /**
     * Exact prices "200", "400", "600" and "800" map to 000 to 003, and any integer of 1000 or
     * more maps to 004; null and other values keep 000, e.g. "300" gives 000 and "1500" gives 004.
     * A price that is not an integer makes Integer.valueOf throw NumberFormatException.
     */
    private String getPayId(String price) {
        String payId = "000";
        if (price == null)
            return payId;
        if (price.equals("200"))
            payId = "000";
        else if (price.equals("400"))
            payId = "001";
        else if (price.equals("600"))
            payId = "002";
        else if (price.equals("800"))
            payId = "003";
        else if (Integer.valueOf(price) >= 1000)
            payId = "004";
        return payId;
    }
}
