/*
 * Builds a fixed catalogue of purchasable items, sends install and pay-type reports over the
 * network, and sends each purchase to one of several payment SDK wrappers chosen by
 * PayConfig.PayType. The constructor fills the catalogue and then calls initPay, which runs
 * firstInstall, starts the pay-type request, creates the wrapper for the current pay type and
 * starts the push service. Pay(PayBean, IPayListener) stores the bean in the static
 * CURRENTPAYBEAN, sends a one-time "start" report, raises a per-item counter in shared
 * preferences, and then calls Pay(int, String, IPayListener). That second method creates the
 * matching wrapper on first use and calls it.
 */
package com.obvelia.pay;

import android.app.Activity;
import android.util.Log;

import com.obvelia.pay.log.ConnectNetMessage;
import com.obvelia.pay.log.ConnectNetTask;
import com.obvelia.pay.log.IPayListener;
import com.obvelia.pay.log.PayBean;
import com.obvelia.pay.log.PayConfig;
import com.obvelia.pay.log.PaySDKAYX;
import com.obvelia.pay.log.PaySDKMMSMS;
import com.obvelia.pay.log.PaySDKTPAD;
import com.obvelia.pay.log.PaySDKWO;
import com.obvelia.pay.log.PushRelaxUtils;
import com.obvelia.pousser.TpadPousserConfig;

import java.util.ArrayList;

public class TpadPay {
	/**
	 * Items in catalogue order; getPayBeanByPayID searches this list from the start.
	 */
	public ArrayList<PayBean> payBeans = new ArrayList<PayBean>();
	public PayBean payBean1;
	public PayBean payBean2;
	public PayBean payBean3;
	public PayBean payBean4;
	public PayBean payBean5;
	public PayBean payBean6;
	public PayBean payBean7;
	public PayBean payBean8;
	public PayBean payBean9;
	public PayBean payBean10;
	public PayBean payBean11;
	public PayBean payBean12;
	public PayBean payBean13;
	public PayBean payBean14;

	/**
	 * Static, so it is shared by all instances and holds the bean of the most recent Pay(PayBean,
	 * ...) call.
	 */
	public static PayBean CURRENTPAYBEAN;
	private static final String TAG = "TpadPay";
	public static String MMAPPID = "YOUR_MM_APP_ID";
	public static String MMAPPKEY = "YOUR_MM_APP_KEY";
	public static String WOLINE = "1";
	public static String TPADKEY = "YOUR_TPAD_KEY";
	public static String TPADCHANNELKEY = "0000";//渠道号
	
	private Activity gContext;

	private PaySDKTPAD paySDKTPAD;
	private PaySDKMMSMS paySDKMMSMS;
	private PaySDKWO paySDKWO;
	private PaySDKAYX paySDKAYX;
	
	private ConnectNetTask mConnectNetTask;

	private PushRelaxUtils mPushRelaxUtils;

