/*
 * Persists the SDK's small settings and flags in Android SharedPreferences, spread over four
 * stores: the app's default preferences, the private file named by FOTOR_SDK_PREF that
 * getFotorSdkPreferences opens, and two private files named by KEY_EFFECT_NEW_INSTALL and
 * KEY_FONT_NEW_INSTALL whose keys are resource ids. The outer class's methods are all static and
 * each takes a Context to open its store, so a value must be read back from the same store it was
 * written to. Writes go through apply(), which updates the in-memory map at once and saves to disk
 * in the background, so a read right after a write already sees the new value. Rate-us state is a
 * counter plus a RateUsAction turned into JSON with Gson, and further key names come from the
 * nested SpfKey.
 */
package com.caldebex.fotorsdk.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 用于保存一些轻量的数据
 */
public class PreferenceUtils {

    /**
     * Name of a separate preference file, not a key inside one: its entries map an effect id,
     * written as a decimal string, to true.
     */
    private static final String KEY_EFFECT_NEW_INSTALL = "effect_new_install_v2";
    /**
     * Name of the font counterpart file, used the same way as KEY_EFFECT_NEW_INSTALL.
     */
    private static final String KEY_FONT_NEW_INSTALL = "font_new_install_v2";
    private static final String KEY_STORE_RESOURCES_MANAGE_IS_NEW = "store_resources_manage_is_new";
    private static final String KEY_FIRST_LAUNCH_HOME = "FotorSDK_First_Launch_Home";
    private static final String KEY_FIRST_LAUNCH_FRAME = "FotorSDK_First_Launch_Frame";
    private static final String KEY_FIRST_LAUNCH_EFFECT = "FotorSDK_First_Launch_Effect";
    private static final String KEY_FIRST_LAUNCH_STICKER = "FotorSDK_First_Launch_Sticker";
    private static final String KEY_FIRST_LAUNCH_CROP = "FotorSDK_First_Launch_Crop";
    private static final String KEY_FIRST_LAUNCH_TILT_SHIFT = "FotorSDK_First_Launch_Tilt_Shift";
    /**
     * Key in the default preferences, not in the FOTOR_SDK_PREF file.
     */
    private static final String APP_CHANNEL_SOT = "AppChannel";

    private static final String KEY_RES_INFO_NEW = "res_info_new";
    private static final String KEY_SENSORS_ID = "sensorsId";
    private static final String KEY_TEXT_FEATURE_COLORS_STRING = "text_feature_colors_string";
    private static final String KEY_TEXT_FEATURE_FONTS_SORTED = "key_text_feature_fonts_sorted";
    private static final String KEY_TEXT_FEATURE_FONTS_SORTED_SIZE = "key_text_feature_fonts_sorted_size";
    private static final String KEY_TEXT_FEATURE_FONTS_SORTED_TYPE = "KEY_TEXT_FEATURE_FONTS_SORTED_TYPE";

    private static final String PREF_KEY_GFID = "pref_key_gfid";
    private static final String PREF_KEY_GAID = "pref_key_gaid";

    private static final String KEY_EDIT_SAVE_COUNT = "edit_save_count";
    private static final String KEY_EDIT_SAVE_RATED = "edit_save_rated";

    private static final String KEY_SAVE_EDIT_AD_STRING = "save_edit_ad_string";
    private static final String KEY_SAVE_FULL_AD_STRING = "save_full_ad_string";
    private static final String KEY_SAVE_EDIT_TOP_AD_STRING = "save_edit_top_ad_string";
    private static final String KEY_SAVE_PUZZLE_AD_STRING = "save_puzzle_ad_string";
    private static final String KEY_SAVE_HOME_BOTTOM_AD_STRING = "save_homebottom_ad_string";
    private static final String KEY_SAVE_PLACE_CONFIG = "key_save_place_config";
    private static final String KEY_FOTOR_SDK_VERSION = "FotorSDK_Version";
    private static final String KEY_HOME_BANNER_ITEM = "home_banner_item";

