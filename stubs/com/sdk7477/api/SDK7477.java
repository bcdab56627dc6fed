/*
 * Stand-in for the 7477 channel SDK, a sign-in and billing service that can't be had here:
 * a dialog signs in by account name, and payment always answers unpaid.
 */
package com.sdk7477.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

public class SDK7477 {
	public static final String TAG = "SDK7477";
	protected static SDK7477 sInstance = new SDK7477();

	private LogoutListener mLogoutListener;
	private LoginResult mUser;

	public static SDK7477 getInstance() {
		return sInstance;
	}

	public void init(Activity activity, String appId, String appKey, String tgKey, String platformTag, String umengKey,
			String touTiaoAppName, int touTiaoAppId, InitListener listener) {
		Log.i(TAG, "init appId=" + appId + " platformTag=" + platformTag);
		listener.onInitComplete();
	}

	public void setLogoutListener(LogoutListener listener) {
		mLogoutListener = listener;
	}

	public void login(Activity activity, final CallbackListener<LoginResult> listener) {
		final EditText account = new EditText(activity);
		account.setHint("账号");
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String name = account.getText().toString().trim();
				if (which != DialogInterface.BUTTON_POSITIVE) {
					listener.callback(2002, new LoginResult(null, null, null, null, "取消登录"));
				} else if (name.isEmpty()) {
					listener.callback(2001, new LoginResult(null, null, null, null, "请输入账号"));
				} else {
					mUser = new LoginResult(name, name, name, UUID.randomUUID().toString(), "登录成功");
					listener.callback(2000, mUser);
				}
			}
		};
		new AlertDialog.Builder(activity).setTitle("7477 登录").setView(account).setCancelable(false)
				.setPositiveButton("登录", click).setNegativeButton("取消", click).show();
	}

	public void logout(Activity activity) {
		if (mUser == null) {
			mLogoutListener.onLogoutError("当前未登录");
			return;
		}
		mUser = null;
		mLogoutListener.onLogoutSuccess();
	}

	public void payment(Activity activity, int skuId, String goodsName, String goodsID, int carryAmount, String attach,
			String notifyUrl, CallbackListener<PayResult> listener) {
		Log.i(TAG, "payment skuId=" + skuId + " goodsID=" + goodsID + " attach=" + attach);
		listener.callback(2001, new PayResult("未支付，attach=" + attach));
	}

	public void exitApp(Activity activity, final CallbackListener<String> listener) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.callback(which == DialogInterface.BUTTON_POSITIVE ? 2000 : 2002, null);
			}
		};
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？").setCancelable(false)
				.setPositiveButton("退出", click).setNegativeButton("取消", click).show();
	}

	public void showBulletin(Activity activity) {
		Log.i(TAG, "showBulletin");
	}

	public void playerInfo(Activity activity, String roleName, int level) {
		Log.i(TAG, "playerInfo roleName=" + roleName + " level=" + level);
	}

	public void resume(Activity activity) {
		Log.i(TAG, "resume");
	}

	public void pause(Activity activity) {
		Log.i(TAG, "pause");
	}

	public void destroy(Activity activity) {
		Log.i(TAG, "destroy");
	}
}