	public TpadPay(Activity context) {
		gContext = context;
		// Field initializers run before the constructor body, so this list is always empty here
		// and the catalogue is always built.
		if (payBeans.isEmpty()) {
			// The first argument is the pay ID that getPayBeanByPayID compares as a string, e.g.
			// "12" for payBean12.
			payBean1 = new PayBean("1", "1500金币", "600", "pay_shopitem1", "17", "017", "5148236");
			payBean2 = new PayBean("2", "2500金币赠300金币", "800", "pay_shopitem2", "18", "018", "5148237");
			payBean3 = new PayBean("3", "5000金币赠500金币", "1500", "pay_shopitem3", "19", "019", "5148238");
			payBean4 = new PayBean("4", "10000金币赠1000金币", "3000", "pay_shopitem4", "20", "020", "5148239");
			payBean5 = new PayBean("5", "神秘宝箱", "1000", "pay_yinjifei", "23", "023", "5148242");
			payBean6 = new PayBean("6", "金币来了", "1500", "pay_jinbilaile", "15", "015", "5079578");
			payBean7 = new PayBean("7", "立即完成任务", "400", "pay_renwufinish", "24", "024", "5148243");
			payBean8 = new PayBean("8", "美人鱼模式", "600", "pay_meirenyujisha","22", "022", "5148241");
			payBean9 = new PayBean("9", "全屏鱼炮", "600", "pay_bizhongdan", "14","014", "5079577");
			payBean10 = new PayBean("10", "激光炮充能", "400", "pay_gaoneng", "16","016", "5148235");
			payBean11 = new PayBean("11", "超级鱼池解锁", "800", "pay_chaojiyuchi","21", "021", "5148240");
			payBean12 = new PayBean("12", "转转乐", "600", "payId_zhuanZhuanLe", "", "", "");
			payBean13 = new PayBean("13", "升级礼包", "1000", "payId_levelUp", "12", "012", "5064545");
			payBean14 = new PayBean("14", "激情渔夫", "800", "payId_jiQingYuFu", "13", "013", "5064546");
			payBeans.add(payBean1);
			payBeans.add(payBean2);
			payBeans.add(payBean3);
			payBeans.add(payBean4);
			payBeans.add(payBean5);
			payBeans.add(payBean6);
			payBeans.add(payBean7);
			payBeans.add(payBean8);
			payBeans.add(payBean9);
			payBeans.add(payBean10);
			payBeans.add(payBean11);
			payBeans.add(payBean12);
			payBeans.add(payBean13);
			payBeans.add(payBean14);
		}
		
		initPay();
	}

	private void initPay() {
		// Must run first because firstInstall creates mPushRelaxUtils, and the push setup at the
		// end of this method reads metadata through it.
		firstInstall();//首次安装
		mConnectNetTask = new ConnectNetTask(gContext, ConnectNetTask.EXECUTE_GET_PAY_TYPE, "");
		// Started before the switch below reads PayConfig.PayType.
		mConnectNetTask.execute("");
		
		// Types 7, 8 and 9 build the same wrappers as 2, 3 and 4. An unknown type is reset to 1
		// without creating a wrapper; Pay creates it on first use.
		switch (PayConfig.PayType) {
		case 1:// 1 TPAD支付
			paySDKTPAD = new PaySDKTPAD(this, gContext);
			break;
		case 2:// 2 移动mmsdk支付
			paySDKMMSMS = new PaySDKMMSMS(this, gContext);
			break;
		case 3:// 3 联通wosdk支付
			paySDKWO = new PaySDKWO(this, gContext);
			break;
		case 4:// 4 电信ayxsdk支付
			paySDKAYX = new PaySDKAYX(this, gContext);
			break;
		case 7:// 移动mmsdk支付
			paySDKMMSMS = new PaySDKMMSMS(this, gContext);
			break;
		case 8:// 联通wosdk支付
			paySDKWO = new PaySDKWO(this, gContext);
			break;
		case 9:// 电信ayxsdk支付
			paySDKAYX = new PaySDKAYX(this, gContext);
			break;
		default:
			PayConfig.PayType = 1;
			break;
		}
		//push
		TpadPousserConfig.getInstance().StartPousser(gContext, ConnectNetMessage.getInstance(gContext).getFmValue(),
				mPushRelaxUtils.getMetaData("TPAD_APPNAME"),
				mPushRelaxUtils.getMetaData("TPAD_CLIENTTYPE"), 
				"game", 
				mPushRelaxUtils.getMetaData("TPAD_CLIENTTYPE"));
	}

