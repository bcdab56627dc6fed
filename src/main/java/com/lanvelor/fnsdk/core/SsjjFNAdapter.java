/*
 * Sets the contract a channel adapter meets: a feature query, init, sign-in and sign-out, payment,
 * game-progress reports and exit, each answered through a listener. Login, logout and switchUser
 * take no listener, so their results can reach the game only through the one registered with
 * setUserListener. That makes registering it before signing in part of the contract. The activity
 * and lifecycle hooks are concrete and empty, so an adapter overrides only the ones its channel
 * SDK needs.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * What the FN layer calls on a platform; each platform's adapter bridges it to its channel SDK.
 */
public abstract class SsjjFNAdapter {
	public abstract boolean isSurportFunc(String tag);

	public abstract void init(Activity activity, SsjjFNInitListener initListener);

	public abstract void setUserListener(SsjjFNUserListener listener);

	public abstract void login(Activity activity);

	public abstract void logout(Activity activity);

	public abstract void switchUser(Activity activity);

	public abstract void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener listener);

	public abstract void logLoginFinish(String userId);

	public abstract void logSelectServer(String roleLevel, String userName, String serverId);

	public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

	public abstract void logRoleLevel(String roleLevel, String serverId);

	public abstract void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName);

	public abstract void exit(SsjjFNExitListener listener);

	public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

	/**
	 * The hooks from here on do nothing by default. An adapter whose channel SDK must see these
	 * activity events overrides just those hooks.
	 */
	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Helper for isSurportFunc that scans the tags in order with equals. For example,
	 * isIn("logout", "logout", "showPlatformExitDialog") is true. A null tag gives false, but a
	 * null entry in tags throws.
	 */
	protected boolean isIn(String tag, String... tags) {
		for (String t : tags) {
			if (t.equals(tag)) {
				return true;
			}
		}
		return false;
	}
}
