package com.ixvevio.pay;

/**
 * The app's key and secret on the pay server: the key is sent as "key", the secret signs each
 * request.
 */
public final class PayCredentials {
	final String pid;
	final String apiKey;

	PayCredentials(String pid, String apiKey) {
		this.pid = pid;
		this.apiKey = apiKey;
	}
}
