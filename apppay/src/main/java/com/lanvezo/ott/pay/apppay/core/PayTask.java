/*
 * Payment task contract: start the flow, later notify its outcome.
 */
package com.lanvezo.ott.pay.apppay.core;

public interface PayTask {
	public void start();
	
	public void notifyStatus(String returnCode, String tradeNo, String gatewayCode);
}
