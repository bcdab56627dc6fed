/*
 * Bridges the generic FN adapter interface to the SDK7477 client. The FN layer calls init, login,
 * pay and the log hooks. Each hook forwards to SDK7477 and reports back through the FN listeners.
 * init must run first, because its completion registers the SDK logout listener. setUserListener
 * must be called before any login or logout result arrives, since mUserListener is used without a
 * check. Session state (login flag, uid, last activity, role and server fields) is kept in fields
 * and reused later by payment, role reporting, the exit dialog and the lifecycle forwards.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sdk7477.api.CallbackListener;
import com.sdk7477.api.InitListener;
import com.sdk7477.api.LoginResult;
import com.sdk7477.api.LogoutListener;
import com.sdk7477.api.PayResult;
import com.sdk7477.api.SDK7477;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapter7477 extends SsjjFNAdapter {
	private SsjjFNUserListener mUserListener;
	private Activity mActivity;
	/**
	 * Set true on a 2000 login result and false on SDK logout success. It is volatile because it
	 * is written from SDK callbacks and read inside the UI-thread login runnable.
	 */
	private volatile boolean isLogin = false;

	/**
	 * Current player uid: taken from a successful login, overwritten by a non-blank logLoginFinish
	 * id, and passed to the log manager's server and role events.
	 */
	private String mUid;
	
	private String mFNSDKOrderId = "";

	/**
	 * The role and server fields are filled by the log hooks and read by submitUserInfo.
	 * mRoleLevel starts at "1", so a report made before any level event still parses.
	 */
	private String mRoleId = "";
	private String mRoleName = "";
	private String mRoleLevel = "1";
	private String mServerId = "";
	private String mServerName = "";

	FNAdapter7477() {
		// Copies the platform ids into the shared FNConfig statics, which toUser later writes into
		// each user's ext JSON.
		FNConfig.fn_gameId = FNConfig7477.fn_gameId;
		FNConfig.fn_platformId = FNConfig7477.fn_platformId;
		FNConfig.fn_platformTag = FNConfig7477.fn_platformTag;
	}

	@Override
	public boolean isSurportFunc(String tag) {
		return isIn(tag, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showPlatformExitDialog);
	}

	@Override
	public void init(final Activity activity, final SsjjFNInitListener initListener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// mActivity is kept for showPlatformExitDialog and the lifecycle forwards, which
				// take no activity argument; it is set inside the runnable, so only after the UI
				// thread runs it.
				mActivity = activity;
				SsjjFNLogManager.getInstance().logAppOpen(activity);
				SsjjFNSplashManager.showSplash(activity);
				SDK7477.getInstance().init(activity, FNConfig7477.appId, FNConfig7477.appKey,
						FNConfig7477.tgKey, FNConfig7477.platformTag,FNConfig7477.umengKey,
						FNConfig7477.touTiaoAppName,FNConfig7477.touTiaoAppId, new InitListener() {
					@Override
					public void onInitComplete() {
						// Registered inside the init completion and before initListener.onSucceed,
						// so it is in place once the FN layer sees init succeed.
						SDK7477.getInstance().setLogoutListener(new LogoutListener() {
							@Override
							public void onLogoutSuccess() {
								isLogin = false;
								mUserListener.onLogout();
							}

							@Override
							public void onLogoutError(String msg) {
								mUserListener.onLogoutException(msg);
							}
						});
						initListener.onSucceed();
					}
				});

			}
		});
	}

	@Override
	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	@Override
	public void login(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNLogManager.getInstance().logBeforeLogin();
				mActivity = activity;
				// A second login while isLogin is true only shows a toast; SDK7477 is not called
				// and no user-listener callback fires.
				if (isLogin) {
					Toast.makeText(activity, "您已登录，请勿重复登录", Toast.LENGTH_SHORT).show();
					return;
				}

				SDK7477.getInstance().login(activity, new CallbackListener<LoginResult>() {
					@Override
					public void callback(int code, LoginResult data) {
						if (data != null) {
							LogUtil.i("Login result: " + data.toString());

							// Codes 2000, 2001 and 2002 map to success, failure and cancel; any
							// other code with non-null data reaches no listener.
							if (code == 2000) {
								isLogin = true;
								SsjjFNUser user = toUser(data);
								mUid = user.uid;
								mUserListener.onLoginSucceed(user);
								// The bulletin is shown only after the FN listener has received
								// the user.
								SDK7477.getInstance().showBulletin(activity);
							} else if (code == 2001) {
								mUserListener.onLoginFailed(data.getMsg());
							} else if (code == 2002) {
								mUserListener.onLoginCancel();
							}
						} else {
							mUserListener.onLoginFailed("Callback data is null!");
						}
					}
				});
			}
		});
	}

	// Convert the SDK login result to the generic user.
	private SsjjFNUser toUser(LoginResult data) {
		// ext carries the raw SDK fields plus the FN platform and game ids as a JSON string. A
		// JSONException is only printed, so the user is still returned with whatever keys were put
		// before it.
		JSONObject ext = new JSONObject();
		String uid = data.getUid();
		String name = data.getUserName();
		String nickName = data.getNickName();
		String token = data.getToken();

		try {
			ext.put("uid", uid);
			ext.put("name", name);
			ext.put("nickName", nickName);
			ext.put("token", token);

			ext.put("sdkVersion", "1.8.21");
			ext.put("fnpid", FNConfig.fn_platformId);
			ext.put("fngid", FNConfig.fn_gameId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		SsjjFNUser user = new SsjjFNUser();
		user.uid = uid;
		user.name = name;
		user.ext = ext.toString();
		return user;
	}

	@Override
	public void logout(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDK7477.getInstance().logout(activity);
			}
		});
	}

	@Override
	public void switchUser(final Activity activity) {

	}

	@Override
	public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mActivity = activity;
				// An FN order id is requested first, and the SDK payment starts only from
				// onCompleted; an order-id exception goes straight to listener.onFailed.
				SsjjFNLogManager.getInstance().getOrderId(productInfo.uid,productInfo.serverId,productInfo.price,productInfo.callbackInfo,new SsjjFNOrderListener(){

					@Override
					public void onException(SsjjFNException e) {
						Log.d("mFNSDKOrderId",e.getMessage());
						listener.onFailed(e.getMessage());
					}

					@Override
					public void onCompleted(Bundle values) {
						mFNSDKOrderId = values.getString("orderId")+"_"+productInfo.uid;
				
						// Takes the text before the first underscore of mFNSDKOrderId.
						String orderId = mFNSDKOrderId.split("_")[0];
						// For orderId "A1", callbackInfo "cb", serverId "s1" and uid "u9", this
						// gives "A1c__cbs__s1u__u9".
						String cp_order_id = orderId+"c__"+productInfo.callbackInfo+"s__"+productInfo.serverId+"u__"+productInfo.uid;
				
						int amount = 0;
						try {
							// price must be a whole-number string: "6" gives 6, while "6.00"
							// throws, reports the failure and skips the payment.
							amount = Integer.parseInt(productInfo.price);
						} catch (NumberFormatException e) {
							e.printStackTrace();
							listener.onFailed("金额格式不正确，price=" + productInfo.price);
							return;
						}

						String goodsName = productInfo.productName;
						int carryAmount = productInfo.rate;
						String notifyUrl = "0";

						SDK7477.getInstance().payment(activity, amount, goodsName, orderId, carryAmount, cp_order_id, notifyUrl, new CallbackListener<PayResult>() {
							@Override
							public void callback(int code, PayResult data) {
								if (data != null) {
									LogUtil.i("Login result: " + data.toString());
								}
								// Uses the same code mapping as login; on 2001 with null data the
								// message falls back to "Pay fail".
								if (code == 2000) {
									listener.onSucceed();
								} else if (code == 2001) {
									String msg = "Pay fail";
									if (data != null) {
										msg = data.getMsg();
									}
									listener.onFailed(msg);
								} else if (code == 2002) {
									listener.onCancel();
								}
							}
						});
					}
				});
			}
		});
	}

	@Override
	public void logLoginFinish(String userId) {
		// A null or blank id leaves mUid as is, yet it is still forwarded to the log manager.
		if (userId != null && userId.trim().length() > 0) {
			mUid = userId;
		}

		SsjjFNLogManager.getInstance().logLoginFinish(userId);
	}

	@Override
	public void logSelectServer(String roleLevel, String userName, String serverId) {
		mRoleLevel = roleLevel;
		mServerId = serverId;

		// Sends the stored mUid as the user id; it stays null until a login or logLoginFinish sets
		// it.
		SsjjFNLogManager.getInstance().logSelectServer(roleLevel,mUid,userName,serverId);
	}

	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		mRoleId = roleId;
		mRoleName = roleName;
		mServerId = serverId;
		mServerName = serverName;

		SsjjFNLogManager.getInstance().logCreateRole(roleName,mUid,serverId);

		// Role creation, level change and entering the game each push the latest role name and
		// level to SDK7477 through submitUserInfo.
		submitUserInfo();
	}

	@Override
	public void logRoleLevel(String roleLevel, String serverId) {
		mRoleLevel = roleLevel;
		mServerId = serverId;

		SsjjFNLogManager.getInstance().logRoleLevel(roleLevel,mUid,serverId);
		submitUserInfo();
	}

	@Override
	public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		mRoleId = roleId;
		mRoleName = roleName;
		mRoleLevel = roleLevel;
		mServerId = serverId;
		mServerName = serverName;

		// Unlike the other hooks, entering the game sends nothing to the log manager; it only
		// refreshes the stored role and reports it.
		submitUserInfo();
	}

	@Override
	public void exit(SsjjFNExitListener listener) {
		// Completes at once without asking SDK7477; the platform exit goes through
		// showPlatformExitDialog instead.
		listener.onCompleted();
	}

	@Override
	public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
		// Uses the activity stored by the last init, login or pay. Codes other than 2000 and 2002
		// reach neither listener method.
		SDK7477.getInstance().exitApp(mActivity, new CallbackListener<String>() {
			@Override
			public void callback(int code, String data) {
				if (2000 == code) {
					listener.onExit();
				} else if (2002 == code) {
					listener.onCancel();
				}
			}
		});
	}

	/**
	 * A non-numeric or null mRoleLevel (for example "abc") is swallowed and level 1 is sent, so a
	 * bad level never stops the report.
	 */
	private void submitUserInfo() {
		int level = 1;
		try {
			level = Integer.parseInt(mRoleLevel);
		} catch (Exception e) {
		}
		SDK7477.getInstance().playerInfo(mActivity, mRoleName, level);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume, pause and destroy are forwarded with the stored mActivity, that is, whichever
		// activity last passed through init, login or pay.
		SDK7477.getInstance().resume(mActivity);
	}

	@Override
	public void onPause() {
		super.onPause();
		SDK7477.getInstance().pause(mActivity);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SDK7477.getInstance().destroy(mActivity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
