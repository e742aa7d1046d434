/*
 * Fallback ad built entirely from SDK resources, with texts and drawables read through the static
 * ToastUtils.appContext, which must be set before any getter runs. Its click action opens an
 * installed app by package name. If that package has no launch intent, it opens the store details
 * page for the package instead.
 */
package com.caldebex.fotorsdk.ad.admob;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.paid.ToastUtils;

public class GoArtDefaultAd extends AdWidget {

    @Override
    public void onShow() {

    }

    @Override
    public int getAdType() {
        return 3;
    }

    @Override
    public CharSequence getButtonText() {
        return ToastUtils.appContext.getString(R.string.fotor_ad_widget_default_button_active);
    }

    @Override
    public Drawable getBanner() {
        return ContextCompat.getDrawable(ToastUtils.appContext, R.drawable.fotor_ad_edit_add_banners_goart);
    }

    @Override
    public CharSequence getContent() {
        return ToastUtils.appContext.getString(R.string.fotor_ad_widget_default_content);
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(ToastUtils.appContext, R.drawable.fotor_ad_edit_add_icons_goart);
    }

    @Override
    public CharSequence getHeaderText() {
        return ToastUtils.appContext.getString(R.string.fotor_ad_widget_default_header_text);
    }


    @Nullable
    @Override
    public Runnable getClickAction() {
        // Returns a new Runnable on each call. Any exception while starting the activity, such as
        // no app handling the market URI, is caught and printed.
        return new Runnable() {
            @Override
            public void run() {
                //跳转GoArt
                try {
                    Intent intent = ToastUtils.appContext.getPackageManager().getLaunchIntentForPackage("com.caldebex.goart");
                    if (intent == null) {
                        //跳转到market上
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.caldebex.goart"));
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an
                        // application context rather than an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ToastUtils.appContext.startActivity(intent);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ToastUtils.appContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
