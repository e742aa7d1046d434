/*
 * Process-wide store for camera, launch, guide, save-path and push-token settings, all kept in the
 * app's default SharedPreferences. The lazily built singleton resolves every key once from string
 * resources. Getters read with fallback defaults, and setters write with apply, which commits to
 * disk in the background. ImageSize values and lists are stored as Gson JSON strings, and reading
 * a list that holds an invalid size wipes both the list and the chosen resolution. Changing the
 * save path also notifies the SavePathListener objects in the list.
 */
package com.caldebex.fotor.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.preference.PreferenceManager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.utils.ImageSize;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SettingsManager {
    private static SettingsManager instance;

    private static final LoggerFactory.Logger logger = LoggerFactory.create(SettingsManager.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    private Context context;

    private final String keySupportPictureSize;
    private final String keyResolution;
    private final String keyStartupScreen;
    private final String keyLaunchType;
    private final String keyPullNotificationPeriod;
    private final String keyDevicePushToken;
    private final String keySavePath;
    private final String keyShowContestListGuide;
    private final String keyShowLongContestListGuide;
    private final String keyShowQuickUploadGuide;
    private final String keyUserClickNum;
    private final String keyDeviceMipushToken;
    private final String keyDeviceHwpushToken;
    private final String keyMiPushToken;

    /**
     * Sentinel for an unset launch type, so stored types must differ from it.
     */
    private final int defaultValue = -1;

    /**
     * Callbacks that setSavePath runs after each write.
     */
    private List<SavePathListener> listeners = new ArrayList<>();

    /**
     * App.instance must be set before the first getInstance call, since every key is looked up
     * from its resources here.
     */
    private SettingsManager() {
        context = App.instance;
        keySupportPictureSize = context.getString(R.string.setting_key_support_picture_size);
        keyResolution = context.getString(R.string.setting_key_resolution);
        keyStartupScreen = context.getString(R.string.setting_key_startup_screen);
        keyLaunchType = context.getString(R.string.setting_key_launch_type);
        keyPullNotificationPeriod = context.getString(R.string.setting_key_pull_notification_period);
        keyDevicePushToken = context.getString(R.string.setting_key_device_push_token);
        keySavePath = context.getString(R.string.setting_key_save_path);
        keyShowContestListGuide = context.getString(R.string.setting_key_show_contest_list_guide_item);
        keyShowLongContestListGuide = context.getString(R.string.setting_key_show_long_contest_list_guide_item);
        keyShowQuickUploadGuide = context.getString(R.string.key_show_quick_upload_contest_list_guide_item);
        keyUserClickNum = context.getString(R.string.setting_key_user_click_num);
        keyDeviceMipushToken = context.getString(R.string.setting_key_device_mipush_token);
        keyDeviceHwpushToken = context.getString(R.string.setting_key_device_hwpush_token);
        keyMiPushToken = context.getString(R.string.setting_key_mipush_token);
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    /**
     * Reads a flag that is false until something writes it.
     */
    public boolean isUserClickCounted() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(keyUserClickNum, false);
    }

    public final ImageSize getResolution() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // "{}" is the missing-value default, so both an absent key and a stored empty object
        // return null instead of an ImageSize with default fields.
        String size = prefs.getString(keyResolution, "{}");
        if ("{}".equals(size)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(size, ImageSize.class);
    }

    /**
     * Push tokens read as null until their setter has stored one.
     */
    public String getDeviceHwPushToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(keyDeviceHwpushToken, null);
    }

    public final int getLaunchType() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int launchType = prefs.getInt(keyLaunchType, defaultValue);
        // An unset type falls back to the startup-screen setting: enabled gives 0 and disabled
        // gives 1. A stored value, including 0, is returned as is. Example: with no key and the
        // startup screen stored as "false", the result is 1.
        if (launchType == defaultValue) {
            if (isStartupScreenEnabled()) {
                launchType = 0;
            } else {
                launchType = 1;
            }
        }
        return launchType;
    }

    public final String getSavePath() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(keySavePath, null);
    }

    public final List<ImageSize> getSupportPictureSizes() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String value = prefs.getString(keySupportPictureSize, null);
        List<ImageSize> sizes = null;
        if (value != null) {
            Gson gson = new GsonBuilder().create();
            // TypeToken captures the generic List<ImageSize> type, so Gson builds ImageSize
            // elements rather than maps.
            Type token = new TypeToken<List<ImageSize>>() {
            }.getType();
            sizes = gson.fromJson(value, token);
        }
        // A stored "[]" skips this check and comes back as an empty list, not null.
        // saveSupportPictureSizes can write one when every camera size had a zero side.
        if (sizes != null && !sizes.isEmpty()) {
            boolean isBad = false;
            for (ImageSize size : sizes) {
                if (!size.isValid()) {
                    isBad = true;
                    break;
                }
            }
            // One invalid entry discards everything: the stored sizes and the resolution are both
            // removed, so reads return null until sizes are saved again.
            if (isBad) {
                saveSupportPictureSizes(null);
                setResolution(null);
                sizes = null;
            }
        }

        return sizes;
    }

    public boolean isShowContestListGuide() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(keyShowContestListGuide, false);
    }

    public final boolean isStartupScreenEnabled() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The value is stored as a string. Boolean.valueOf gives true only for "true" in any
        // letter case, so a missing key reads as enabled and any other text reads as disabled.
        return Boolean.valueOf(prefs.getString(keyStartupScreen, "" + true));
    }

    public boolean isShowLongContestListGuide() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(keyShowLongContestListGuide, false);
    }

    public boolean isShowQuickUploadGuide() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(keyShowQuickUploadGuide, false);
    }

    public final void setResolution(ImageSize size) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        // Removing the key makes getResolution return null again.
        if (size == null) {
            editor.remove(keyResolution);
            editor.apply();
        } else {
            Gson gson = new Gson();
            String sizeStr = gson.toJson(size);
            editor.putString(keyResolution, sizeStr);
            editor.apply();
        }
    }

    public String getMiPushToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(keyMiPushToken, null);
    }

    public void setMiPushToken(String token) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(keyMiPushToken, token);
        editor.apply();
    }

    public void setDeviceHwPushToken(String token) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(keyDeviceHwpushToken, token);
        editor.apply();
    }

    public final void setLaunchType(int type) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(keyLaunchType, type);
        editor.apply();
    }

    public void setShowQuickUploadGuide(boolean isShow) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(keyShowQuickUploadGuide, isShow);
        editor.apply();
    }

    public final void setSavePath(final String path) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(keySavePath, path);
        editor.apply();
        // Listeners run on the calling thread right after apply, whose disk write may still be
        // pending. Each receives the same path, including null.
        for (SavePathListener listener : listeners) {
            listener.onSavePathChanged(path);
        }
    }

    public void setShowContestListGuide(boolean isShow) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(keyShowContestListGuide, isShow);
        editor.apply();
    }

    public void setShowLongContestListGuide(boolean isShow) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(keyShowLongContestListGuide, isShow);
        editor.apply();
    }

    public final void saveSupportPictureSizes(List<Camera.Size> sizes) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // A null or empty list removes the key, so getSupportPictureSizes then returns null.
        if (sizes != null && !sizes.isEmpty()) {
            List<ImageSize> imgSizes = new ArrayList<>();
            for (int i = 0; i < sizes.size(); i++) {
                Camera.Size size = sizes.get(i);
                // Sizes with a zero width or height are dropped. For example, [640x480, 0x0]
                // stores only 640x480.
                if (size.width == 0 || size.height == 0) {
                    continue;
                }

                ImageSize iSize = new ImageSize(size.width, size.height);
                imgSizes.add(iSize);
            }
            Gson gson = new Gson();
            String imgSizesStr = gson.toJson(imgSizes);
            editor.putString(keySupportPictureSize, imgSizesStr);
            editor.apply();
        } else {
            editor.remove(keySupportPictureSize);
            editor.apply();
        }
    }

    /**
     * Removes only the picture-size list and the resolution; the launch, guide, save-path and
     * token settings stay.
     */
    public synchronized void clearSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(keySupportPictureSize);
        editor.remove(keyResolution);
        editor.apply();
    }

    /**
     * Implemented by code that must react when setSavePath stores a new path.
     */
    public interface SavePathListener {
        void onSavePathChanged(String path);
    }
}
