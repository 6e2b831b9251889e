package com.obvelia.pay.log;

public class PayConfig {
	/**
	 * 支付类型: 1 TPAD, 2 移动mm, 3 联通wo, 4 电信ayx;
	 * 7, 8, 9: 先用mm, wo, ayx, 失败后用TPAD
	 */
	public static int PayType = 1;

	/**
	 * 按服务器返回的支付类型切换支付SDK, 返回值不是数字时不变
	 * @param result
	 */
	public static void ChangePaySDK(String result) {
		try {
			PayType = Integer.parseInt(result.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getChargeType() {
		return String.valueOf(PayType);
	}
}
