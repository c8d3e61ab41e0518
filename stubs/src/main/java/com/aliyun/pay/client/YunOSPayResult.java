package com.aliyun.pay.client;

/** Stand-in for the OS pay SDK, which can't be had here: the answer of the pay client. */
public class YunOSPayResult {

	private final boolean paid;
	private final String feedback;

	public YunOSPayResult(boolean paid, String feedback) {
		this.paid = paid;
		this.feedback = feedback;
	}

	public boolean getPayResult() {
		return paid;
	}

	public String getPayFeedback() {
		return feedback;
	}
}
