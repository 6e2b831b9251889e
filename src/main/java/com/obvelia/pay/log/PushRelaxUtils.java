/*
 * Gathers device, app and network facts for the pay log and posts URL-encoded forms over HTTP.
 * getInstance keeps one helper per Context identity. The getters read manifest meta-data, package
 * info, display, telephony, connectivity and Wi-Fi services, and several of them turn an exception
 * into an empty string. Both public send methods build an a=1&b=2 body and share one POST helper,
 * which reads the whole reply as UTF-8 text. Preference values live in a private file named
 * tpad_pay.
 */
package com.obvelia.pay.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.obvelia.pay.TpadPay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;

public class PushRelaxUtils {
	private static final String SP_NAME = "tpad_pay";
	private static PushRelaxUtils sInstance;
	private Context mContext;

	public PushRelaxUtils(Context context) {
		mContext = context;
	}

	public static synchronized PushRelaxUtils getInstance(Context context) {
		// The helper is rebuilt when the Context differs by identity, so getInstance returns one
		// bound to the newest Context.
		if (sInstance == null || sInstance.mContext != context) {
			sInstance = new PushRelaxUtils(context);
		}
		return sInstance;
	}

	private SharedPreferences getSp() {
		return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * An unset key reads as false here and as 0 in getIntValueFromSp, so callers cannot tell an
	 * unset key from a stored false or 0.
	 */
	public boolean getBooleanValueFromSp(String key) {
		return getSp().getBoolean(key, false);
	}

	public int getIntValueFromSp(String key) {
		return getSp().getInt(key, 0);
	}

	/**
	 * commit writes synchronously and returns only after saving. Its boolean result is ignored.
	 */
	public void commit(String key, boolean value) {
		getSp().edit().putBoolean(key, value).commit();
	}

	public void commit(String key, int value) {
		getSp().edit().putInt(key, value).commit();
	}

	/**
	 * AndroidManifest.xml中application的meta-data, 没有时返回""
	 */
	public String getMetaData(String name) {
		try {
			Bundle metaData = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// A value of any type comes back through String.valueOf, so an integer entry 123
			// becomes "123".
			if (metaData != null && metaData.get(name) != null) {
				return String.valueOf(metaData.get(name));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getPhoneAppVersion() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public String getDensity() {
		return String.valueOf(mContext.getResources().getDisplayMetrics().density);
	}

	private TelephonyManager getTelephonyManager() {
		return (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getImeiNum() {
		try {
			return getTelephonyManager().getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public String getImsiNum() {
		try {
			return getTelephonyManager().getSubscriberId();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 渠道号
	 */
	public String getChannel() {
		return TpadPay.TPADCHANNELKEY;
	}

	/**
	 * assets中fm文件的内容
	 */
	public String getFMInfo(String assetPath) {
		try {
			// The asset is read whole and then trimmed, so a trailing newline is dropped. A
			// missing asset yields "".
			return new String(readAll(mContext.getAssets().open(assetPath)), "UTF-8").trim();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * SIM卡的运营商(MCC+MNC), 没有SIM卡时为""
	 */
	public String getPhoneUseMobileType() {
		String operator = getTelephonyManager().getSimOperator();
		return operator == null ? "" : operator;
	}

	private NetworkInfo getActiveNetworkInfo() {
		return ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	public boolean isPhoneCurrWifiOpen() {
		NetworkInfo info = getActiveNetworkInfo();
		// Only the active network counts: Wi-Fi that is switched on but not in use gives false.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public String getPhoneUseNetWorkType() {
		NetworkInfo info = getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	public String getLocalMacAddress() {
		try {
			WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public String sendMessageToServerByPostFun(String url, List<NameValuePair> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : params) {
			appendParam(form, pair.getName(), pair.getValue());
		}
		return post(url, form.toString());
	}

	public String getPayTypeByServerByPost(String url, HashMap<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			appendParam(form, entry.getKey(), entry.getValue());
		}
		return post(url, form.toString());
	}

	/**
	 * Name and value are both URL-encoded as UTF-8, and '&' goes only between pairs. Name "a b"
	 * with value "1" gives "a+b=1" on its own, and "x=2&a+b=1" after an earlier x=2.
	 */
	private static void appendParam(StringBuilder form, String name, String value) throws Exception {
		if (form.length() > 0) {
			form.append('&');
		}
		form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
	}

	/**
	 * POST表单, 返回服务器应答
	 */
	private static String post(String url, String form) throws Exception {
		// Both timeouts are 10 seconds. The connection is closed in finally even when writing or
		// reading throws, and the exception goes on to the caller.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// getInputStream throws for a 4xx or 5xx status, so such a reply reaches the caller as
			// an exception, not as a body.
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Copies up to 1024 bytes at a time until read returns -1. The stream is closed even
			// when reading fails.
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
