package com.aliyun.pay.order;

import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Stand-in for the OS pay SDK, which can't be had here: builds the order string from its values
 * and signs it as the MD5 of the order string and the merchant key.
 */
public class YunOSOrderManager {

	private String order;
	private String sign;

	public void GenerateOrder(String prikey, String partner, String productId, String product,
			String price, String notifyUrl, String orderId) {
		order = "partner=" + encode(partner) + "&out_trade_no=" + encode(orderId) + "&product_id="
				+ encode(productId) + "&subject=" + encode(product) + "&total_fee=" + encode(price)
				+ "&notify_url=" + encode(notifyUrl);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest((order + prikey).getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			sign = hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String getOrder() {
		return order;
	}

	public String getSign() {
		return sign;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
