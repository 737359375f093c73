/*
 * Static helpers: one reports whether a network is connected, and the others open a Play Store
 * page for a package. The market scheme is tried first, and the web page is the fallback.
 */
package com.king.world.game.musical.ringtone.exit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class AppClass {

	/**
	 * Whether the device has a connected network.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, and that case reads as
		// offline.
		return info != null && info.isConnected();
	}

	/**
	 * Opens this app's own store page.
	 */
	public static void RateApp(Activity activity) {
		// Uses the running package's own name, so the page shown is always this app's.
		openStorePage(activity, activity.getPackageName());
	}

	/**
	 * The market: scheme first; when no app takes it, the web store URL for the same package.
	 */
	public static void openStorePage(Activity activity, String package_name) {
		try {
			// ActivityNotFoundException is thrown when no installed app resolves the market
			// scheme, and only then is the web URL started.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
		} catch (ActivityNotFoundException ex) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
		}
	}
}
