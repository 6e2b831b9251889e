/*
 * Sends one of four background HTTP POSTs, chosen by executeNum. Payment success, payment failure
 * and first-install reports all go to the same log endpoint, each as a JSON string built from the
 * shared ConnectNetMessage singleton. The pay-type query sends the fm value and the operator to a
 * selector endpoint and passes the reply to PayConfig.ChangePaySDK. The constructor fixes the case
 * and the DoType, deduct and price values that go into the JSON. Errors are only printed, and the
 * returned result is not used by onPostExecute.
 */
package com.obvelia.pay.log;

import android.content.Context;
import android.os.AsyncTask;

import com.obvelia.pay.TpadPay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ConnectNetTask extends AsyncTask<String, Integer, String> {
	public static final int EXECUTE_PAY_SUCCESS = 1;//支付成功
	public static final int EXECUTE_PAY_FAIL = 2;//支付失败
	public static final int EXECUTE_INSTALL_FIRST = 3;//首次安装
	public static final int EXECUTE_GET_PAY_TYPE = 4;//获取支付方式
	private Context mContext;
	/**
	 * Starts at -1, so a value matching none of the four constants makes doInBackground skip every
	 * case and return null.
	 */
	private int executeNum = -1;
	private PushRelaxUtils mPushRelaxUtils;
	private ConnectNetMessage mConnectNetMessage;

	/**
	 * These default to empty strings, so the pay JSON carries "" for dt, deduct and price when
	 * they were never set.
	 */
	private String DoType = "";
	private String deduct = "";
	private String price = "";
	/**
	 * Used for requests without payment details, so deduct and price stay empty.
	 */
	public ConnectNetTask(Context context, int executeNum, String DoType) {
		this.mContext = context;
		this.executeNum = executeNum;
		this.DoType = DoType;
		this.mConnectNetMessage = ConnectNetMessage.getInstance(mContext);
		mPushRelaxUtils = new PushRelaxUtils(context);

	}

	/**
	 * The dt and price values come from payBean, while deduct carries the info text passed in by
	 * the caller.
	 */
	public ConnectNetTask(Context context, int executeNum, String deduct, PayBean payBean) {
		this.mContext = context;
		this.executeNum = executeNum;
		this.DoType = payBean.getPayDotype();
		this.deduct = deduct;
		this.price = payBean.getPayPrice();
		this.mConnectNetMessage = ConnectNetMessage.getInstance(mContext);
		this.mPushRelaxUtils = new PushRelaxUtils(context);
		this.mPushRelaxUtils.getIntValueFromSp(payBean.getPayName());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(String... params) {
		// Stays null when a request throws, because each catch only prints the stack trace.
		String result = null;
		switch(executeNum) {
		case EXECUTE_PAY_SUCCESS:
			StringBuffer payNotice = new StringBuffer();
			payNotice.append("http://notice.example/UMS/").append("log/coop?");
			List<NameValuePair> payNoticeParams = new ArrayList<NameValuePair>();
			// The whole JSON object is sent as the value of a single form field named "params".
			payNoticeParams.add(new BasicNameValuePair("params", getPayParams(mConnectNetMessage)));
			try {
				result = mPushRelaxUtils.sendMessageToServerByPostFun(payNotice.toString(), payNoticeParams);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case EXECUTE_PAY_FAIL:
			StringBuffer payfailNotice = new StringBuffer();
			payfailNotice.append("http://notice.example/UMS/").append("log/coop?");
			List<NameValuePair> payfailNoticeParams = new ArrayList<NameValuePair>();
			payfailNoticeParams.add(new BasicNameValuePair("params", getPayParams(mConnectNetMessage)));
			try {
				result = mPushRelaxUtils.sendMessageToServerByPostFun(payfailNotice.toString(), payfailNoticeParams);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case EXECUTE_INSTALL_FIRST:
			StringBuffer installNotice = new StringBuffer();
			installNotice.append("http://notice.example/UMS/").append("log/coop?");
			List<NameValuePair> installNoticeParams = new ArrayList<NameValuePair>();
			// Install reports use getAllParams, which omits price, deduct, charge and chargeTime.
			installNoticeParams.add(new BasicNameValuePair("params", getAllParams(mConnectNetMessage)));
			try {
				result = mPushRelaxUtils.sendMessageToServerByPostFun(installNotice.toString(), installNoticeParams);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case EXECUTE_GET_PAY_TYPE:
			try{
				String MobileType = mConnectNetMessage.getMobileType();
				// With no operator known, the task returns "" without contacting the server, and
				// the pay SDK setting is left unchanged.
				if(MobileType == null || MobileType.equals("")) {
					result = "";
					break;
				}
				HashMap<String, String> PAYparams = new HashMap<String, String>();
				// Joins fm and client type with "@"; for example, fm "ltwo_01" and client type
				// "game_cpa" give "ltwo_01@game_cpa".
				PAYparams.put("fm", mConnectNetMessage.getFmValue() + "@" + mConnectNetMessage.getClientType());
				PAYparams.put("operator", MobileType);
				result = mPushRelaxUtils.getPayTypeByServerByPost("http://selector.example/sdk-selector/receive-data", PAYparams);
				// This sits in the same try block as the request, so a request that throws skips
				// it.
				PayConfig.ChangePaySDK(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return result;
	}
	@Override
	protected void onProgressUpdate(Integer... values) {

	}
	/**
	 * The result from doInBackground is ignored here.
	 */
	@Override
	protected void onPostExecute(String res) {
	}

	/**
	 * 获取支付请求参数
	 * @param mConnectNetMessage
	 * @return
	 */
	public String getPayParams(ConnectNetMessage mConnectNetMessage) {
		// Any exception thrown while filling stops the remaining puts, but whatever was already
		// added is still returned as JSON.
		JSONObject jo = new JSONObject();
		try {
			jo.put("imei", mConnectNetMessage.getImei());
			jo.put("imsi", mConnectNetMessage.getImsi());
			jo.put("v", mConnectNetMessage.getVersion());
			jo.put("fm", mConnectNetMessage.getFmValue());
			jo.put("op", mConnectNetMessage.getMobileType());
			jo.put("net", mConnectNetMessage.getNetType());
			jo.put("l", mConnectNetMessage.getLanguage());
			jo.put("app", mConnectNetMessage.getAppName());
			jo.put("r", mConnectNetMessage.getDensity());
			jo.put("model", mConnectNetMessage.getPhoneModel());
			jo.put("dt", DoType);
			jo.put("ct", mConnectNetMessage.getClientType());
			jo.put("price", price);
			jo.put("deduct", deduct);
			jo.put("charge", PayConfig.getChargeType());
			// Joins the two TpadPay keys with "_"; for example, "k1" and "c9" give "k1_c9".
			jo.put("chargeTime", TpadPay.TPADKEY + "_" + TpadPay.TPADCHANNELKEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
	/**
	 * 获取普通请求参数
	 * @param cnm
	 * @return
	 */
	public String getAllParams(ConnectNetMessage cnm) {

		// Uses the same device fields as getPayParams but has no payment fields.
		JSONObject jo = new JSONObject();
		try {
			jo.put("imei", cnm.getImei());
			jo.put("imsi", cnm.getImsi());
			jo.put("v", cnm.getVersion());
			jo.put("fm", cnm.getFmValue());
			jo.put("op", cnm.getMobileType());
			jo.put("net", cnm.getNetType());
			jo.put("l", cnm.getLanguage());
			jo.put("app", cnm.getAppName());
			jo.put("r", cnm.getDensity());
			jo.put("dt", DoType);
			jo.put("ct", cnm.getClientType());
			jo.put("model", cnm.getPhoneModel());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
}
