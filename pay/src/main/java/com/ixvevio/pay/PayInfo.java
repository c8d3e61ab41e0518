/*
 * Holds one payment request: item name, unit price, quantity, chosen pay way, optional custom
 * JSON, and the URLs and order ID the flow fills in. The manager keeps one instance and hands it
 * to the request and status tasks.
 */
package com.ixvevio.pay;

import org.json.JSONObject;

public class PayInfo{
	
	public static final int PAY_WAY_ALIPAY = 1;
	public static final int PAY_WAY_WEIXIN = 2;	
	
	private String mName = "";
	private double mPrice;
	private int mQuantity; // 数量
	private int mPay_Way;
	private JSONObject mCustomData;
	private String mNotifyUrl = "";
	private String mCallbackUrl = "";
	private String mCallbackID = "";

	public String getName() {
		return mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public double getPrice() {
		return mPrice;
	}
	public void setPrice(double price) {
		this.mPrice = price;
	}
	/**
	 * A quantity of zero or below reads as 1, so an unset quantity still gives a usable total. For
	 * example, price 2.5 with quantity 0 shows 2.5 on the pay-way screen.
	 */
	public int getQuantity() {
		if(mQuantity <= 0)
			return 1;
		return mQuantity;
	}
	public void setQuantity(int quantity) {
		this.mQuantity = quantity;
	}
	public int getPay_Way() {
		return mPay_Way;
	}
	/**
	 * Protected, so only this package or a subclass sets the way; the pay-way screen sets it just
	 * before asking for the order.
	 */
	protected void setPay_Way(int pay_Way) {
		this.mPay_Way = pay_Way;
	}
	public JSONObject getCustomData() {
		return mCustomData;
	}
	public void setCustomData(JSONObject customData) {
		this.mCustomData = customData;
	}	
	public String getNotifyUrl() {
		return mNotifyUrl;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.mNotifyUrl = notifyUrl;
	}
	
	public String getCallbackURL() {
		return mCallbackUrl;
	}
	public String getCallbackOrderID() {
		return mCallbackID;
	}
	public void setCallbackId(String id){
		 mCallbackID = id;
	}
	public void setCallbackURL(String url) {
		this.mCallbackUrl = url;
	}
		
}
