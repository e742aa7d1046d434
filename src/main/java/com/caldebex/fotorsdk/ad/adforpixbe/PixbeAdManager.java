/*
 * Process-wide singleton that gates Pixbe ads on the device region and hands them to the UI. Every
 * accessor reads the shared response field and returns null or an empty list while that field is
 * null. Ads stay hidden unless the first system locale, or the default locale on older Android,
 * has country CN. The publish dialog is throttled per calendar day through a SharedPreferences
 * counter, and a tap on it calls reportDeviceIds.
 */
package com.caldebex.fotorsdk.ad.adforpixbe;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import androidx.fragment.app.FragmentManager;

import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ApiRequests;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.preference.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.openudid.OpenUDID_manager;

public class PixbeAdManager {
    private FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger("PixbeAdManager", FotorLoggerFactory.LoggerType.CONSOLE);
    private PixbeAdResp response;
    
    public static PixbeAdManager getInstance() {
        return InstanceHolder.instance;
    }
    
    /**
     * On Android 7.0 and later this reads the first entry of the system configuration's locale
     * list, and an empty list counts as not CN; earlier versions read the default Locale.
     */
    private boolean isChinaRegion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleListCompat lc = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
            if (!lc.isEmpty()) {
                return TextUtils.equals(lc.get(0).getCountry(), "CN");
            } else {
                logger.info("未获取到地区，不显示");
                return false;
            }
        } else {
            String country = Locale.getDefault().getCountry();
            logger.info("地区，7.0以下 = " + country);
            return TextUtils.equals(country, "CN");
        }
    }
    
    @Nullable
    public PixbeAdResp.PixbeAdInfo getEditAdInfo() {
        if (response == null || response.getEditAd() == null || !isChinaRegion()) {
            return null;
        }
        return response.getEditAd();
    }
    
    /**
     * Never returns null: it gives an empty list when the response is missing or the region is not
     * CN, otherwise every type-1 entry.
     */
    public List<PixbeAdResp.PixbeAdInfo> getMissionsAds() {
        if (response == null || !isChinaRegion()) {
            return new ArrayList<>();
        }
        return response.getMissionsAd();
    }
    
    /**
     * Posts gfid, the hashed device id and the OpenUDID as a raw request, and ignores both success
     * and failure.
     */
    public void reportDeviceIds(Context context, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("gfid", PreferenceUtils.getGfid(context));
        params.put("idfa", DeviceIdUtil.getDeviceId(context));
        params.put("idfd", OpenUDID_manager.getOpenUDID());
        ApiRequests.postRawRequest(context, params, new ApiCenter.Callback2<String>() {
            @Override
            public void onSuccessed(String result) {
            }
            
            @Override
            public void onFailure(String error) {
            }
        });
    }
    
    public void showPublishAdDialog(Context context, FragmentManager fm, String tag) {
        if (response == null || response.getPublishAd() == null) {
            logger.info("广告未加载成功，不显示弹窗广告。");
            return;
        }

        if (!isChinaRegion()) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("pixbeAd", Context.MODE_PRIVATE);
        //日期变化时重置计数，每3次显示一次
        String oldDate = sp.getString("showTime", "");
        // The date string comes from the default-locale date format, so a new day is detected by
        // string comparison and the counter restarts at 1 on that day's first call.
        String currentDate = SimpleDateFormat.getDateInstance().format(new Date());
        if (!TextUtils.equals(currentDate, oldDate)) {
            sp.edit().putInt("pxbeePublishAdDialog", 1).apply();//按顺序,第1次显示
            sp.edit().putString("showTime", currentDate).apply();
        }
        logger.info("当天时间 = " + currentDate);
        int count = sp.getInt("pxbeePublishAdDialog", 1);
        // Shows on counts 1, 4, 7 and so on: the day's first call has count 1 and is shown, the
        // next two (2 and 3) are skipped, and the fourth shows again.
        if (count % 3 == 1) {
            PixbeAdResp.PixbeAdInfo publishAd = response.getPublishAd();
            PixbePublishAdDialog dialog = new PixbePublishAdDialog();
            Bundle args = new Bundle();
            args.putString("imageUrl", publishAd.getImageUri());
            args.putString("targetUrl", publishAd.getTargetUri());
            dialog.setArguments(args);
            dialog.show(fm, tag);
        }
        // The counter advances on every call that got past the checks above, whether or not the
        // dialog appeared.
        sp.edit().putInt("pxbeePublishAdDialog", count + 1).apply();
    }
    
    public int getRequestTag() {
        return -872;
    }
    
    private PixbeAdManager() {
    }
    
    /**
     * The holder is initialised on the first getInstance call, so JVM class initialisation creates
     * the singleton lazily and only once.
     */
    private static class InstanceHolder {
        private static final PixbeAdManager instance = new PixbeAdManager();
    }
    
}
