package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity: the engine and its GL view are
 * native code and not rebuilt here. There is no GL thread, so runOnGLThread
 * runs on the UI thread.
 */
public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
