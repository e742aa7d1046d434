/*
 * Resolves a market-style URI to an installed app, its store page, or a web page. generateIntent
 * finds the package name or url from the shape of the URI and hands it to genPkgNameIntent or
 * genWebIntent.
 */
package com.caldebex.fotor.jump;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class MarketJumper extends BaseJumper {
    static final String PARAM_URL = "url";
    static final String PARAM_IDENTI = "identi";
    private static final String SYS_MARKET_URI_PREFIX = "market://details?id=";

    public MarketJumper(String action, JumpType type) {
        super(action, type);
    }

    @Nullable
    private Intent genPkgNameIntent(final Context context, final String pkgName) {
        if (TextUtils.isEmpty(pkgName)) return null;
        // 对于已安装的应用，则直接跳转到该应用页面
        final PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            // 否则跳转到 GP 商店
            final Uri marketUri = Uri.parse(SYS_MARKET_URI_PREFIX + pkgName);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(marketUri);
        }
        // setFlags replaces any flags already on the launch intent, leaving only NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Nullable
    private Intent genWebIntent(final String urlStr) {
        // The url is only checked for being non-empty; Uri.parse accepts any string.
        if (TextUtils.isEmpty(urlStr)) return null;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlStr));
        return intent;
    }

    @Override
    public Intent generateIntent(final Context context) {
        final List<String> paths = mUri.getPathSegments();
        // single path segment holding the package name, no query parameters
        if (paths.size() == 1 && mUri.getQueryParameterNames().size() == 0) {
            return genPkgNameIntent(context, paths.get(0));
        }

        // With no path segments, "identi" wins over "url" when both are set. Two or more segments,
        // or one segment plus any query parameter, return null.
        if (paths.size() == 0) {
            // package name passed in the "identi" query parameter
            final String pkgName = mUri.getQueryParameter(PARAM_IDENTI);
            if (!TextUtils.isEmpty(pkgName)) {
                return genPkgNameIntent(context, pkgName);
            }

            // web address passed in the "url" query parameter
            final String url = mUri.getQueryParameter(PARAM_URL);
            if (!TextUtils.isEmpty(url)) return genWebIntent(url);
        }
        return null;
    }

}
