/*
 * Keeps device, network and app description strings (version, density, imei, imsi, language, net
 * type and others) as one shared object. getInstance builds it through GetLocalParams for a given
 * Context and hands the same object back while that Context keeps being passed. Callers then read
 * or overwrite single fields through the plain getters and setters.
 */
package com.obvelia.pay.log;

import android.content.Context;

public class ConnectNetMessage {
	/**
	 * Cached result of getInstance, which stays valid only together with sContext, the Context it
	 * was built from.
	 */
	private static ConnectNetMessage sInstance;
	private static Context sContext;

	private String version;
	private String density;
	private String imei;
	private String imsi;
	private String fmValue;
	private String language;
	private String mobileType;
	private String netType;
	private String phoneModel;
	private String mac;
	private String appName;
	private String clientType;

	/**
	 * 联网信息, 每个Context取一次
	 */
	public static synchronized ConnectNetMessage getInstance(Context context) {
		// The Context check compares references, so any different Context object forces a rebuild.
		// Passing A, then B, then A builds the object three times, and a null sInstance also
		// forces a rebuild.
		if (sInstance == null || sContext != context) {
			sContext = context;
			// Whatever getAllMessageConnectNet returns is cached, and if it is null the next call
			// tries again.
			sInstance = new GetLocalParams(context).getAllMessageConnectNet();
		}
		return sInstance;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDensity() {
		return density;
	}

	public void setDensity(String density) {
		this.density = density;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getFmValue() {
		return fmValue;
	}

	public void setFmValue(String fmValue) {
		this.fmValue = fmValue;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getMobileType() {
		return mobileType;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
}
