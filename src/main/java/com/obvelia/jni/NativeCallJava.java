package com.obvelia.jni;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obvelia.MainActivity;
import com.obvelia.byhjs.mm.R;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeCallJava {
	/**
	 * TAG of this class.
	 */
	private static final String TAG = "NativeCallJava";

	/**
	 * Set TRUE, if this class is in debug mode.
	 */
	private static final boolean LOG_D = true;

	/**
	 * Set TRUE, if debugging toast is enabled.
	 */
	private static final boolean DO_LOG_TOAST = true;

	/**
	 * Set TRUE, if testing pay is enabled.
	 */
	private static final boolean TEST_PAY = true;

	/**
	 * The main activity of the application.
	 */
	private static Cocos2dxActivity sActivity;

	/**
	 * A handler created in init().
	 */
	private static Handler sHandler;

	/**
	 * Gets the main activity of the application.
	 * 
	 * @return an Activity
	 */
	public static Activity getActivity() {
		sActivity.getPackageName();
		return sActivity;
	}

	/**
	 * Initialize resources needed by this class.
	 * 
	 * @param activity
	 *            the main activity
	 */
	public static void init(Cocos2dxActivity activity) {
		sActivity = activity;
		sHandler = new Handler();
	}

	/**
	 * Shows a toast on UI thread.
	 * 
	 * @param msg
	 *            the message to be toasted
	 * @param isLong
	 *            TRUE, if length of the toast is LENGTH_LONG; FALSE if
	 *            LENGTH_SHORT
	 */
	public static void toast(final String msg, final boolean isLong) {
		sActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(sActivity.getApplicationContext(), msg,
						isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Posts JAVA result on GL thread.
	 * 
	 * @param pageId
	 *            RMI Param #1.
	 * @param orderId
	 *            RMI Param #2.
	 * @param callId
	 *            RMI Param #3.
	 * @param result
	 *            RMI Param #4.
	 */
	public static void postJavaResultOnGlThread(final int pageId,
			final int orderId, final int callId, final int result) {
		sActivity.runOnGLThread(new Runnable() {
			public void run() {
				NativeInterface.javaResult(pageId, orderId, callId, result);
			}
		});
	}

	/**
	 * Shows a full-screen dialog with a web page chosen by callID; the result
	 * is posted back on GL thread when the dialog closes.
	 */
	public static void showWebView(final int callID, final int pageID,
			final int stampID) {
		sActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Context context = sActivity.getApplicationContext();
				final Dialog dlg = new Dialog(sActivity,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

				dlg.setContentView(R.layout.webview);

				dlg.setCancelable(false);
				dlg.setCanceledOnTouchOutside(false);

				final WebView webView = dlg.findViewById(R.id.web);

				WebSettings settings = webView.getSettings();
				settings.setJavaScriptEnabled(true);
				settings.setGeolocationEnabled(true);

				webView.addJavascriptInterface(new JsInterface(dlg), "tpad");

				webView.setWebChromeClient(new WebChromeClient() {
				});

				webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onReceivedSslError(WebView view,
							SslErrorHandler handler, SslError error) {
						handler.cancel();
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Only the game's own site opens here, with the bridge;
						// other links go to the browser.
						if ("www.fishgame.example".equals(Uri.parse(url).getHost())) {
							view.loadUrl(url);
						} else {
							sActivity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(url)));
						}
						return true;
					}
				});

				Animation anim = AnimationUtils.loadAnimation(context,
						R.anim.push_up_in);

				dlg.findViewById(R.id.root).setAnimation(anim);

				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						switch (callID) {
						case 15:
							webView.loadUrl("http://www.fishgame.example/download/fish/entry.html");
							break;
						case 16:
							webView.loadUrl("http://www.fishgame.example/download/fish/introduction.html");
							break;
						default:

						}
					}
				});

				dlg.findViewById(R.id.close).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dlg.dismiss();
							}
						});

				dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						sActivity.runOnGLThread(new WebCostResult(callID,
								pageID, stampID));
					}
				});

				dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						sActivity.runOnGLThread(new WebCostResult(callID,
								pageID, stampID));
					}
				});

				dlg.show();
			}
		});
	}

	/**
	 * Calls pay function in JAVA code.
	 * 
	 * @param pageId
	 *            RMI Param #1.
	 * @param orderId
	 *            RMI Param #2.
	 * @param payIdInt
	 *            RMI Param #3.
	 * @param arg1
	 *            RMI Param #4.
	 * @param arg2
	 *            RMI Param #5.
	 */
	public static void showPay(int pageId, int orderId, int payIdInt, int arg1,
			int arg2) {
		Log.e(TAG, "===== pageId: " + pageId + ", orderId: " + orderId
				+ ", payIdInt: " + payIdInt + ", arg1: " + arg1
				+ ", arg2: " + arg2);
		MainActivity.pay(pageId, orderId, payIdInt, arg1, arg2);
	}

	/**
	 * Log hook called from native code; does nothing.
	 * 
	 * @param pageId
	 *            RMI Param #1.
	 * @param orderId
	 *            RMI Param #2.
	 * @param logId
	 *            RMI Param #3.
	 * @param arg1
	 *            RMI Param #4.
	 * @param arg2
	 *            RMI Param #5.
	 */
	public static void doLog(int pageId, int orderId, int logId, int arg1,
			int arg2) {
	}

	/**
	 * Callback if modal dialog of web call closed.
	 * 
	 */
	static class WebCostResult implements Runnable {

		private int mCallId;

		private int mPageId;

		private int mOrderId;

		public WebCostResult(int callId, int pageId, int orderId) {
			mCallId = callId;
			mPageId = pageId;
			mOrderId = orderId;
		}

		@Override
		public void run() {
			NativeInterface.javaResult(mPageId, mOrderId, mCallId, 0);
		}

	}

	public static void startClicked() {
		if (LOG_D) {
			Log.d(TAG, "startClicked");
		}
	}

	public static void pauseGame() {
		if (LOG_D) {
			Log.d(TAG, "pauseGame");
		}
	}

	public static void sidebarShow() {
		if (LOG_D) {
			Log.d(TAG, "sidebarShow");
		}
	}

	public static void onExit(int pageId, int orderId, int id) {
		sHandler.post(new Runnable() {
			public void run() {
				if (LOG_D) {
					Log.d(TAG, "===== NativeCallJava.onExit");
				}
			}
		});
	}

	/**
	 * JavaScript interface for WebView in HTML.
	 */
	static class JsInterface {
		WeakReference<Dialog> mDialogRef;

		/**
		 * Constructs an interface with given dialog.
		 * 
		 * @param dialog
		 *            the dialog to show the webview
		 */
		public JsInterface(Dialog dialog) {
			mDialogRef = new WeakReference<Dialog>(dialog);
		}

		/**
		 * Dismisses bound dialog.
		 */
		@JavascriptInterface
		public void close() {
			Dialog dlg = mDialogRef.get();
			if (dlg != null) {
				dlg.dismiss();
			}
		}
	}
}
