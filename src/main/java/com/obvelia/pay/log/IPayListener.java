/*
 * Callback a payment flow uses to report success or an error text.
 */
package com.obvelia.pay.log;

public interface IPayListener {
	void paySuccess(PayBean payBean);

	void payError(PayBean payBean, String error);
}
