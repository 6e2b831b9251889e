package com.obvelia.pousser;

import android.content.Context;

/**
 * Stand-in for the push service (a separate library, not to be had here): it
 * records that it was started and with what.
 */
public class TpadPousserConfig {
	private static final TpadPousserConfig sInstance = new TpadPousserConfig();
	/** fm, app name, client type, app kind and channel of the last start; null before. */
	public String[] started;

	public static TpadPousserConfig getInstance() {
		return sInstance;
	}

	public void StartPousser(Context context, String fm, String appName, String clientType, String kind,
			String channel) {
		started = new String[] {fm, appName, clientType, kind, channel};
	}
}
