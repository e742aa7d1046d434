/*
 * Builds a one-line user-agent suffix from the app version, Android release, default language,
 * device brand and model, network type and screen size.
 */
package com.caldebex.fotor.webview;

import android.os.Build;

import com.blankj.utilcode.util.ScreenUtils;
import com.caldebex.fotorsdk.connectivity.NetworkManager;

import java.util.Locale;

public class UserAgentHelper {

	public static String buildUserAgentSuffix() {

		String OSVerName = Build.VERSION.RELEASE;
        // Any network status other than WIFI or MOBILE keeps "NONE".
        String netType = "NONE";
		NetworkManager.NetworkStatus status = NetworkManager.getInstance().getNetworkStatus();
		if (status == NetworkManager.NetworkStatus.WIFI) {
			netType = "WIFI";
		} else if (status == NetworkManager.NetworkStatus.MOBILE) {
			// Every mobile connection reports "4G", whatever its real generation.
			netType = "4G";
        }
        // Screen is width then height, for example "1080x2340".
        return String.format(
                "Fotor/%s (Android; %s; %s; %s; network=%s; screen=%s)",
                com.blankj.utilcode.util.AppUtils.getAppVersionName(), OSVerName, Locale.getDefault().getLanguage(),
                Build.BRAND + " " + Build.MODEL, netType, ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());
    }
}
