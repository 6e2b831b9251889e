/*
 * Base class for payment channels. Subclasses implement pay and report the outcome through
 * tpPayResult, which on the UI thread starts a success or failure log task and notifies the static
 * listener. This works only when TpadPay.CURRENTPAYBEAN and iPayListener are both set.
 */
package com.obvelia.pay.log;

import android.app.Activity;
import android.content.Context;

import com.obvelia.pay.TpadPay;

public abstract class PayBase {

    /**
     * Static, so every PayBase instance notifies the same listener.
     */
    public static IPayListener iPayListener;
    private Context gContext;
    private ConnectNetTask gConnectNetTask;
    private boolean payResult;
    private String info;

    /**
     * Must be an Activity, because tpPayResult casts it back to call runOnUiThread.
     */
    public PayBase(Activity gContext) {
        this.gContext = gContext;
    }

    public abstract void pay(IPayListener listener);

    /**
     * Result and info are stored in fields that the posted Runnable reads later, so a second call
     * before it runs overwrites them.
     */
    protected void tpPayResult(boolean result, String info) {
        payResult = result;
        this.info = info;
        try {
            ((Activity) gContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without a current bean or a listener, neither the log request nor the
                    // callback happens.
                    if (TpadPay.CURRENTPAYBEAN != null && iPayListener != null) {
                        // A null info becomes "" so the contains check below and the deduct field
                        // work.
                        if (PayBase.this.info == null) PayBase.this.info = "";
                        if (payResult) {

                            gConnectNetTask = new ConnectNetTask(gContext, ConnectNetTask.EXECUTE_PAY_SUCCESS, PayBase.this.info, TpadPay.CURRENTPAYBEAN);
                            gConnectNetTask.execute("");
                            iPayListener.paySuccess(TpadPay.CURRENTPAYBEAN);
                        } else {
                            gConnectNetTask = new ConnectNetTask(gContext, ConnectNetTask.EXECUTE_PAY_FAIL, PayBase.this.info, TpadPay.CURRENTPAYBEAN);
                            gConnectNetTask.execute("");
                            // A failure whose info contains "error_tpad_2100" is still logged as a
                            // failure, but the listener is told it succeeded.
                            if (PayBase.this.info.contains("error_tpad_2100"))
                                iPayListener.paySuccess(TpadPay.CURRENTPAYBEAN);
                            else
                                iPayListener.payError(TpadPay.CURRENTPAYBEAN, PayBase.this.info);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
