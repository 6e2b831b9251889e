package cn.egame.terminal.paysdk;

import java.util.Map;

/**
 * Stand-in for China Telecom's game pay SDK's listener (the SDK can't be had here).
 */
public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorCode);
}
