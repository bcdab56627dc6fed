/*
 * Runs one whole game session against the adapter under Robolectric: init, sign-in through the
 * channel dialog, an enter-game report, a payment, the exit dialog and logout. A single Printer
 * acts as every listener, printing and recording each callback in order. ShadowLog echoes log
 * lines to standard output, so the SDK's own messages appear between the callbacks. The helpers
 * drive dialogs the way a user would, and FNAdapter7477Test reuses them.
 */
package com.lanvelor.fnsdk.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The game's part: creates the adapter and calls each job, printing what every listener gets. */
@RunWith(RobolectricTestRunner.class)
public class FNAdapter7477Example {
	/**
	 * Methods with the same name in several listener interfaces are a single method here. So
	 * onSucceed records both init and payment success, and onCancel records both a cancelled
	 * payment and a cancelled exit dialog.
	 */
	static class Printer implements SsjjFNUserListener, SsjjFNInitListener, SsjjFNPayListener, SsjjFNExitListener, SsjjFNExitDialogListener {
		final List<String> calls = new ArrayList<>();
		/**
		 * Holds the user from the most recent onLoginSucceed; it stays null until a login
		 * succeeds.
		 */
		SsjjFNUser user;

		void got(String call) {
			System.out.println("==> " + call);
			calls.add(call);
		}

		public void onLoginSucceed(SsjjFNUser user) {
			this.user = user;
			got("onLoginSucceed " + user.ext);
		}

		public void onLoginFailed(String msg) {
			got("onLoginFailed " + msg);
		}

		public void onLoginCancel() {
			got("onLoginCancel");
		}

		public void onLogout() {
			got("onLogout");
		}

		public void onLogoutException(String msg) {
			got("onLogoutException " + msg);
		}

		public void onSucceed() {
			got("onSucceed");
		}

		public void onFailed(String msg) {
			got("onFailed " + msg);
		}

		public void onCancel() {
			got("onCancel");
		}

		public void onCompleted() {
			got("onCompleted");
		}

		public void onExit() {
			got("onExit");
		}
	}

	/**
	 * Idling the main looper lets work the click posted there finish before the caller checks
	 * results, including the dialog's listener call.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Assumes adapter.login has just opened a new dialog whose view is the account field.
	 */
	static void login(FNAdapter7477 adapter, Activity activity, String account) {
		adapter.login(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		click(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	static SsjjFNProduct product(String uid, String serverId, String callbackInfo, String price) {
		SsjjFNProduct product = new SsjjFNProduct();
		product.uid = uid;
		product.serverId = serverId;
		product.callbackInfo = callbackInfo;
		product.price = price;
		product.productName = "60元宝";
		return product;
	}

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FNAdapter7477 adapter = new FNAdapter7477();
		Printer printer = new Printer();
		adapter.setUserListener(printer);
		adapter.init(activity, printer);
		login(adapter, activity, "alice");
		adapter.logEnterGame("r1", "勇者", "12", "9", "一区");
		adapter.pay(activity, product("alice", "9", "cb1", "6"), printer);
		adapter.showPlatformExitDialog(printer);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		adapter.logout(activity);
	}
}
