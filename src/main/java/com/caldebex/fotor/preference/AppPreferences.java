/*
 * Static helpers that read and write single values in the app's default SharedPreferences, each
 * under one of the key constants declared below. Every method opens the default preferences from
 * the given Context, and every write goes through apply(), so the value is visible to readers at
 * once but written to disk in the background. Structured values are stored as Gson JSON strings
 * and parsed back on read: search keywords, photographer guide actions, the contest badge,
 * per-user statistics and wallet info. Some keys are linked across methods: setNewFeedVersionGuide
 * also resets the flag that consumeUpdateSubsGuide reads. The update-check keys are also removed
 * together by clearUpdateCheckInfo.
 */
package com.caldebex.fotor.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.caldebex.fotor.account.wallet.entity.AccountWalletInfo;
import com.caldebex.fotor.api.pojo.UserStatistics;
import com.caldebex.fotor.badge.Badge;
import com.caldebex.fotor.picturemarket.entity.PhotographerGuideAction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppPreferences {

    private static final String KEY_SHOW_MY_HOME_PAGE_GUIDE = "key_show_my_home_page_guide";
    // 显示新版feed guide
    private static final String KEY_NEW_FEED_VERSION_GUIDE = "key_new_feed_version_guide";
    private static final String KEY_APP_START_COUNT = "key_app_start_count";
    private static final String KEY_PHOTOGRAPHER_GUIDE_ACTION = "key_photographer_guide_action";
    private static final String KEY_IS_NEW_USER = "key_is_new_user";
    private static final String KEY_NOTIFICATION_TIPS_SHOW_COUNT = "key_notification_tips_show_count";
    private static final String KEY_FIRST_AUDIT_USERNAME = "key_first_audit_username";
    private static final String KEY_LAST_AUDIT_USERNAME = "key_last_audit_username";
    private static final String KEY_SEARCH_USER_KEY_WORDS = "key_search_user_key_words";
    /**
     * The stored key strings are what persist on the device, so changing any of them leaves values
     * saved under the old string unreachable. The protocol keys start with an underscore and have
     * no "key_" prefix.
     */
    private static final String PREFERENCE_KEY_SERVER_PROTOCOL_VERSION = "_key_server_protocol_version";
    private static final String PREFERENCE_KEY_APPLY_SERVER_PROTOCOL = "_key_apply_server_protocol";
    private static final String PREFERENCE_KEY_APPLY_SERVER_PROTOCOL_VERSION = "_key_apply_server_protocol_version";
    /**
     * Only a prefix: the caller's type is appended to form one key per type, so type "a" reads and
     * writes "tag_editor_nationality_a". The city prefix below works the same way.
     */
    private static final String TAG_EDITOR_NATIONALITY = "tag_editor_nationality_";
    private static final String TAG_EDITOR_CITY = "tag_editor_city_";
    public static final String KEY_UPLOAD_LIST_GUIDE_IS_SHOWN = "key_upload_list_guide_is_shown";
    //其它相关的
    public static final String APP_VERSION_CODE = "app_version_code";
    public static final String APP_VERSION_NAME = "app_version_name";


    /**
     * Holds a single JSON object mapping user id to UserStatistics, so the statistics of all users
     * share this one entry.
     */
    public static final String USERS_STATHOME_INFO = "account_users_statistics";
    // 首页比赛Badge
    private static final String HOME_FIRST_CONTEST_BADGE = "home_first_contest_badge";
    // 首页对象
    private static final String HOME_CONTEST_BADGE = "home_contest_badge";
    /**
     * Holds a raw string that is stored as given, with no JSON conversion in this class.
     */
    private static final String KEY_UNSYNC_USER_EFFECT_LIST = "key_unsync_user_effect_list";

    private static final String SkipAppUpdateVersionId = "SkipAppUpdateVersionId";

    private static final String AppForceShowServerDialog = "ForceShowServerDialog";

    // 钱包收益信息
    private static final String KEY_ACCOUNT_INCOME_INFO = "key_account_income_info";

    // 是否已经更新过Feed的订阅状态
    private static final String KEY_UPDATE_SUBS_GUIDE = "key_update_subs_guide";

    /**
     * Pairs with getServerProtocolVersion, which returns -1 until this has been called once.
     */
    public static void setServerProtocolVersion(Context context, int version) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt(PREFERENCE_KEY_SERVER_PROTOCOL_VERSION, version).apply();
    }

    /**
     * Only ever stores true, and no method in this class removes or resets this flag.
     */
    public static void setApplyServerProtocol(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(PREFERENCE_KEY_APPLY_SERVER_PROTOCOL, true).apply();
    }

    public static void setApplyServerProtocolVersion(Context context, int version) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt(PREFERENCE_KEY_APPLY_SERVER_PROTOCOL_VERSION, version).apply();
    }

    /**
     * Passing a null value to putString makes SharedPreferences remove the key, so the getter then
     * returns null again.
     */
    public static void setTagEditorNationality(Context context, String type, String nationality) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(TAG_EDITOR_NATIONALITY + type, nationality).apply();
    }

    /**
     * Returns null when nothing has been stored for this type.
     */
    public static String getTagEditorNationality(Context context, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(TAG_EDITOR_NATIONALITY + type, null);
    }

    public static void setTagEditorCity(Context context, String type, String city) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(TAG_EDITOR_CITY + type, city).apply();
    }

    public static String getTagEditorCity(Context context, String type) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(TAG_EDITOR_CITY + type, null);
    }

    /**
     * The default of -1 lets callers tell "never stored" apart from any real version number; the
     * applied version below uses the same default.
     */
    public static int getServerProtocolVersion(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(PREFERENCE_KEY_SERVER_PROTOCOL_VERSION, -1);
    }

    public static int getApplyServerProtocolVersion(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(PREFERENCE_KEY_APPLY_SERVER_PROTOCOL_VERSION, -1);
    }

    public static boolean isApplyServerProtocol(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(PREFERENCE_KEY_APPLY_SERVER_PROTOCOL, false);
    }

    public static void setShowMyHomePageGuide(Context context, boolean showGuide) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean(KEY_SHOW_MY_HOME_PAGE_GUIDE, showGuide);
        editor.apply();
    }

    /**
     * Both values go through one editor, so they are applied together. Setting the feed guide
     * always resets the subscription-update flag to false, so a later consumeUpdateSubsGuide
     * returns false.
     */
    public static void setNewFeedVersionGuide(Context context, boolean showGuide) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(KEY_NEW_FEED_VERSION_GUIDE, showGuide);
        editor.putBoolean(KEY_UPDATE_SUBS_GUIDE, false);
        editor.apply();
    }

    public static void setAppStartCount(Context context, int startCount) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putInt(KEY_APP_START_COUNT, startCount);
        editor.apply();
    }

    public static void setAppVersionCode(Context context, int versionCode) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putInt(APP_VERSION_CODE, versionCode);
        editor.apply();
    }

    public static void setAppVersionName(Context context, String versionName) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putString(APP_VERSION_NAME, versionName);
        editor.apply();
    }

    public static String getAppVersionName(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when no name has been stored; the version code getter below returns 0 in the
        // same case.
        return preferences.getString(APP_VERSION_NAME, "");
    }

    public static int getAppVersionCode(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(APP_VERSION_CODE, 0);
    }

    public static int getAppStartCount(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 before the first setAppStartCount call, so a caller that counts launches
        // starts from zero.
        return preferences.getInt(KEY_APP_START_COUNT, 0);
    }


    /**
     * Reads the JSON array written by setSearchUserKeyWords. When nothing is stored the string is
     * empty and Gson returns null for it, so callers get null both then and for malformed JSON.
     */
    public static List<String> getSearchUserKeyWords(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String keyWords = preferences.getString(KEY_SEARCH_USER_KEY_WORDS, "");
        try {
            return new Gson().fromJson(keyWords, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void setSearchUserKeyWords(Context context, List<String> words) {
        // Null or empty lists are ignored, so the last non-empty list stays stored; this method
        // cannot clear the keywords.
        if (words == null || words.size() < 1) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = new Gson().toJson(words);
        preferences.edit().putString(KEY_SEARCH_USER_KEY_WORDS, json).apply();
    }

    public static String getFirstAuditUsername(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when no username has been stored.
        return preferences.getString(KEY_FIRST_AUDIT_USERNAME, "");
    }

    public static void setFirstAuditUsername(Context context, String username) {
        // Null or empty usernames are skipped, which keeps any earlier stored name; the
        // last-username setter below does the same.
        if (TextUtils.isEmpty(username)) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(KEY_FIRST_AUDIT_USERNAME, username).apply();
    }

    public static String getLastAuditUsername(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(KEY_LAST_AUDIT_USERNAME, "");
    }

    public static void setLastAuditUsername(Context context, String username) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(KEY_LAST_AUDIT_USERNAME, username).apply();
    }

    /**
     * Returns null when nothing is stored or the stored string is empty. Parse errors are not
     * caught here, so a JsonSyntaxException reaches the caller.
     */
    public static List<PhotographerGuideAction> getPhotographerGuideActions(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = preferences.getString(KEY_PHOTOGRAPHER_GUIDE_ACTION, null);
        List<PhotographerGuideAction> actions = null;
        if (!TextUtils.isEmpty(json)) {
            actions = new Gson().fromJson(json, new TypeToken<List<PhotographerGuideAction>>() {
            }.getType());
        }
        return actions;
    }

    public static void setPhotographerGuideActions(Context context, List<PhotographerGuideAction> actions) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        String json = null;
        // A null or empty list stores null, which removes the key, so getPhotographerGuideActions
        // then returns null rather than an empty list.
        if (actions != null && actions.size() > 0) {
            json = new Gson().toJson(actions);
        }
        editor.putString(KEY_PHOTOGRAPHER_GUIDE_ACTION, json);
        editor.apply();
    }

    public static void setNewUser(Context context, boolean isNewUser) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean(KEY_IS_NEW_USER, isNewUser);
        editor.apply();
    }

    public static void setNotificationTipsShowCount(Context context, int count) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putInt(KEY_NOTIFICATION_TIPS_SHOW_COUNT, count);
        editor.apply();
    }

    /**
     * 获得 强制显示服务器协议
     */
    public static boolean isForceShowServerDialog(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so the dialog counts as forced until setForceShowServerDialog(context,
        // false) has been stored.
        return preferences.getBoolean(AppForceShowServerDialog, true);

    }


    /**
     * 设置 是否强制显示服务器协议
     *
     * @param context `Context`
     * @param flag    `true` 显示、否则不显示
     */
    public static void setForceShowServerDialog(Context context, boolean flag) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(AppForceShowServerDialog, flag).apply();
    }

    /**
     * 更新订阅
     */
    public static boolean consumeUpdateSubsGuide(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The value is read once: it defaults to true, and the first true result is written back
        // as false. No method in this class stores true, so every later call returns false.
        boolean isGuide = preferences.getBoolean(KEY_UPDATE_SUBS_GUIDE, true);
        if (isGuide) {
            preferences.edit().putBoolean(KEY_UPDATE_SUBS_GUIDE, false).apply();
        }
        return isGuide;
    }

    /**
     * 显示新版feed引导
     */
    public static boolean isNewFeedVersionGuide(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true until setNewFeedVersionGuide stores a value.
        return preferences.getBoolean(KEY_NEW_FEED_VERSION_GUIDE, true);

    }

    public static void setSkipAppUpdateVersionId(Context context, String versionId) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(SkipAppUpdateVersionId, versionId)
                .apply();
    }

    public static String getSkipAppUpdateVersionId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when no version id has been stored.
        return preferences.getString(SkipAppUpdateVersionId, "");
    }

    public static void setUnsyncUserEffectList(Context context, String effectList) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putString(KEY_UNSYNC_USER_EFFECT_LIST, effectList);
        editor.apply();
    }

    /**
     * 是否是第一次显示首页比赛头的红点
     */
    public static boolean isHomeFirstContestBadge(Context context) {
        // Defaults to true until setHomeFirstContestBadge stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(HOME_FIRST_CONTEST_BADGE, true);
    }

    /**
     * 设置是否是第一次显示首页比赛头的红点
     */
    public static void setHomeFirstContestBadge(Context context, boolean isFirst) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(HOME_FIRST_CONTEST_BADGE, isFirst)
                .apply();
    }

    public static void setHomeContestBadge(Context context, Badge badge) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A null badge stores an empty string rather than removing the key; the getter turns that
        // into null.
        String str = badge != null ? new Gson().toJson(badge) : "";
        preferences.edit().putString(HOME_CONTEST_BADGE, str).apply();
    }

    public static Badge getHomeContestBadge(Context context) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key gives null and Gson returns null for null or empty input, so both cases
        // yield null. Any parse exception also yields null.
        String json = preferences.getString(HOME_CONTEST_BADGE, null);
        try {

            return new Gson().fromJson(json, Badge.class);

        } catch (Exception e) {


            return null;

        }
    }

    /**
     * Public key, also removed by clearUpdateCheckInfo along with the other update-check values.
     */
    public static final String KEY_UPDATE_CHECK_TYPE = "setting_update_check_type";

    public static void setUpdateCheckType(Context context, int checkType) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(KEY_UPDATE_CHECK_TYPE, checkType)
                .apply();
    }

    public static boolean isUploadListGuideShown(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false until setUploadListGuideShown stores a value.
        return preferences.getBoolean(KEY_UPLOAD_LIST_GUIDE_IS_SHOWN, false);
    }

    public static void setUploadListGuideShown(Context context, boolean shown) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_UPLOAD_LIST_GUIDE_IS_SHOWN, shown)
                .apply();
    }

    /**
     * Removes two keys defined only in this method, not APP_VERSION_CODE or APP_VERSION_NAME. The
     * local strings must match, spelling included, whatever code writes those keys, or nothing is
     * removed.
     */
    public static void clearAppVersion(Context context) {
        final String VERSION_CODE = "setting_update_appverrsion_code";
        final String VERSION_NAME = "setting_update_appversion_name";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit()
                .remove(VERSION_CODE)
                .remove(VERSION_NAME)
                .apply();
    }

    /**
     * Removes the same two version keys as clearAppVersion, plus the check type and the last-check
     * time. All four removals go in one apply, so they take effect together.
     */
    public static void clearUpdateCheckInfo(Context context) {
        final String VERSION_CODE = "setting_update_appverrsion_code";
        final String VERSION_NAME = "setting_update_appversion_name";
        final String LAST_CHECK_UPDATE_TIME = "setting_update_last_check_time";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit()
                .remove(VERSION_CODE)
                .remove(VERSION_NAME)
                .remove(KEY_UPDATE_CHECK_TYPE)
                .remove(LAST_CHECK_UPDATE_TIME)
                .apply();
    }

    /**
     * 保存当前用户统计
     */
    public static void saveUserStatistics(Context context, String id, UserStatistics stat) {

        // A null or empty id, or a null stat, returns without touching the stored map.
        if (TextUtils.isEmpty(id) || stat == null) {

            return;
        }


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String usersStatInfo = preferences.getString(USERS_STATHOME_INFO, null);

        Gson gson = new GsonBuilder().create();
        HashMap<String, UserStatistics> usersInfo = null;

        // A missing or unparsable stored map is replaced by a fresh empty one. In that case saving
        // one user's statistics overwrites the statistics of all other users.
        if (!TextUtils.isEmpty(usersStatInfo)) {

            try {

                usersInfo = gson.fromJson(usersStatInfo, new TypeToken<HashMap<String, UserStatistics>>() {
                }.getType());

            } catch (Exception e) {

            }
        }

        if (usersInfo == null) {

            usersInfo = new HashMap<String, UserStatistics>();
        }

        // put replaces any earlier entry for the same id. For example, saving ids "a" then "b"
        // leaves two entries, and saving "a" again updates only "a". The whole map is then written
        // back as one JSON string.
        usersInfo.put(id, stat);

        String usersInfoStr = gson.toJson(usersInfo);

        preferences.edit().putString(USERS_STATHOME_INFO, usersInfoStr).apply();

    }

    /**
     * 获得当前用户统计
     */
    public static UserStatistics getUserStatistics(Context context, String id) {

        // An empty or null id returns null without reading preferences.
        if (TextUtils.isEmpty(id)) {

            return null;
        }

        UserStatistics statistics = null;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String usersStatInfo = preferences.getString(USERS_STATHOME_INFO, null);

        if (!TextUtils.isEmpty(usersStatInfo)) {

            try {

                Gson gson = new GsonBuilder().create();

                HashMap<String, UserStatistics> usersInfo = gson.fromJson(usersStatInfo, new TypeToken<HashMap<String, UserStatistics>>() {
                }.getType());

                // Returns null when the id is not in the map. Parse failures are printed and also
                // give null, as does a stored JSON literal null, because usersInfo.get then throws
                // inside the try.
                statistics = usersInfo.get(id);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        return statistics;
    }

    public static void setAccountIncomeInfo(Context context, AccountWalletInfo info) {
        // A null info is ignored, so any earlier stored value is kept.
        if (info == null) {
            return;
        }
        String json = "";
        try {

            Gson gson = new GsonBuilder().create();
            json = gson.toJson(info);

        } catch (Exception e) {

            e.printStackTrace();
        }

        // If serialization threw, json is still "" and nothing is written, so the previous stored
        // value is kept.
        if (TextUtils.isEmpty(json)) {

            return;
        }

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_ACCOUNT_INCOME_INFO, json);
        editor.apply();
    }

    public static AccountWalletInfo getAccountIncomeInfo(Context context) {

        final String incomeInfo = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_ACCOUNT_INCOME_INFO, "");

        // The "" default means a value that was never stored returns null before any parsing.
        if (TextUtils.isEmpty(incomeInfo)) {

            return null;
        }

        AccountWalletInfo incomeEntity = null;

        try {

            Gson gson = new GsonBuilder().create();
            // Malformed JSON is swallowed, and the method returns null.
            incomeEntity = gson.fromJson(incomeInfo, AccountWalletInfo.class);

        } catch (Exception e) {
        }

        return incomeEntity;
    }
}