	public void Pay(PayBean payBean, IPayListener payinfo) {
		CURRENTPAYBEAN = payBean;
		Log.e(TAG, payBean.toString());
		
		// The "paystart" preference flag lets the start report go out only once, at the first
		// purchase that finds it unset.
		if(!PushRelaxUtils.getInstance(gContext).getBooleanValueFromSp("paystart")){
			PushRelaxUtils.getInstance(gContext).commit("paystart", true);
			mConnectNetTask = new ConnectNetTask(gContext, 1, "start", CURRENTPAYBEAN);
			mConnectNetTask.execute("");
		}
		
		// Purchase count keyed by the item's pay name; a stored 2 becomes 3 after this call.
		int paycount = PushRelaxUtils.getInstance(gContext).getIntValueFromSp(CURRENTPAYBEAN.getPayName());
		PushRelaxUtils.getInstance(gContext).commit(CURRENTPAYBEAN.getPayName(), (paycount+1));
		// A fresh purchase passes null as lasterror.
		Pay(PayConfig.PayType, null, payinfo);
	}

	/**
	 * 按支付类型支付
	 * @param PayType
	 * @param lasterror
	 * @param payinfo
	 */
	public void Pay(int PayType, String lasterror, IPayListener payinfo) {

		// Each branch creates its wrapper on first use, because initPay only created the one for
		// the type in effect at startup. Only type 1 receives lasterror.
		switch (PayType) {
		case 1:// 1 TPAD支付
			if (paySDKTPAD == null) {
				paySDKTPAD = new PaySDKTPAD(this, gContext);
			}
			paySDKTPAD.pay(payinfo, lasterror);
			break;
		case 2:// 2 移动mmsdk支付
			if (paySDKMMSMS == null) {
				paySDKMMSMS = new PaySDKMMSMS(this, gContext);
			}
			paySDKMMSMS.pay(payinfo);
			break;
		case 3:// 3 联通wosdk支付
			if (paySDKWO == null) {
				paySDKWO = new PaySDKWO(this, gContext);
			}
			paySDKWO.pay(payinfo);
			break;
		case 4:// 4 电信ayxsdk支付
			if (paySDKAYX == null) {
				paySDKAYX = new PaySDKAYX(this, gContext);
			}
			paySDKAYX.pay(payinfo);
			break;
		case 7:// 移动mmsdk支付
			if (paySDKMMSMS == null) {
				paySDKMMSMS = new PaySDKMMSMS(this, gContext);
			}
			paySDKMMSMS.pay(payinfo);
			break;
		case 8:// 联通wosdk支付
			if (paySDKWO == null) {
				paySDKWO = new PaySDKWO(this, gContext);
			}
			paySDKWO.pay(payinfo);
			break;
		case 9:// 电信ayxsdk支付
			if (paySDKAYX == null) {
				paySDKAYX = new PaySDKAYX(this, gContext);
			}
			paySDKAYX.pay(payinfo);
			break;
		default:
			if (paySDKTPAD == null) {
				paySDKTPAD = new PaySDKTPAD(this, gContext);
			}
			paySDKTPAD.pay(payinfo);
			break;
		}
	}

	/**
	 * Converts ID to its decimal string and returns the first bean with an equal pay ID. For
	 * example, 5 gives payBean5, and 0 or 15 match no bean and give null.
	 */
	public PayBean getPayBeanByPayID(int ID) {
		PayBean bean = null;
		for (int i = 0; i < payBeans.size(); i++) {
			bean = payBeans.get(i);
			if (bean.getPayID().equals(ID + "")) {
				return bean;
			}
		}
		return null;
	}
	
	/**
	 * The "fir_install_client" flag is set right after the install report starts, so later
	 * launches with the same preferences skip it.
	 */
	private void firstInstall(){
		mPushRelaxUtils = new PushRelaxUtils(gContext);

		boolean firInstall = mPushRelaxUtils.getBooleanValueFromSp("fir_install_client");
		if(!firInstall){
			mConnectNetTask = new ConnectNetTask(gContext, ConnectNetTask.EXECUTE_INSTALL_FIRST, "install");
			mConnectNetTask.execute("");
			mPushRelaxUtils.commit("fir_install_client", true);
		}
	}
}
