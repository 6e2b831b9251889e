package com.obvelia.jni;

/**
 * Calls from JAVA into the native game.
 */
public class NativeInterface {
	/**
	 * Hands the result of a JAVA call back to the native game.
	 */
	public static native void javaResult(int pageId, int orderId, int callId,
			int result);
}
