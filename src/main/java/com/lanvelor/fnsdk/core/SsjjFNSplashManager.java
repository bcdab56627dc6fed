/*
 * Shows a full-screen image over the activity and schedules its removal, then returns at once.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class SsjjFNSplashManager {
	/**
	 * Shows splash.png full screen over the activity for about two seconds.
	 */
	public static void showSplash(Activity activity) {
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The relative name resolves inside this class's package. If the resource is missing,
		// decodeStream gets null and returns null, leaving the dialog empty.
		image.setImageBitmap(BitmapFactory.decodeStream(SsjjFNSplashManager.class.getResourceAsStream("splash.png")));
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(image);
		dialog.show();
		// Nothing else closes the dialog; this main-looper task dismisses it after 2000 ms.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		}, 2000);
	}
}
