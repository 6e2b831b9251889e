package mm.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the China Mobile MM purchase SDK's listener (the SDK can't be had here).
 */
public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);

	void onUnsubscribeFinish(int code);

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onQueryFinish(int code, HashMap result);
}
