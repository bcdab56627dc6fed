/*
 * Records SDK events as Android log lines and hands out order ids from one process-wide counter.
 * Every report goes through log, which writes the event name and then its values; nothing is sent
 * anywhere else.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import java.util.Arrays;

public class SsjjFNLogManager {
	private static final SsjjFNLogManager sInstance = new SsjjFNLogManager();

	/**
	 * Seeded from the clock when the class loads and only incremented afterwards. If the clock
	 * read 1000 at load, the ids are "1001", then "1002".
	 */
	private long mLastOrderId = System.currentTimeMillis();

	public static SsjjFNLogManager getInstance() {
		return sInstance;
	}

	private void log(String event, String... values) {
		LogUtil.i(event + " " + Arrays.toString(values));
	}

	public void logAppOpen(Activity activity) {
		log("appOpen", activity.getClass().getName());
	}

	public void logBeforeLogin() {
		log("beforeLogin");
	}

	public void logLoginFinish(String userId) {
		log("loginFinish", userId);
	}

	public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
		log("selectServer", roleLevel, uid, userName, serverId);
	}

	public void logCreateRole(String roleName, String uid, String serverId) {
		log("createRole", roleName, uid, serverId);
	}

	public void logRoleLevel(String roleLevel, String uid, String serverId) {
		log("roleLevel", roleLevel, uid, serverId);
	}

	/**
	 * Calls onCompleted with a new numeric "orderId" before it returns.
	 */
	public synchronized void getOrderId(String uid, String serverId, String price, String callbackInfo, SsjjFNOrderListener listener) {
		// The pre-increment runs under this method's lock, so concurrent callers get distinct ids.
		// The listener runs on the calling thread, and onException is never called.
		String orderId = String.valueOf(++mLastOrderId);
		log("order", orderId, uid, serverId, price, callbackInfo);
		Bundle values = new Bundle();
		values.putString("orderId", orderId);
		listener.onCompleted(values);
	}
}