    private static final String KEY_LAST_USER_ID = "KEY_LAST_USER_ID";

    private static final String KEY_RATEUS_SHOWTIMES = "rate_us_show_times";
    private static final String KEY_RATEUS_ACTION = "rate_us_action";
    /**
     * Name of the private file returned by getFotorSdkPreferences; most flags, counters and ad
     * strings live here.
     */
    private static final String FOTOR_SDK_PREF = "FotorSDK_Pref"; 

    private static final String KEY_ART_DOUBLE_EXPOSURE_GUIDE_HIDDEN = "art_double_exposure_guide_hidden";

    /**
     * Threshold for incrementAppLaunchCount; because the check is strictly greater-than, the
     * stored count stops at 4, not 3.
     */
    private static final int MAX_APP_LAUNCH_COUNT_FOR_RATE_US = 3;

    @SuppressLint("ApplySharedPref")
    public static void setAppChannel(Context ctx, String channel) {
        // Channel lives in the default store; getAppChannel returns "" when nothing was ever
        // written.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(APP_CHANNEL_SOT, channel).apply();
    }

    public static String getAppChannel(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(APP_CHANNEL_SOT, "");
    }

    @SuppressLint("ApplySharedPref")
    public static void setFirstLaunchHome(Context ctx, boolean firstLaunch) {
        // First-launch flags live in the FOTOR_SDK_PREF file, the same keys initForFirstInstall
        // sets in bulk.
        SharedPreferences.Editor editor = getFotorSdkPreferences(ctx).edit();
        editor.putBoolean(KEY_FIRST_LAUNCH_HOME, firstLaunch);
        editor.apply();
    }

    public static boolean isFirstLaunchFrame(Context ctx) {
        // A missing key reads as true, so a screen counts as first-launched until someone writes
        // false.
        return getFotorSdkPreferences(ctx).getBoolean(KEY_FIRST_LAUNCH_FRAME, true);
    }

    @SuppressLint("ApplySharedPref")
    public static void setFirstLaunchFrame(Context ctx, boolean firstLaunch) {
        SharedPreferences.Editor editor = getFotorSdkPreferences(ctx).edit();
        editor.putBoolean(KEY_FIRST_LAUNCH_FRAME, firstLaunch);
        editor.apply();
    }

    public static boolean isFirstLaunchEffect(Context ctx) {
        return getFotorSdkPreferences(ctx).getBoolean(KEY_FIRST_LAUNCH_EFFECT, true);
    }

    @SuppressLint("ApplySharedPref")
    public static void setFirstLaunchEffect(Context ctx, boolean firstLaunch) {
        SharedPreferences.Editor editor = getFotorSdkPreferences(ctx).edit();
        editor.putBoolean(KEY_FIRST_LAUNCH_EFFECT, firstLaunch);
        editor.apply();
    }

    public static boolean isFirstLaunchSticker(Context ctx) {
        return getFotorSdkPreferences(ctx).getBoolean(KEY_FIRST_LAUNCH_STICKER, true);
    }

