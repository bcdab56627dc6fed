/* Stand-in for the 7477 channel SDK, which can't be had here. */
package com.sdk7477.api;

public class PayResult {
	private final String mMsg;

	PayResult(String msg) {
		mMsg = msg;
	}

	public String getMsg() {
		return mMsg;
	}

	@Override
	public String toString() {
		return "PayResult{msg=" + mMsg + "}";
	}
}
