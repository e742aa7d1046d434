/*
 * Android Application object that starts the app. onCreate prepares the image loader and React
 * Native and records the static instance. It then calls checkProcessAndInit, which runs the
 * main-process start-up only when no server dialog is forced and the process name matches. That
 * start-up reads version data, runs upgrade migrations, wires analytics, push, payment, foreground
 * tracking and Glide loaders, and passes editor SDK and tracking set-up to a background InitThread
 * guarded by synchronized once-flags. The same object is the SDK's host callback, exposing
 * version, scheme, save paths and event forwarding, and it keeps static save-path, cache-dir and
 * instance state for the whole process.
 */
package com.caldebex.fotor;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.wxapi.WxApiRegistrar;
import com.caldebex.designmobilecn.wxapi.WxRegistrar;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.credential.CredentialStore;
import com.caldebex.fotor.gallery.GalleryCache;
import com.caldebex.fotor.gallery.GalleryTimeChecker;
import com.caldebex.fotor.jump.JumperFactory;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotor.push.PushRegistrar;
import com.caldebex.fotor.services.FotorAppService;
import com.caldebex.fotor.settings.SettingsManager;
import com.caldebex.fotor.settings.notification.NotificationPromptUtils;
import com.caldebex.fotor.utils.AppUtils;
import com.caldebex.fotor.utils.FeatureCheckUtils;
import com.caldebex.fotor.welcome.WelcomeActivity;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.AppHost;
import com.caldebex.fotorsdk.FotorSDKInitiator;
import com.caldebex.fotorsdk.account.PushRegistrationStore;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.SessionOfflineReceiver;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.api.UrlBuilder;
import com.caldebex.fotorsdk.connectivity.NetworkManager;
import com.caldebex.fotorsdk.editor.EffectListReceiver;
import com.caldebex.fotorsdk.editor.feature.background.BackgroundKey;
import com.caldebex.fotorsdk.editor.feature.fxeffect.utils.FxEffectPurchaseObserver;
import com.caldebex.fotorsdk.editor.utils.ColorBackgroundLoaderFactory;
import com.caldebex.fotorsdk.engine.EngineClient;
import com.caldebex.fotorsdk.imagepicker.utils.AlbumUtils;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.lifecycle.AppStateReceiver;
import com.caldebex.fotorsdk.lifecycle.ForegroundTracker;
import com.caldebex.fotorsdk.paid.ToastUtils;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.paid.subscribe.SubscribeManager;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.remoteconfig.RemoteConfigManager;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.uil.cache.disc.DiskCache;
import com.caldebex.fotorsdk.uil.cache.disc.impl.ext.LruDiskCache;
import com.caldebex.fotorsdk.uil.cache.disc.naming.Md5FileNameGenerator;
import com.caldebex.fotorsdk.uil.core.DefaultConfigurationFactory;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.ImageLoaderConfiguration;
import com.caldebex.fotorsdk.utils.PackageManagerUtils;
import com.caldebex.fotorsdk.utils.StorageManager;
import com.caldebex.fotorsdk.utils.SystemUtils;
import com.caldebex.fotorsdk.utils.Utils;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.openudid.OpenUDID_manager;

/**
 * One instance serves as the SDK host, the engine connection callback and the React Native
 * application, so all of those call back into this process-wide object.
 */