    @SuppressLint("ApplySharedPref")
    public static void setFirstLaunchSticker(Context ctx, boolean firstLaunch) {
        SharedPreferences.Editor editor = getFotorSdkPreferences(ctx).edit();
        editor.putBoolean(KEY_FIRST_LAUNCH_STICKER, firstLaunch);
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void setFirstLaunchCrop(Context ctx, boolean firstLaunch) {
        SharedPreferences.Editor editor = getFotorSdkPreferences(ctx).edit();
        editor.putBoolean(KEY_FIRST_LAUNCH_CROP, firstLaunch);
        editor.apply();
    }

    public static void setFirstLaunchTiltShift(Context ctx, boolean firstLaunch) {
        SharedPreferences.Editor editor = getFotorSdkPreferences(ctx).edit();
        editor.putBoolean(KEY_FIRST_LAUNCH_TILT_SHIFT, firstLaunch);
        editor.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void setEffectNewInstall(Context ctx, long id) {
        // The id becomes the key, e.g. id 1024 is stored under "1024"; the value is always true,
        // and presence alone is what hasEffectNewInstall counts.
        ctx.getSharedPreferences(KEY_EFFECT_NEW_INSTALL, Context.MODE_PRIVATE).edit()
                .putBoolean(String.valueOf(id), true).apply();
    }

    public static boolean isEffectNewInstall(Context ctx, long id) {
        // Returns false for an id that was never marked or has been removed.
        return ctx.getSharedPreferences(KEY_EFFECT_NEW_INSTALL, Context.MODE_PRIVATE)
                .getBoolean(String.valueOf(id), false);
    }

    public static boolean hasEffectNewInstall(Context ctx) {
        // Reads every entry of the dedicated file, so this is true as soon as any effect id is
        // present, whatever its stored value.
        Map<String, ?> map = ctx.getSharedPreferences(KEY_EFFECT_NEW_INSTALL, Context.MODE_PRIVATE).getAll();
        return map != null && !map.isEmpty();
    }

    @SuppressLint("ApplySharedPref")
    public static void setFontNewInstallFlag(Context ctx, long id) {
        // Font counterpart of setEffectNewInstall: key is the id as a string, value always true.
        ctx.getSharedPreferences(KEY_FONT_NEW_INSTALL, Context.MODE_PRIVATE).edit()
                .putBoolean(String.valueOf(id), true).apply();
    }

    public static boolean isFontNewInstall(Context ctx, long id) {
        return ctx.getSharedPreferences(KEY_FONT_NEW_INSTALL, Context.MODE_PRIVATE)
                .getBoolean(String.valueOf(id), false);
    }

    public static boolean isStoreResourcesManageNew(Context ctx) {
        // Defaults to true in the default store until clearStoreResourcesManageNew writes false.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(KEY_STORE_RESOURCES_MANAGE_IS_NEW, true);
    }

    public static void clearStoreResourcesManageNew(Context ctx) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(KEY_STORE_RESOURCES_MANAGE_IS_NEW, false).apply();
    }

    public static void clearFontNewInstall(Context ctx) {
        // Wipes every font id at once, so hasFontNewInstall returns false afterwards;
        // removeFontNewInstall drops a single id instead.
        ctx.getSharedPreferences(KEY_FONT_NEW_INSTALL, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void removeFontNewInstall(Context ctx, long id) {
        ctx.getSharedPreferences(KEY_FONT_NEW_INSTALL, Context.MODE_PRIVATE).edit()
                .remove(String.valueOf(id)).apply();
    }

    public static void clearEffectNewInstall(Context ctx, long id) {
        // Removes only the entry for the given id; other effect ids stay, so hasEffectNewInstall
        // can still return true.
        ctx.getSharedPreferences(KEY_EFFECT_NEW_INSTALL, Context.MODE_PRIVATE).edit()
                .remove(String.valueOf(id)).apply();
    }

    public static boolean hasFontNewInstall(Context ctx) {
        Map<String, ?> map = ctx.getSharedPreferences(KEY_FONT_NEW_INSTALL, Context.MODE_PRIVATE).getAll();
        return map != null && !map.isEmpty();
    }

    public static void setResInfoNew(String resInfoNew, Context context) {
        // Takes the string before the context, unlike most setters here; stored in the default
        // store, read back as "" when absent.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_RES_INFO_NEW, resInfoNew).apply();
    }

    public static String getResInfoNew(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_RES_INFO_NEW, "");
    }

    public static String getSensorsId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SENSORS_ID, "");
    }

