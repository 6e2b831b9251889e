/*
 * Collects device, SIM, network and manifest metadata through PushRelaxUtils into a new
 * ConnectNetMessage on each call. Manifest keys decide how the fm value and the client type are
 * built.
 */
package com.obvelia.pay.log;

import android.content.Context;
import android.os.Build;

public class GetLocalParams {
	private PushRelaxUtils mPushRelaxUtils;

	public GetLocalParams(Context context) {
		mPushRelaxUtils = new PushRelaxUtils(context);
	}

	public ConnectNetMessage getAllMessageConnectNet() {
		ConnectNetMessage mConnectNetMessage = new ConnectNetMessage();
		mConnectNetMessage.setVersion(mPushRelaxUtils.getPhoneAppVersion());
		mConnectNetMessage.setDensity(mPushRelaxUtils.getDensity());
		mConnectNetMessage.setImei(mPushRelaxUtils.getImeiNum());
		mConnectNetMessage.setImsi(mPushRelaxUtils.getImsiNum());
		// The getMetaData result must be non-null here, since equals is called on it.
		if(mPushRelaxUtils.getMetaData("TPAD_FMTYPE").equals("mm")) {
			// Channel "123" gives "mm_123", while "wo" and "ayx" map to fixed values and any other
			// type reads config/fm.txt.
			mConnectNetMessage.setFmValue("mm_" + mPushRelaxUtils.getChannel());
		} else if (mPushRelaxUtils.getMetaData("TPAD_FMTYPE").equals("wo")) {
			mConnectNetMessage.setFmValue("ltwo_01");
		} else if(mPushRelaxUtils.getMetaData("TPAD_FMTYPE").equals("ayx")) {
			mConnectNetMessage.setFmValue("tpayx_01");
		} else {
			mConnectNetMessage.setFmValue(mPushRelaxUtils.getFMInfo("config/fm.txt"));
		}
		mConnectNetMessage.setLanguage(mPushRelaxUtils.getLanguage());
		mConnectNetMessage.setMobileType(mPushRelaxUtils.getPhoneUseMobileType());
		// Wi-Fi takes precedence, so the mobile network type is recorded only when Wi-Fi is off.
		if(mPushRelaxUtils.isPhoneCurrWifiOpen()) {
			mConnectNetMessage.setNetType("WIFI");
		} else{
			mConnectNetMessage.setNetType(mPushRelaxUtils.getPhoneUseNetWorkType());
		}
		// Spaces become underscores, so "Pixel 7" is recorded as "Pixel_7".
		mConnectNetMessage.setPhoneModel(Build.MODEL.replace(" ", "_"));
		mConnectNetMessage.setMac(mPushRelaxUtils.getLocalMacAddress());
		mConnectNetMessage.setAppName(mPushRelaxUtils.getMetaData("TPAD_APPNAME"));
		String ct = "";
		if(mPushRelaxUtils.getMetaData("TPAD_CM").equals("a")) {
			// Client type "game" with TPAD_CM "a" gives "game_cpa".
			ct = mPushRelaxUtils.getMetaData("TPAD_CLIENTTYPE") + "_cpa";
		} else {
			ct = mPushRelaxUtils.getMetaData("TPAD_CLIENTTYPE");
		}
		mConnectNetMessage.setClientType(ct);
		return mConnectNetMessage;
	}
}