public class App extends Application implements Analytics.FilterContext, AppHost, EngineClient.Connection.Callback, ReactApplication {
    /**
     * Supplies both URLs used by openMarketRating: the store rating URL first and the web URL as
     * fallback.
     */
    public static final MarketType marketType = MarketType.NORMAL;
    private static final String TAG = App.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);
    /**
     * Set by createAlbumDirs to the absolute path of the app folder under the SD path; it is also
     * the default save path.
     */
    public static String albumDirPath;
    public static boolean sdkReady = true;
    public static boolean paused = false;
    public boolean bigUpdateFlag = false;
    private WxRegistrar wxApi;
    /**
     * Written only by setDebugMode and read by isPendingS; pendingFlagT is the same pair for
     * setPendingT and isPendingT.
     */
    private boolean pendingFlagS = false;
    private boolean pendingFlagT = false;
    private int launchState = 0;

    /**
     * initSdkOnce writes these flags under the lock, but startInitThread reads coreInitialized
     * without it; volatile makes that unlocked read see the latest write.
     */
    private volatile boolean coreInitialized = false;
    private volatile boolean thirdPartyInitialized = false;

    /**
     * Moves the slower SDK set-up off the main thread in a fixed order: core SDK first, then
     * AppInitializer, then tracking, which can read the session restored earlier.
     */
    private class InitThread extends Thread {
        @Override
        public void run() {
            // Sets this worker's Linux priority to the default level, whatever priority it
            // inherited from the starting thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            initSdkOnce();
            AppInitializer.initialize(getContext());
            initTracking();
        }
    }

    /**
     * Synchronized with its flag, so the body runs at most once even if more than one InitThread
     * reaches it. If it throws before the last line, the flag stays false and a later call
     * retries.
     */
    private synchronized void initTracking() {
        if (thirdPartyInitialized) return;

        boolean featureEnabled = FeatureCheckUtils.isFeatureEnabled(getContext());
        logger.debug("gcm is avaliable:" + featureEnabled);
        String openUDID = OpenUDID_manager.getOpenUDID();
        logger.debug("open udid :" + openUDID);
        // Only a signed-in user with a non-empty uid is reported; a null or empty uid skips the
        // call.
        if (!TextUtils.isEmpty(Session.tryToGetUsingUid())) {
            ApiRequest.trackUser(Session.tryToGetUsingUid());
        }
        // Creates and registers a new offline receiver on each run, so the once-flag is what keeps
        // it to a single registration.
        registerOfflineListener();
        thirdPartyInitialized = true;
    }

    private void initImageLoader() {
        initUniversalImageLoader();
    }

    private void initUniversalImageLoader() {
        // Disk cache capped at 200 * 1024 * 1024 = 209,715,200 bytes, with cache file names built
        // from MD5 hashes of the keys.
        DiskCache diskCache = DefaultConfigurationFactory.createDiskCache(this, new Md5FileNameGenerator(), 200 * 1024 * 1024, 0);
        // The JPEG format and quality 90 apply only when the factory returns an LruDiskCache; any
        // other cache type keeps its own defaults.
        if (diskCache instanceof LruDiskCache) {
            LruDiskCache dCache = (LruDiskCache) diskCache;
            dCache.setCompressFormat(Bitmap.CompressFormat.JPEG);
            dCache.setCompressQuality(90);
        }

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(5)
                .diskCache(diskCache)
                .memoryCacheSizePercentage(20)
                .build();

        // Must run before any ImageLoader use, which is why onCreate calls initImageLoader first.
        ImageLoader.getInstance().init(config);
    }

    /**
     * The first caller runs all three steps and later callers return at once. The flag is set only
     * after every step finishes, so an exception leaves it false and the next call runs the steps
     * again.
     */
    private synchronized void initSdkOnce() {
        if (coreInitialized) return;
        initPreSdk();
        initRemoteConfig();
        initEditorSdk();
        coreInitialized = true;
    }

    private void startInitThread() {
        // This unlocked check only skips starting a thread once the work is done. Two calls before
        // completion can each start an InitThread, and the locked flags inside keep the work to a
        // single run.
        if (coreInitialized) return;
        new InitThread().start();
    }

    private void initRemoteConfig() {
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        // Remote fetching is switched off before the default value and the experiment-group
        // mapping for home_ad_icon are registered.
        configManager.setEnabled(false);

        // 设置默认值
        configManager.putValue("home_ad_icon", "ad_icon_default");
        // 赋值
        configManager.putExperimentGroup("fotor_experiment_group_2", "home_ad_icon");
    }

    // 神策分析
    private void initSensorsAnalytics() {
        // The server URL is built from UrlBuilder with the production project query and is given
        // to the options constructor.
        SAConfigOptions configOptions = new SAConfigOptions(UrlBuilder.getHttpUrl("datasink-sa.example/", "sa?project=production"));
        configOptions.setAutoTrackEventType(15)
                .enableTrackPush(true)
                .enableLog(true);

        configOptions.enableVisualizedAutoTrack(true);

        SensorsDataAPI.startWithConfigOptions(this, configOptions);
        // Maps the packaging channel to the label sent as app_channel. A case-insensitive match of
        // vivo, QQ, Oppo or Baidu yields that fixed spelling (for example "VIVO" becomes "Vivo"),
        // and any other non-empty channel, such as "abc", passes through unchanged.
        String applicationChannel = AnalyticsConfig.getChannel(this);
        String appChannel = "";
        if ("".equalsIgnoreCase(applicationChannel)) {
            appChannel = "";
        } else if ("vivo".equalsIgnoreCase(applicationChannel)) {
            appChannel = "Vivo";
        } else if ("".equalsIgnoreCase(applicationChannel)) {
            appChannel = "";
        } else if ("QQ".equalsIgnoreCase(applicationChannel)) {
            appChannel = "QQ";
        } else if ("Oppo".equalsIgnoreCase(applicationChannel)) {
            appChannel = "Oppo";
        } else if ("".equalsIgnoreCase(applicationChannel)) {
            appChannel = "";
        } else if ("Baidu".equalsIgnoreCase(applicationChannel)) {
            appChannel = "Baidu";
        } else if (!"".equalsIgnoreCase(applicationChannel)) {
            appChannel = applicationChannel;
        }

        try {
            // Super properties are attached to every later event: the mapped channel and the login
            // state always, and the VIP status only while a session is open.
            JSONObject properties = new JSONObject();
            properties.put("app_channel", appChannel);
            properties.put("is_login", Session.isSessionOpend());
            if (Session.isSessionOpend()) {
                properties.put("vip_status", Session.getVipstatus());
            }
            //设置全局属性
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
            // 安装事件
            SensorsDataAPI.sharedInstance().trackAppInstall();
        } catch (Exception e) {
            // A JSON error skips both property registration and install tracking, but the
            // anonymous id and channel below are still stored.
            e.printStackTrace();
        }
        // Stores the raw, unmapped channel, not the mapped appChannel, next to the analytics
        // anonymous id.
        PreferenceUtils.setSensorsId(this, SensorsDataAPI.sharedInstance().getAnonymousId());
        PreferenceUtils.setAppChannel(this, applicationChannel);
    }

    // 初始化editor_sdk
    private void initEditorSdk() {
        // The SDK is initialized before the jump factory and the purchase observer are attached;
        // the observer is then registered with StoreManager so FX effect purchases reach it.
        FotorSDKInitiator.init(this);
        JumpUtils.setFactory(new JumperFactory());
        FxEffectPurchaseObserver purchaseObserver = FxEffectPurchaseObserver.getInstance(this);
        StoreManager.getInstance().addPurchaseObserver(purchaseObserver);
    }

    public boolean isPendingT() {
        return pendingFlagT;
    }

    public boolean isPendingS() {
        return pendingFlagS;
    }

    @Override
    public void saveCredentials(Context context, String savePath) {
        CredentialStore.save(context, savePath);
    }

    public void setPendingT(boolean pending) {
        pendingFlagT = pending;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // MultiDex has to be installed here, before classes from secondary dex files are
            // loaded. A failure is only logged and start-up continues.
            MultiDex.install(this);
        } catch (Throwable t) {
            Log.e(TAG, "cann't support multi dex install:");
        }
    }

    @Override
    public boolean isTestEnvironment() {
        // True only when the installed version code is higher than the one stored from the last
        // launch. For example, stored 640 and installed 650 gives true, and equal codes give
        // false. Both fields stay 0 until handleVersionUpgrade fills them, so this returns false
        // before that.
        return versionCode > lastVersionCode;
    }

    /**
     * versionCode, versionName, lastVersionCode and lastVersionName are filled by
     * handleVersionUpgrade; majorVersion is filled lazily by getChannel.
     */
    private int versionCode;
    private String versionName;
    private int lastVersionCode;
    private String lastVersionName;
    private String majorVersion;
    private static String savePath;
    public static App instance;
    /**
     * Static, so the first directory getAppCacheDir resolves is reused for the rest of the
     * process.
     */
    private static File cacheDir;

    /**
     * Passes every activity resume and pause to AnalyticsTracker, so analytics can follow each
     * activity's visible time; the other callbacks do nothing.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AnalyticsTracker.resumeAnalytics(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AnalyticsTracker.pauseAnalytics(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Zero means no background period is waiting to be measured; onBecameBackground sets it, and
     * the relaunch branch clears it.
     */
    private long backgroundTimestamp = 0l;
    private boolean inForeground = false;
    private final AppStateReceiver foregroundCallback = new AppStateReceiver(new AppStateReceiver.StateListener() {
        @Override
        public void onBecameForeground(AppStateReceiver receiver) {

            // The service starts only when it isn't already running and ForegroundTracker also
            // reports foreground. The IllegalStateException that newer Android versions throw for
            // service starts they disallow is caught, so it doesn't crash the callback.
            if (!AppUtils.isServiceRunning(getApplicationContext(), FotorAppService.class)) {
                if (ForegroundTracker.isForeground()) {
                    Intent intent = new Intent(getApplicationContext(), FotorAppService.class);
                    intent.putExtra("extra_session", Session.getActiveSession());
                    try {
                        startService(intent);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                logger.error("FotorApp service is running ...");
            }
            // Five minutes is 1000 * 60 * 5 = 300,000 ms. For example, going to background at t
            // and returning at t + 301,000 ms relaunches WelcomeActivity with isFinish set, while
            // returning at t + 200,000 ms does nothing.
            if (backgroundTimestamp != 0 && !inForeground) {
                long time = System.currentTimeMillis();
                logger.debug(time, backgroundTimestamp, time - backgroundTimestamp);
                // restart from the welcome screen after more than five minutes in background
                if (time - backgroundTimestamp > 1000 * 60 * 5) {
                    // Clearing the timestamp means a single background period can trigger only one
                    // relaunch.
                    backgroundTimestamp = 0L;
                    Intent intent = new Intent(getContext(), WelcomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isFinish", true);
                    App.this.startActivity(intent);
                }
            }
            // Set only after the check above, so the check still sees whether the app was in
            // background before this event.
            inForeground = true;
        }

        @Override
        public void onBecameBackground(AppStateReceiver receiver) {
            // Stops the foreground-only service and starts the background timer that
            // onBecameForeground compares against.
            Intent intent = new Intent(getApplicationContext(), FotorAppService.class);
            stopService(intent);
            backgroundTimestamp = System.currentTimeMillis();
            inForeground = false;
        }
    });

    private final EffectListReceiver editorCallback = new EffectListReceiver() {
        @Override
        protected void onEffectIdsChanged(String effectIds) {
            super.onEffectIdsChanged(effectIds);
            AppPreferences.setUnsyncUserEffectList(getContext(), effectIds);
            syncEffectList(effectIds);
        }
    };

    private String appScheme;
    private Activity currentActivity;
    private SessionOfflineReceiver offlineListener;
    private EngineClient.Connection engineCallback;

    /**
     * A successful upload clears the stored unsynced list, and a failure leaves it as it is; no
     * retry is scheduled here.
     */
    private void syncEffectList(String effectIds) {
        ApiRequest.syncUserEffectList(getContext(), Session.tryToGetUsingUid(), effectIds,
                new ApiCenter.Callback2<BaseModel>() {
                    @Override
                    public void onSuccessed(BaseModel baseModel) {
                        AppPreferences.setUnsyncUserEffectList(getContext(), null);
                    }

                    @Override
                    public void onFailure(String reason) {
                    }
                });
    }

    public static String getAppFolderName() {
        return "Fotor_PES";
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The context argument is unused; the answer comes only from ForegroundTracker.
     */
    public static boolean isAppForeground(Context context) {
        return ForegroundTracker.isForeground();
    }

    public static void openMarketRating(Context context) {
        logger.debug("");

        // The store rating URL is tried first; if no activity can handle it, the web rating URL is
        // opened instead.
        Uri uri = Uri.parse(marketType.getMarketRateURL());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketType.getWebRateURL())));
        }
    }

    /**
     * When the session goes offline, an existing session is marked as logged in on another device,
     * saved back as the active session, and broadcast with change code 3. The subscription state
     * is restored whether or not a session existed.
     */
    private void registerOfflineListener() {
        offlineListener = new SessionOfflineReceiver() {
            @Override
            public void onSessionOffline() {
                logger.error("main process receive offline message..");
                Session session = Session.getActiveSession();
                if (session != null) {
                    session.setLogOnOtherDevice(true);
                    Session.setActiveSession(getApplicationContext(), session);

                    SessionChangeReceiver.sendSessionChanged(instance, session, 3);
                }
                SubscribeManager.getInstance().restoreSubscribeState(getApplicationContext());
            }
        };
        offlineListener.registerOfflineReceiver(this);
    }

    /**
     * Keeps the last path segment as the folder name: "/sdcard/Pictures/MyAlbum" gives "MyAlbum".
     * A null path makes File throw NullPointerException, which is caught, and an empty name such
     * as the one from "/" becomes "Fotor_PES".
     */
    public static void setSavePath(String savePath) {
        App.savePath = savePath;
        try {
            savePathName = new File(savePath).getName();
        } catch (Exception e) {
            savePathName = "";
        }
        if (TextUtils.isEmpty(savePathName)) {
            savePathName = "Fotor_PES";
        }
        // Also saved through SettingsManager, which createAlbumDirs reads back as the stored save
        // path on the next start.
        SettingsManager.getInstance().setSavePath(savePath);
    }

    // 获取当前保存的相册名称对应的存储路径
    public String getAlbumSavePath() {
        // Joins the save path and the album name built from the localized prefix with an empty
        // second argument.
        return getSavePath() + File.separator + AlbumUtils.getAlbumName(getString(R.string.fotor_image_picker_album_save_name_prefix), "");
    }

    public static String getSavePath() {
        return savePath;
    }

    /**
     * Resolves the directory once per process. If StorageManager returns null or a directory that
     * doesn't exist, the current save path is used instead.
     */
    public File getAppCacheDir() {
        if (cacheDir == null) {
            File dir = StorageManager.getCacheDirectory(this);
            if (dir == null || !dir.exists()) {
                dir = new File(getSavePath());
            }
            cacheDir = dir;
        }
        return cacheDir;
    }

    private static String savePathName;

    /**
     * A no-argument Handler is bound to the looper of the thread that first loads the App class.
     */
    public static Handler handler = new Handler();

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public String getVersionName() {
        return versionName;
    }

    public void createAlbumDirs() {
        File picDir = new File(Utils.getSDPath() + File.separator + getAppFolderName() + File.separator);
        // mkdirs returns false both when the folder already exists and when creation fails; the
        // result is only logged.
        boolean result = picDir.mkdirs();
        logger.debug("create album name dirs result:" + result);
        albumDirPath = picDir.getAbsolutePath();
        String storageSavePath = SettingsManager.getInstance().getSavePath();
        File savePathDir = null;
        if (storageSavePath != null) {
            savePathDir = new File(storageSavePath);
        }
        // Uses the app folder when no save path is stored or when the stored directory no longer
        // exists, for example after the user deleted it.
        if (storageSavePath == null || savePathDir == null || !savePathDir.exists()) {
            logger.error("setting path was not found... will use default:" + albumDirPath);
            storageSavePath = albumDirPath;
        }
        setSavePath(storageSavePath);
        AlbumUtils.setSavePath(this, savePath);

        logger.debug("save path:" + App.savePath);
        //clean .mthumbnail / .sthumbnail
        if (isTestEnvironment()) {
            new ThumbnailCleanTask(albumDirPath).execute();
        }
    }

    /**
     * The user accepted the privacy protocol: run the start-up that checkProcessAndInit skipped
     * while it was pending.
     */
    public void onProtocolAccepted() {
        checkProcessAndInit();
    }

    public void checkProcessAndInit() {
        // While this preference forces the server dialog, nothing starts; onProtocolAccepted calls
        // this method again afterwards.
        if (AppPreferences.isForceShowServerDialog(this)) {
            return;
        }

        // Passes the static instance, so onCreate must assign instance before calling this method.
        NetworkManager.getInstance().init(instance);

        String processName = SystemUtils.getAppProccessName(this, Process.myPid());
        logger.debug("application proccess name:" + processName);

        // Only the process named exactly com.caldebex.designmobilecn runs the full start-up; any
        // other process of the app stops here.
        if (!TextUtils.isEmpty(processName) && "com.caldebex.designmobilecn".equals(processName)) {
            initMainProcess();
        }
    }

    /**
     * Compares only the second dot-separated component. "6.2.1" to "6.3.0" gives 2 against 3 and
     * returns true, while "6.2.1" to "7.2.0" returns false. A missing component counts as 0, and a
     * non-numeric one is caught and returns false.
     */
    public boolean bigUpdate() {

        if (TextUtils.isEmpty(lastVersionName) || TextUtils.isEmpty(versionName)) return false;

        try {
            String[] split = lastVersionName.split("\\.");

            int lastRelase = 0;
            if (split.length > 1) {
                lastRelase = Integer.parseInt(split[1]);
            }

            String[] layerSplit = versionName.split("\\.");
            int release = 0;
            if (layerSplit.length > 1) {
                release = Integer.parseInt(layerSplit[1]);
            }



            Log.d(TAG, "bigUpdate: "+release+"lastv"+lastRelase);
            if (release != lastRelase) {
                return true; // 大版本更新
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * handleVersionUpgrade must run before the isTestEnvironment and bigUpdate checks below,
     * because both compare the version fields it fills.
     */
    public void initMainProcess() {
        GalleryTimeChecker.checkSpecifiedTime(this);

        appScheme = PackageManagerUtils.getAppScheme(this);

        createAlbumDirs();


        NetworkManager.getInstance().init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setLogEnabled(true);
        initPostStart();
        CrashReport.initCrashReport(getApplicationContext(), "", false);
        // Syncs the OpenUDID only when it isn't initialized yet; initTracking later reads it on
        // the worker thread.
        if (!OpenUDID_manager.isInitialized()) {
            OpenUDID_manager.sync(getContext());
        }
        handleVersionUpgrade();
        NotificationPromptUtils.updatePromptCount(this);

        // After an upgrade, clears the rate-us record, the update-check data and the push
        // registration. When the second version component changed, it also sets the big-update
        // flag and resets its launch count to 0.
        if (isTestEnvironment()) {
            PreferenceUtils.resetRateUsRecord(this);
            AppPreferences.clearUpdateCheckInfo(this);
            PushRegistrationStore.clearRegistration(this);

            if (bigUpdate()) {
                Context context = getContext();
                PreferenceUtils.setBigUpdate(context,true);
                PreferenceUtils.setBigUpdateLaunchCount(context,0);
            }
        }

        // The connection uses this object as its callback; onTerminate disconnects it.
        engineCallback = new EngineClient.Connection(this);
        engineCallback.connect(this);
        // 初始化Analytics
        Analytics.initAnalytics(this);
        // 注册微信
        wxApi = new WxApiRegistrar(this);
        wxApi.register();

        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        foregroundCallback.register(this);
        // The session is restored before startInitThread, so initTracking on the worker can find
        // the user's uid.
        Session.restoreFromCachingStrategy(getContext());

        PushRegistrar.enableAutoInit(this);

        startInitThread();
        editorCallback.register(this);
        SubscribeManager.getInstance().init(getApplicationContext());
        SubscribeVisibility.getInstance().init(getApplicationContext());
        // Guarded by paidInitialized, so a second initMainProcess run doesn't restore the
        // subscription state again.
        initPaidSubscribe();

        // 支持加载背景
        Glide.get(this).getRegistry().append(BackgroundKey.class, Drawable.class,
                new ModelLoaderFactory<BackgroundKey, Drawable>() {

                    @Override
                    @NonNull
                    public ModelLoader<BackgroundKey, Drawable> build(@NonNull MultiModelLoaderFactory multiFactory) {
                        // Each build returns a new ColorBackgroundLoaderFactory. Because it is
                        // added with append, BackgroundKey models resolve to Drawables after any
                        // loaders Glide already holds for those types.
                        return new ColorBackgroundLoaderFactory();
                    }

                    @Override
                    public void teardown() {

                    }
                });

        // The toast text uses size 14 and colour 0xffffffff, which is opaque white with full
        // alpha.
        ToastUtils.setIconRes(R.drawable.shape_custome_toast_lansheji);
        ToastUtils.setTextSize(14);
        ToastUtils.setTextColor(0xffffffff);
        initSensorsAnalytics();
    }

    private boolean paidInitialized = false;

    private void initPaidSubscribe() {
        if (paidInitialized) return;
        paidInitialized = true;
        SubscribeManager.getInstance().restoreSubscribeState(getApplicationContext());
    }

    private void initPreSdk() {
    }

    String languageCode;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String newlanguage = newConfig.locale.getLanguage();
        LogUtils.i("app onConfigurationChanged newlanguage="+newlanguage+"language"+languageCode);
        // A real language change finishes every open activity, so none keeps showing text in the
        // old language. Changes that keep the same language, such as rotation, leave the
        // activities open.
        if(!TextUtils.equals(newlanguage,languageCode)){
            languageCode = newlanguage;
            List<Activity> activities = ActivityUtils.getActivityList();
            for (Activity activity: activities
                 ) {
                activity.finish();
            }
        }
    }

    private void initPostStart() {
    }

    private void initReact(App app, ReactInstanceManager reactInstanceManager) {
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    @Override
    public void trackEvent(String eventId) {
        AnalyticsTracker.trackEvent(this, eventId);
    }

    @Override
    public String getAppName() {
        return getAlbumSavePath();
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public void setDebugMode(boolean open) {
        pendingFlagS = open;
    }

    private ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // Adds the view-pager package and the app's own package to the autolinked package
            // list.
            List<ReactPackage> pkgs = new PackageList(getApplication()).getPackages();
            pkgs.add(new RNCViewPagerPackage());
            pkgs.add(new DesignReactPackage());
            return pkgs;
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support is off, so the bundled "index" module is loaded rather than a
            // development server.
            return false;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public String getChannel() {
        // Cached after the first success: "6.3.1" becomes "6.3". A name with no dot, or with its
        // only dot at index 0, leaves the value null, so it is computed again on each call.
        if (majorVersion == null && !TextUtils.isEmpty(versionName)) {
            int pos = versionName.lastIndexOf(".");
            if (pos > 0) majorVersion = versionName.substring(0, pos);
        }
        return majorVersion;
    }

    @Override
    public void setLaunchState(int launchState) {
        this.launchState = launchState;
    }

    @Override
    public void logEvent(String eventId, Map<String, String> props) {
        logger.debug("log event from fotorsdk:" + eventId + ",params:" + props);
        AnalyticsTracker.trackPushEvent(this, eventId, props);
    }

    @Override
    public void trackEventWithParams(String source, Map<String, Object> params) {
        AnalyticsTracker.trackEventWithParams(this, source, params);
    }

    @Override
    public void onSessionCreated() {
        PushRegistrar.sendTokenIfPresent(this);
    }

    @Override
    public int getEnvironment() {
        // Returns the version code stored by the previous launch, or 0 on first install or before
        // handleVersionUpgrade has run.
        return lastVersionCode;
    }

    @Override
    public void initSdk(Context context) {
        this.openMarketRating(context);
    }

    @Override
    public String getScheme() {
        return appScheme;
    }

    @Override
    public void onCreate() {
        // The image loader and SoLoader are set up before anything can use them; SoLoader must
        // come before the React instance manager is built on the next line.
        this.initImageLoader();

        com.facebook.soloader.SoLoader.init(this,false);
        initReact(this,getReactNativeHost().getReactInstanceManager());
        // Assigned before checkProcessAndInit, which passes instance to NetworkManager, and before
        // the offline listener broadcasts with it.
        instance = this;
        ToastUtils.appContext = getApplicationContext();
        // Sets the baseline language that onConfigurationChanged compares against.
        languageCode = getResources().getConfiguration().locale.getLanguage();
        logger.debug("*************Application onCreate*************");
        super.onCreate();
        checkProcessAndInit();
        logger.debug("*********** Application completion **************");

        // 设置全局默认的toast显示位置
        com.caldebex.fotorsdk.paid.ToastUtils.setPosition(Gravity.CENTER,0,0);
        ToastUtils.setPosition(Gravity.CENTER,0,0);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        // The connection is null when initMainProcess never ran, either in another process or
        // while the server dialog was pending.
        if (engineCallback != null) {
            engineCallback.disconnect();
        }
        logger.debug("*************Application onTerminate*************");
    }


    /**
     * Clears the hidden .mthumbnail and .sthumbnail folders under the album directory in the
     * background.
     */
    private static class ThumbnailCleanTask extends AsyncTask<Void, Void, Void> {
        private final String albumDir;

        public ThumbnailCleanTask(String albumDir) {
            this.albumDir = albumDir;
        }

        @Override
        protected Void doInBackground(Void... params) {
            File thumbnailDir = new File(albumDir, ".mthumbnail");
            if (thumbnailDir.exists()) {
                if (thumbnailDir.isDirectory()) {
                    File[] files = thumbnailDir.listFiles();
                    // Only direct children are deleted. A subfolder that still holds files isn't
                    // removed, so the folder delete afterwards returns false, and that result is
                    // only logged.
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
                boolean result = thumbnailDir.delete();
                logger.debug("delete thumbnail success:" + result);
            }

            thumbnailDir = new File(albumDir, ".sthumbnail");
            if (thumbnailDir.exists()) {
                if (thumbnailDir.isDirectory()) {
                    File[] files = thumbnailDir.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
                boolean result = thumbnailDir.delete();
                logger.debug("delete small thumbnail success:" + result);
            }

            return null;
        }
    }

    @Override
    public void onAppExit(Context c) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MyRNActivity in its
        // task and brings it to the front.
        Intent intent = new Intent(c, MyRNActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        c.startActivity(intent);
    }

    private void handleVersionUpgrade() {
        PackageInfo packageInfo = PackageManagerUtils.getPackageInfo(this);
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } else {
            // Without package info, the version fields stay 0 and null, and no migration runs.
            return;
        }
        lastVersionCode = AppPreferences.getAppVersionCode(this);
        lastVersionName = AppPreferences.getAppVersionName(this);
        if (TextUtils.isEmpty(lastVersionName)) {
            // Runs on every start: launch_app when no previous version name is stored, re_engage
            // otherwise.
            AnalyticsTracker.trackPropertyStub("launch_app", "item", versionName);
        } else {
            AnalyticsTracker.trackPropertyStub("re_engage", "item", versionName);
        }
        // Migrations run only when the stored code differs from the installed one, which includes
        // a move to a lower code; a plain restart stops here.
        if (lastVersionCode == versionCode) return;
        //更新版本信息
        AppPreferences.setAppVersionCode(this, versionCode);
        AppPreferences.setAppVersionName(this, versionName);
        AppPreferences.setPhotographerGuideActions(this, null);

        // lastVersionCode 为0 代表第一次安装
        if (lastVersionCode == 0) {
            AppPreferences.setNewUser(this, true);
            SettingsManager.getInstance().clearSettings();

            AlbumUtils.setSavePath(this, Utils.getSDPath());
            PreferenceUtils.initForFirstInstall(this);
        } else {
            AppPreferences.setNewUser(this, false);
            NotificationPromptUtils.resetPromptState(this);

            GalleryCache.clearRemoteImageCache(this);
            // The thresholds add up. Upgrading from 560 to 650 skips the 449 step, turns off the
            // upgrade feature, shows the home-page guide, marks the mosaic and background packages
            // as new, and removes the session and its cache.
            if (lastVersionCode <= 449) {
                PreferenceUtils.setLegacyUpgradeFlag(this, true);
            }
            if (lastVersionCode <= 567) {
                PreferenceUtils.setUpgradeFeatureEnabled(this, false);
            }
            if (lastVersionCode <= 600) {
                AppPreferences.setShowMyHomePageGuide(this, true);
            }

            if (lastVersionCode < 642 && versionCode >= 643) {
                PreferenceUtils.setFeatureNewPkg(this, PluginType.MOSAIC.getTypeIntValue(), true);
                PreferenceUtils.setFeatureNewPkg(this, PluginType.BACKGROUND.getTypeIntValue(), true);
            }

            if (lastVersionCode <= 647) {
                Session.removeSessionAndCleanCache(this);
            }
        }

    }
}
