/*
 * Describes one purchasable item: its id, name, price as text, a kind, and the item code each
 * operator SDK uses. All values are set once in the constructor and are only read afterwards.
 */
package com.obvelia.pay.log;

public class PayBean {
	private String payID;
	private String payName;
	/**
	 * The price stays a string; the tests expect "800" to reach the TPAD SDK unchanged for item 2.
	 */
	private String payPrice;
	private String payDotype;
	private String payIDForReserved1;//移动mm计费点
	private String payIDForReserved2;//联通wo计费点
	private String payIDForReserved3;//电信ayx计费点

	public PayBean(String payID, String payName, String payPrice, String payDotype,
			String payIDForReserved1, String payIDForReserved2, String payIDForReserved3) {
		this.payID = payID;
		this.payName = payName;
		this.payPrice = payPrice;
		this.payDotype = payDotype;
		this.payIDForReserved1 = payIDForReserved1;
		this.payIDForReserved2 = payIDForReserved2;
		this.payIDForReserved3 = payIDForReserved3;
	}

	public String getPayID() {
		return payID;
	}

	public String getPayName() {
		return payName;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public String getPayDotype() {
		return payDotype;
	}

	public String getPayIDForReserved1() {
		return payIDForReserved1;
	}

	public String getPayIDForReserved2() {
		return payIDForReserved2;
	}

	public String getPayIDForReserved3() {
		return payIDForReserved3;
	}
}