    public static void setSensorsId(Context context, String sensorsId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_SENSORS_ID, sensorsId).apply();
    }

    public static int getEditSaveCount(Context context) {
        // Starts at 0 when never written; this class only stores the value a caller passes, it
        // does no incrementing.
        return getFotorSdkPreferences(context).getInt(KEY_EDIT_SAVE_COUNT, 0);
    }

    public static void setEditSaveCount(Context context, int count) {
        SharedPreferences.Editor editor = getFotorSdkPreferences(context).edit();
        editor.putInt(KEY_EDIT_SAVE_COUNT, count);
        editor.apply();
    }

    public static boolean isEditSaveRated(Context context) {
        // Defaults to true, so a fresh install reads as already rated until
        // setEditSaveRated(false) is written.
        return getFotorSdkPreferences(context).getBoolean(KEY_EDIT_SAVE_RATED, true);
    }

    public static void setEditSaveRated(Context context, boolean rated) {
        getFotorSdkPreferences(context).edit().putBoolean(KEY_EDIT_SAVE_RATED, rated).apply();
    }

    public static String getEditAdString(Context context) {
        // The ad strings below are kept in the FOTOR_SDK_PREF file exactly as passed, with no
        // parsing, and read back as "" when absent.
        return getFotorSdkPreferences(context).getString(KEY_SAVE_EDIT_AD_STRING, "");
    }

    public static void setEditAdString(Context context, String adJson) {
        getFotorSdkPreferences(context).edit().putString(KEY_SAVE_EDIT_AD_STRING, adJson).apply();
    }

    public static String getFullAdString(Context context) {
        return getFotorSdkPreferences(context).getString(KEY_SAVE_FULL_AD_STRING, "");
    }

    public static void setFullAdString(Context context, String adJson) {
        getFotorSdkPreferences(context).edit().putString(KEY_SAVE_FULL_AD_STRING, adJson).apply();
    }

    public static String getEditTopAdString(Context context) {
        return getFotorSdkPreferences(context).getString(KEY_SAVE_EDIT_TOP_AD_STRING, "");
    }

    public static void setEditTopAdString(Context context, String adJson) {
        getFotorSdkPreferences(context).edit().putString(KEY_SAVE_EDIT_TOP_AD_STRING, adJson).apply();
    }

    public static String getPuzzleAdString(Context context) {
        return getFotorSdkPreferences(context).getString(KEY_SAVE_PUZZLE_AD_STRING, "");
    }

    public static void setPuzzleAdString(Context context, String adJson) {
        getFotorSdkPreferences(context).edit().putString(KEY_SAVE_PUZZLE_AD_STRING, adJson).apply();
    }

    public static String getHomeBottomAdString(Context context) {
        return getFotorSdkPreferences(context).getString(KEY_SAVE_HOME_BOTTOM_AD_STRING, "");
    }

    public static void setHomeBottomAdString(Context context, String adJson) {
        getFotorSdkPreferences(context).edit().putString(KEY_SAVE_HOME_BOTTOM_AD_STRING, adJson).apply();
    }

    public static void setFotorSdkVersion(Context context, String version){
        SharedPreferences.Editor editor = getFotorSdkPreferences(context).edit();
        editor.putString(KEY_FOTOR_SDK_VERSION, version);
        editor.apply();
    }
    public static String getFotorSdkVersion(Context context){
        return getFotorSdkPreferences(context).getString(KEY_FOTOR_SDK_VERSION, "");
    }

    public static void setHomeBannerItem(Context context, String value){
        SharedPreferences.Editor editor = getFotorSdkPreferences(context).edit();
        editor.putString(KEY_HOME_BANNER_ITEM, value);
        editor.apply();
    }
    public static String getHomeBannerItem(Context context){
        return getFotorSdkPreferences(context).getString(KEY_HOME_BANNER_ITEM, "");
    }

    public static void setLastUserId(Context context, String userId) {
        // TextUtils.isEmpty is true for both null and "", so either input leaves the previously
        // saved user id in place.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_LAST_USER_ID, userId).apply();
    }

    public static String getLastUserId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LAST_USER_ID, "");
    }

    public static void setFlagById(Context context, long id, boolean flag) {
        // The id itself is the key in the FOTOR_SDK_PREF file, e.g. id 42 is stored under "42",
        // sharing that file with the named keys.
        SharedPreferences.Editor editor = getFotorSdkPreferences(context).edit();
        editor.putBoolean(String.valueOf(id), flag);
        editor.apply();
    }

    public static boolean isIdEnabled(Context context, long id) {
        // An id with no entry reads as enabled; removeFlagById returns an id to this default.
        return getFotorSdkPreferences(context).getBoolean(String.valueOf(id), true);
    }

    public static void removeFlagById(Context context, long id) {
        getFotorSdkPreferences(context).edit().remove(String.valueOf(id)).apply();
    }

    public static void markTextFeatureFontsSorted(Context context) {
        // Shorthand that always writes true; resetting needs setTextFeatureFontsSorted(context,
        // false).
        setTextFeatureFontsSorted(context, true);
    }

    public static void setTextFeatureFontsSorted(Context context, boolean sorted) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_TEXT_FEATURE_FONTS_SORTED, sorted).apply();
    }

    public static boolean isTextFeatureFontsSorted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_TEXT_FEATURE_FONTS_SORTED, false);
    }

    public static void setTextFeatureFontsSortedType(Context context, String sortType) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_TEXT_FEATURE_FONTS_SORTED_TYPE, sortType).apply();
    }

    public static String getTextFeatureFontsSortedType(Context context) {
        // Falls back to "en" when no sort type was saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_TEXT_FEATURE_FONTS_SORTED_TYPE, "en");
    }

    public static void setTextFeatureColorsString(Context context, String colorsString) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_TEXT_FEATURE_COLORS_STRING, colorsString);
        editor.apply();
    }

    public static String getTextFeatureColorsString(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_TEXT_FEATURE_COLORS_STRING, "");
    }

    public static void setTextFeatureFontsSortedSize(Context context, int size) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_TEXT_FEATURE_FONTS_SORTED_SIZE, size).apply();
    }

    public static int getTextFeatureFontsSortedSize(Context context) {
        // Returns 0 when no size was saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_TEXT_FEATURE_FONTS_SORTED_SIZE, 0);
    }

    public static String getGfid(Context context) {
        // Returns "" when absent; no method in this class writes PREF_KEY_GFID or PREF_KEY_GAID.
        return getFotorSdkPreferences(context).getString(PREF_KEY_GFID, "");
    }

    public static String getGaid(Context context) {
        return getFotorSdkPreferences(context).getString(PREF_KEY_GAID, "");
    }

    public static String getSavePlaceConfig(Context context) {
        // Read from the default store, not from the FOTOR_SDK_PREF file.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SAVE_PLACE_CONFIG, "");
    }

    public static void resetRateUsRecord(Context context) {
        // Sets the counter to 0 and then removes the saved action, since putString with a null
        // value acts as remove; the two steps are separate apply calls.
        resetRateUsShowTimes(context);
        setRateUsAction(context, null);
    }

    private static void resetRateUsShowTimes(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Counter lives in the default store, so it is opened here and handed to the shared
        // setter.
        setRateUsShowTimes(context, 0, defaultSharedPreferences);
    }

    public static void incrementRateUsShowTimes(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Read and write use the same preferences instance; e.g. a stored 2 becomes 3. Unlike the
        // app launch count there is no upper bound.
        int showTimes = getRateUsShowTimes(context, defaultSharedPreferences);
        setRateUsShowTimes(context, showTimes + 1, defaultSharedPreferences);
    }

    public static int getRateUsShowTimes(Context context, SharedPreferences preferences) {
        // Returns 0 when never incremented or after resetRateUsRecord; the value comes from
        // whichever preferences object the caller passes.
        return preferences.getInt(KEY_RATEUS_SHOWTIMES, 0);
    }

    private static void setRateUsShowTimes(Context context, int showTimes, SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_RATEUS_SHOWTIMES, showTimes);
        editor.apply();
    }

    public static void setRateUsAction(Context context, RateUsAction rateUsAction) {
        // A null action becomes a null string, which removes the key; otherwise Gson writes the
        // actionType enum by name together with dateText.
        String rateUsActionJson = rateUsAction != null ? new Gson().toJson(rateUsAction) : null;

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_RATEUS_ACTION, rateUsActionJson);
        editor.apply();
    }


    protected static SharedPreferences getFotorSdkPreferences(Context context) {
        // MODE_PRIVATE keeps the file to this app; Android hands back the same SharedPreferences
        // instance for the same name within a process.
        return context.getSharedPreferences(FOTOR_SDK_PREF, Context.MODE_PRIVATE);
    }

    public static void incrementAppLaunchCount(Context context) {
        // Trace: counts 0, 1, 2 and 3 pass the check and are stored as 1 to 4; at 4 the check 4 >
        // 3 returns early, so the count stays at 4.
        int appLaunchCount = getAppLaunchCount(context);

        if (appLaunchCount > MAX_APP_LAUNCH_COUNT_FOR_RATE_US) {
            // 超出计数上限，无需继续计数
            return;
        }

        SharedPreferences sharedPreferences = getFotorSdkPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Key comes from SpfKey and sits in the FOTOR_SDK_PREF file, which getAppLaunchCount
        // reads.
        editor.putInt(SpfKey.APP_LAUNCH_COUNT, appLaunchCount + 1);
        editor.apply();
    }

    /**
     * @return 获取累积的app启动次数
     */
    public static int getAppLaunchCount(Context context) {
        SharedPreferences sharedPreferences = getFotorSdkPreferences(context);
        // Returns 0 before the first increment and never more than 4, given
        // incrementAppLaunchCount's cap.
        return sharedPreferences.getInt(SpfKey.APP_LAUNCH_COUNT, 0);
    }

    /**
     * 保存新包提示未读flag
     *
     * @param pkgId   包id
     * @param isNew   是否显示
     */
    public static void setFeatureNewPkg(Context context, int pkgId, boolean isNew) {
        SharedPreferences sharedPreferences = getFotorSdkPreferences(context);
        // Key is the prefix plus the id, e.g. pkgId 7 gives "FotorSDK_Feature_New_Pkg_7", so each
        // package has its own flag.
        String key = SpfKey.FEATURE_NEW_PKG_PREFIX + pkgId;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, isNew);
        editor.apply();
    }

    /**
     * @param pkgId 包id
     * @return 新包提示是否未读过的flag
     */
    public static boolean isFeatureNewPkg(Context context, int pkgId) {
        SharedPreferences sharedPreferences = getFotorSdkPreferences(context);
        String key = SpfKey.FEATURE_NEW_PKG_PREFIX + pkgId;
        // A package with no saved flag reads as not new.
        return sharedPreferences.getBoolean(key, false);
    }

    public static void setArtDoubleExposureGuideHidden(Context context, boolean hidden) {
        SharedPreferences sharedPreferences = getFotorSdkPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_ART_DOUBLE_EXPOSURE_GUIDE_HIDDEN, hidden);
        editor.apply();
    }

    public static boolean isArtDoubleExposureGuideHidden(Context context) {
        SharedPreferences sharedPreferences = getFotorSdkPreferences(context);
        // Defaults to false, so the guide shows until it is hidden explicitly.
        return sharedPreferences.getBoolean(KEY_ART_DOUBLE_EXPOSURE_GUIDE_HIDDEN, false);
    }


    /**
     * A first install starts with every screen's first-launch flag set.
     */
    public static void initForFirstInstall(Context context) {
        // All six flags go through one editor and one apply, so they are saved together rather
        // than as six separate writes.
        getFotorSdkPreferences(context).edit()
                .putBoolean(KEY_FIRST_LAUNCH_HOME, true)
                .putBoolean(KEY_FIRST_LAUNCH_FRAME, true)
                .putBoolean(KEY_FIRST_LAUNCH_EFFECT, true)
                .putBoolean(KEY_FIRST_LAUNCH_STICKER, true)
                .putBoolean(KEY_FIRST_LAUNCH_CROP, true)
                .putBoolean(KEY_FIRST_LAUNCH_TILT_SHIFT, true)
                .apply();
    }

    /**
     * Set when the app is upgraded from a version up to 449.
     */
    public static void setLegacyUpgradeFlag(Context context, boolean upgraded) {
        // Stored under an SpfKey key in the FOTOR_SDK_PREF file; no getter for it appears here.
        getFotorSdkPreferences(context).edit().putBoolean(SpfKey.LEGACY_UPGRADE, upgraded).apply();
    }

    public static void setUpgradeFeatureEnabled(Context context, boolean enabled) {
        // Stored in the FOTOR_SDK_PREF file under an SpfKey key, value as passed.
        getFotorSdkPreferences(context).edit().putBoolean(SpfKey.UPGRADE_FEATURE_ENABLED, enabled).apply();
    }

    /**
     * A big update changes the second part of the version name; its launch count starts again.
     */
    public static void setBigUpdate(Context context, boolean bigUpdate) {
        // Stored in the FOTOR_SDK_PREF file under an SpfKey key, value as passed.
        getFotorSdkPreferences(context).edit().putBoolean(SpfKey.BIG_UPDATE, bigUpdate).apply();
    }

    public static void setBigUpdateLaunchCount(Context context, int count) {
        // Writes the count as given; any resetting or incrementing is left to the caller.
        getFotorSdkPreferences(context).edit().putInt(SpfKey.BIG_UPDATE_LAUNCH_COUNT, count).apply();
    }

    /**
     * Data holder for the last rate-us choice; nothing in this class reads its fields back,
     * setRateUsAction only passes it to Gson, which serializes the fields by reflection.
     */
    public static class RateUsAction {

        private PreferenceUtils.RateUsAction.ActionType actionType;
        /**
         * Kept as formatted text rather than a Date so the JSON holds a fixed textual timestamp.
         */
        private String dateText;

        public enum ActionType {
            /**
             * 去评分
             */
            RATE_US,

            /**
             * 以后再说
             */
            LATER,

            /**
             * 没兴趣
             */
            NO_THANKS,
        }

        /**
         * The date must be non-null, since formatting a null Date throws NullPointerException.
         */
        public RateUsAction(ActionType actionType, Date date) {
            setActionType(actionType);
            setDateText(date);
        }

        public void setActionType(ActionType actionType) {
            this.actionType = actionType;
        }

        public void setDateText(Date date) {
            // A fresh formatter per call avoids sharing SimpleDateFormat, which is not
            // thread-safe; Locale.ENGLISH keeps digits and output independent of the device
            // locale, and the pattern gives 24-hour time with milliseconds.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
            dateText = dateFormat.format(date);
        }
    }

    /**
     * Private holder for keys of the FOTOR_SDK_PREF file; the outer class can read its private
     * constants because it is nested.
     */
    private static class SpfKey {

        private static final String APP_LAUNCH_COUNT = "spf_key_AppLaunchCount";

        /**
         * Not a full key: setFeatureNewPkg and isFeatureNewPkg append the package id to it.
         */
        private static final String FEATURE_NEW_PKG_PREFIX = "FotorSDK_Feature_New_Pkg_";

        private static final String LEGACY_UPGRADE = "spf_key_LegacyUpgrade";

        private static final String UPGRADE_FEATURE_ENABLED = "spf_key_UpgradeFeatureEnabled";

        private static final String BIG_UPDATE = "spf_key_BigUpdate";

        private static final String BIG_UPDATE_LAUNCH_COUNT = "spf_key_BigUpdateLaunchCount";

    }
}
