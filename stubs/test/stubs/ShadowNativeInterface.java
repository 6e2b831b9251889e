package stubs;

import com.obvelia.jni.NativeInterface;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game's end of NativeInterface.javaResult (the game
 * is C++ on cocos2d-x and not rebuilt here): a Robolectric shadow that records
 * and prints each result.
 */
@Implements(NativeInterface.class)
public class ShadowNativeInterface {
	/** pageId, orderId, callId, result of each call, oldest first. */
	public static final List<int[]> results = new ArrayList<int[]>();

	@Implementation
	protected static void javaResult(int pageId, int orderId, int callId, int result) {
		results.add(new int[] {pageId, orderId, callId, result});
		System.out.println("javaResult page=" + pageId + " order=" + orderId + " call=" + callId
				+ " result=" + result);
	}
}
