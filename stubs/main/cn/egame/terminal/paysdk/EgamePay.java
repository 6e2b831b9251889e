package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for China Telecom's game pay SDK (the SDK can't be had here). It
 * answers each payment with {@link #answer}: failed (-1) unless a test sets 0, paid.
 */
public class EgamePay {
	public static final String PAY_PARAMS_KEY_TOOLS_ALIAS = "toolsAlias";
	public static int answer = -1;
	/** The parameters of the last payment asked for. */
	public static Map<String, String> lastParams;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		lastParams = params;
		if (answer == 0) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, answer);
		}
	}
}
