/*
 * Checks each adapter job against the 7477 SDK classes under Robolectric. Results are read from
 * three places: the Printer's recorded callbacks, the toasts and dialogs raised, and the lines the
 * SDK logged under its tag. Every test starts from a fresh SDK instance and an adapter that
 * already has the listener and has been initialised, so init's onSucceed is recorded first.
 */
package com.lanvelor.fnsdk.platform;

import static com.lanvelor.fnsdk.platform.FNAdapter7477Example.click;
import static com.lanvelor.fnsdk.platform.FNAdapter7477Example.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.sdk7477.api.CallbackListener;
import com.sdk7477.api.PayResult;
import com.sdk7477.api.SDK7477;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FNAdapter7477Test {
	private Activity mActivity;
	private FNAdapter7477 mAdapter;
	private final FNAdapter7477Example.Printer mCalls = new FNAdapter7477Example.Printer();

	@Before
	public void setUp() {
		// Replaces the object SDK7477.getInstance returns with a new one, so each test starts with
		// nobody signed in.
		new SDK7477() {
			{
				sInstance = this;
			}
		};
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mAdapter = new FNAdapter7477();
		mAdapter.setUserListener(mCalls);
		mAdapter.init(mActivity, mCalls);
	}

	/**
	 * If nothing has been recorded yet, get(-1) throws.
	 */
	private String last() {
		return mCalls.calls.get(mCalls.calls.size() - 1);
	}

	/**
	 * Returns the message of the newest log entry under the SDK's tag; throws if the SDK has
	 * logged nothing.
	 */
	private String lastSdkLog() {
		return ShadowLog.getLogsForTag(SDK7477.TAG).get(ShadowLog.getLogsForTag(SDK7477.TAG).size() - 1).msg;
	}

	private void pay(String price) {
		mAdapter.pay(mActivity, FNAdapter7477Example.product("u1", "9", "cb1", price), mCalls);
	}

	@Test
	public void initSucceedsAndShowsSplash() {
		assertEquals("[onSucceed]", mCalls.calls.toString());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void loginGivesUserOnceOnly() throws Exception {
		login(mAdapter, mActivity, "alice");
		assertEquals("alice alice", mCalls.user.uid + " " + mCalls.user.name);
		JSONObject ext = new JSONObject(mCalls.user.ext);
		// The token is random on each login, so it is only checked for being non-empty. It is
		// removed before the exact comparison, which also depends on the order the keys were
		// written.
		assertFalse(ext.remove("token").toString().isEmpty());
		assertEquals("{\"uid\":\"alice\",\"name\":\"alice\",\"nickName\":\"alice\",\"sdkVersion\":\"1.8.21\","
				+ "\"fnpid\":\"752\",\"fngid\":\"YOUR_FN_GAME_ID\"}", ext.toString());
		// A second login while signed in only shows a toast. The call count stays at two: init
		// plus the first login.
		mAdapter.login(mActivity);
		assertEquals("您已登录，请勿重复登录", ShadowToast.getTextOfLatestToast());
		assertEquals(2, mCalls.calls.size());
	}

	@Test
	public void loginRefusedOrCancelled() {
		login(mAdapter, mActivity, "");
		assertEquals("onLoginFailed 请输入账号", last());
		mAdapter.login(mActivity);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("onLoginCancel", last());
	}

	@Test
	public void logout() {
		mAdapter.logout(mActivity);
		assertEquals("onLogoutException 当前未登录", last());
		login(mAdapter, mActivity, "alice");
		mAdapter.logout(mActivity);
		assertEquals("onLogout", last());
		login(mAdapter, mActivity, "bob");
		// No toast means the logout cleared the signed-in state, so bob's login was not refused as
		// a repeat.
		assertNull(ShadowToast.getLatestToast());
		assertEquals("bob", mCalls.user.uid);
	}

	@Test
	public void pay() {
		pay("6");
		// The failure message carries the attach string the adapter built: digits, then the
		// product's callbackInfo, serverId and uid, each after its marker.
		assertTrue(last(), last().matches("onFailed .*attach=\\d+c__cb1s__9u__u1"));
		pay("6.5");
		// A fractional price fails, and the message echoes the price.
		assertEquals("onFailed 金额格式不正确，price=6.5", last());
		// Swapping in an SDK whose payment answers code 2000 shows that this code maps to
		// onSucceed.
		new SDK7477() {
			{
				sInstance = this;
			}

			@Override
			public void payment(Activity activity, int skuId, String goodsName, String goodsID, int carryAmount,
					String attach, String notifyUrl, CallbackListener<PayResult> listener) {
				listener.callback(2000, null);
			}
		};
		pay("6");
		assertEquals("onSucceed", last());
	}

	@Test
	public void supportsLogoutAndExitDialogOnly() {
		assertTrue(mAdapter.isSurportFunc(SsjjFNTag.FUNC_logout));
		assertTrue(mAdapter.isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog));
		assertFalse(mAdapter.isSurportFunc("switchUser"));
	}

	@Test
	public void enterGameSendsLevelWithFallback() {
		mAdapter.logEnterGame("r1", "勇者", "12", "9", "一区");
		assertEquals("playerInfo roleName=勇者 level=12", lastSdkLog());
		mAdapter.logEnterGame("r1", "勇者", "abc", "9", "一区");
		// A level that does not parse as an integer is sent as 1.
		assertEquals("playerInfo roleName=勇者 level=1", lastSdkLog());
	}

	@Test
	public void exit() {
		// exit reports onCompleted straight away, with no click needed.
		mAdapter.exit(mCalls);
		assertEquals("onCompleted", last());
		mAdapter.showPlatformExitDialog(mCalls);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("onExit", last());
		mAdapter.showPlatformExitDialog(mCalls);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("onCancel", last());
	}

	@Test
	public void lifecycleReachesSdk() {
		mAdapter.onResume();
		assertEquals("resume", lastSdkLog());
		mAdapter.onPause();
		assertEquals("pause", lastSdkLog());
		mAdapter.onDestroy();
		assertEquals("destroy", lastSdkLog());
	}
}
