/*
 * Launch screen that decides where the app goes next. onCreate registers the init-finished
 * receiver and shows a blocking dialog when storage is unavailable. Otherwise it calls
 * continueLaunch, whose launchStarted flag lets handleLaunch run only once even if the broadcast
 * also arrives. handleLaunch first looks for a jump target in the launching Intent; if it finds
 * one, that action runs and the splash finishes. If not, the server protocol dialog or the next
 * screen is shown: the feed guide, the camera, the subscription guide, or the splash layout with
 * either a timed Lottie animation or an ad. The GuideCallback methods then route onward to the
 * React Native home.
 */
package com.caldebex.fotor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.ad.AdManager;
import com.caldebex.fotor.ad.SplashAdAdapter;
import com.caldebex.fotor.api.pojo.SplashAdInfo;
import com.caldebex.fotor.camera.CameraActivity;
import com.caldebex.fotor.guide.FeedGuideActivity;
import com.caldebex.fotor.guide.GuideCallback;
import com.caldebex.fotor.guide.SubscribeGuideFragment;
import com.caldebex.fotor.jump.JumpType;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.main.ServerProtocolDialog;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotor.push.PushHelper;
import com.caldebex.fotor.settings.SettingsManager;
import com.caldebex.fotorsdk.jump.JumpIntentModifier;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.utils.Utils;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SplashActivity extends BaseActivity implements GuideCallback {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Asks for the launch routing when the init-finished local broadcast arrives; handleLaunch
     * still runs at most once per instance.
     */
    private InitFinishReceiver splashReceiver = new InitFinishReceiver() {
        @Override
        protected void onInitFinished() {
            continueLaunch();
        }
    };

    /**
     * Runs on the next onResume and is then cleared, so it executes only once.
     */
    private Runnable pendingAction;
    private LottieAnimationView lottieView;
    private boolean       resumed = false;
    /**
     * Guards handleLaunch against a second run. onCreate also sets it on the storage-error path,
     * so a later init broadcast cannot start the launch behind the dialog.
     */
    private boolean       launchStarted = false;
    /**
     * Set in onDestroy and read by the delayed plain-splash runnable, so home is not started after
     * this activity is destroyed.
     */
    private boolean       destroyed = false;

    /**
     * Reports a push click with item "push" and the target url through
     * AnalyticsTracker.trackPushEvent.
     */
    private void reportPushClick(String url) {
        final Map<String, String> props = new HashMap<>();
        props.put("item", "push");
        props.put("url", url);
        AnalyticsTracker.trackPushEvent(this, "push_click", props);
    }

    /**
     * Reached from onCreate and from the init-finished receiver; whichever comes first runs
     * handleLaunch, and the other returns here.
     */
    private void continueLaunch() {
        if (launchStarted) {
            return;
        }
        launchStarted = true;
        handleLaunch();
    }

    /**
     * CLEAR_TOP removes activities above an existing MyRNActivity in the task, and finish removes
     * the splash itself.
     */
    private void openRnHome(){
        Intent intent = new Intent(this, MyRNActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns a jump action only when the action parses to a JumpType and is neither a home-page
     * jump while App.isPendingS() holds nor a pic-market scheme while App.isPendingT() holds. In
     * every other case, including an action that parses to null, the returned runnable only
     * finishes the splash.
     */
    private Runnable buildJumpAction(final String action) {
        JumpType type = JumpType.parseFromAction(action);

        if (type != null && !(type.isHomePage() && App.instance.isPendingS()) && !(type.isPicMarketScheme() && App.instance.isPendingT()) ) {

            return new Runnable() {
                @Override
                public void run() {
                    // The modifier leaves the jump Intent unchanged.
                    JumpUtils.jumpWithListener(SplashActivity.this, action, new JumpIntentModifier() {
                        @Override
                        public void configure(Intent intent) {

                        }
                    });
                }
            };
        }else{
            return new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            };
        }
    }

    /**
     * The conditional operator binds weaker than |, so each branch is a whole flag set. Lollipop
     * and later also lays content out behind the navigation bar; older versions get only stable
     * and fullscreen layout.
     */
    private void hideSystemUi() {
        int uiFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        setSystemUiVisibility(uiFlags);
    }

    private void showNextScreen() {
        // Cleared first, so the protocol dialog is not forced again on a later launch. The checks
        // then run in a fixed priority: feed guide, then launch type 1 (camera), then the
        // subscription guide, then the splash.
        AppPreferences.setForceShowServerDialog(this, false);
        if (AppPreferences.isNewFeedVersionGuide(this)) {
            openFeedGuide();
        } else if (SettingsManager.getInstance().getLaunchType() == 1) {
            openCamera();
        } else if (AppPreferences.consumeUpdateSubsGuide(this)) {
            setContentView(R.layout.splash_sub_guide);
            SubscribeGuideFragment fragment = new SubscribeGuideFragment();
            // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
            // state has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.splash_container_sub, fragment).commitAllowingStateLoss();
        } else {

            setContentView(R.layout.splash);
            View adLayout = findViewById(R.id.splash_ad_layout);
            FrameLayout container = findViewById(R.id.splash_container);
            SplashAdInfo splashInfo = AdManager.getInstance().getSplashAd();
            lottieView = findViewById(R.id.splash_lottie);
            // A missing ad or one whose shouldShow is false falls back to the full-screen Lottie
            // splash.
            if (splashInfo == null || !splashInfo.shouldShow()) {
                // 无广告平铺常规 Splash
                container.setFitsSystemWindows(false);
                adLayout.setVisibility(View.GONE);
                lottieView.setVisibility(View.VISIBLE);
                lottieView.playAnimation();
                // Home opens 2000 ms later. The isFinishing and destroyed check stops a late run
                // from starting home after the splash has already gone.
                adLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || destroyed) {
                            return;
                        }
                        startHome(true);

                    }
                }, 2000);
            } else {
                //开屏广告
                container.setFitsSystemWindows(true);
                adLayout.setVisibility(View.VISIBLE);
                TextView skipView = findViewById(R.id.splash_ad_skip);
                TextView mBot = (FotorTextView) findViewById(R.id.splash_bot_text);
                String[] botTexts = getResources().getStringArray(R.array.array_splash_bottom);
                // nextInt(length) gives an index from 0 to length-1; with 3 texts it picks index
                // 0, 1 or 2. An empty array makes nextInt throw.
                mBot.setText(botTexts[new Random().nextInt(botTexts.length)]);
                lottieView.setVisibility(View.GONE);

                ImageView mAdView = findViewById(R.id.splash_ad_display);
                SplashAdAdapter adapter = new SplashAdAdapter(mAdView, skipView, splashInfo, this);

                // The adapter gets the ad view, the skip view, the ad info and this activity, and
                // it follows the activity lifecycle as an observer.
                getLifecycle().addObserver(adapter);

            }
        }
    }

    /**
     * The routing runs only when App reports no current activity. When another activity is already
     * current, the splash simply finishes.
     */
    private void showProtocolOrNext() {
        if (((App) getApplication()).getCurrentActivity() == null) {
            if (AppPreferences.isForceShowServerDialog(this)) {
                ServerProtocolDialog protocolDialog = new ServerProtocolDialog();
                // The dialog cannot be dismissed; only apply moves on, by calling showNextScreen.
                protocolDialog.setCallback(new ServerProtocolDialog.ServerProtocolCallback() {
                    @Override
                    public void apply() {
                        showNextScreen();
                    }

                    @Override
                    public boolean canDismiss() {
                        return false;
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                protocolDialog.show(getSupportFragmentManager(), "splash_protocol_dialog");
            } else {
                showNextScreen();
            }
        } else {
            finish();
        }
    }

    /**
     * Later sources override earlier ones: the data Uri, then extra_push_jump_action, then a
     * background push URL. For example, data "a" with extra "b" yields "b". A click is reported
     * for the extra every time, but for the data Uri only when _hw_from is present.
     */
    private Runnable resolveLaunchAction() {
        // 处理启动逻辑
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        String url = null;
        if (intent.getData() != null) {
            url = intent.getDataString();

            if (intent.hasExtra("_hw_from")) {
                reportPushClick(url);
            }
        }

        if (intent.hasExtra("extra_push_jump_action")) {
            url = intent.getStringExtra("extra_push_jump_action");
            reportPushClick(url);
        }

        String pushMessage = PushHelper.getJumpUrlFromBackground(intent.getExtras());
        if (!TextUtils.isEmpty(pushMessage)) {
            url = pushMessage;
        }

        if (!TextUtils.isEmpty(url)) {
            final String action = url;

            // With no current activity, the jump is handed to MyRNActivity as an extra so home
            // opens first; otherwise the jump is built directly. Neither runnable finishes the
            // splash itself, since handleLaunch does that.
            if (((App) getApplication()).getCurrentActivity() == null) {
                return new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, MyRNActivity.class);
                        intent.putExtra("extra_push_jump_action", action);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                };
            } else {
                return buildJumpAction(url);
            }
        }

        return null;
    }

    private void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        // camera_show_home is set to true for the camera screen.
        intent.putExtra("camera_show_home", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void openFeedGuide() {
        Intent intent = new Intent(this, FeedGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * true opens MyRNActivity with a fade transition; false goes through openRnHome with the
     * default transition. Both log a timestamp at error level.
     */
    private void startHome(boolean checkOnboard) {
        logger.error("startHomeActivity start = " + System.currentTimeMillis());

        if(checkOnboard){
            Intent intent = new Intent(this, MyRNActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Called right after finish, so the fade applies to this switch.
            overridePendingTransition(R.anim.home_fade_in, R.anim.home_fade_out);
        }else{
            openRnHome();
        }
        logger.error("startHomeActivity ent = " + System.currentTimeMillis());

    }

    /**
     * After a jump action runs, the splash finishes unless the action already finished it.
     * StoreHelper.onLaunch runs after routing on both paths.
     */
    private void handleLaunch() {
        Runnable jumpAction = resolveLaunchAction();
        if (jumpAction != null) {
            jumpAction.run();

            if (!isFinishing()) {
                finish();
            }
        } else {
            showProtocolOrNext();
        }

        com.caldebex.fotor.store.StoreHelper.onLaunch(this);
    }

    @Override
    public void onGuideMessage(String url) {
        // The guide's url is passed on as a jump action for MyRNActivity to handle.
        Intent intent = new Intent(this, MyRNActivity.class);
        intent.putExtra("extra_push_jump_action", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected int getDefaultSystemUiFlags() {
        // Adds the hide-navigation layout flag to the base flags.
        return super.getDefaultSystemUiFlags() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    }

    @Override
    public void onSubscribeClicked() {
        Intent intent = new Intent(this, MyRNActivity.class);
        // The subscription page is opened through a fixed deep link that MyRNActivity treats like
        // any other jump action.
        intent.putExtra("extra_push_jump_action", "fotordesign://subscribe");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onGuideSkipped(boolean checkOnboard) {
        startHome(checkOnboard);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logger.debug("onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);

        // Any result other than RESULT_OK closes the splash.
        if (resultCode != RESULT_OK) {
            finish();
        } else {
            switch (requestCode) {
                case 10000:
                    if (data == null || data.getData() == null) {
                        finish();
                        break;
                    }
                    Uri imageUri = data.getData();
                    String scheme = imageUri.getScheme();
                    if (TextUtils.isEmpty(scheme)) {
                        imageUri = Uri.fromFile(new File(imageUri.getPath()));
                    }
                    break;

                default:
                    break;
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any routing and unregistered in onDestroy, so the init broadcast is
        // caught even while the storage dialog is showing.
        splashReceiver.register(this);

        logger.debug("====== SplashActivity onCreate ===== pid:" + android.os.Process.myPid());

        hideSystemUi();

        if (!Utils.isSDCardAvailable()) {
            // Set before the dialog so continueLaunch stays blocked; the dialog's OK button
            // finishes the activity.
            launchStarted = true;
            showDialog(1);
            return;
        }

        if (!AppPreferences.isForceShowServerDialog(this)) {
            AdManager.getInstance().clearSplashAd();
        }
        // Often starts routing at once; the init broadcast becomes a no-op once launchStarted is
        // set.
        continueLaunch();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 1 is the storage dialog and id 2 is the compatibility dialog with a download button.
        // Both are non-cancelable, so the user must press a button, and every button finishes the
        // activity. Other ids go to the superclass.
        switch (id) {
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.sdcard_not_avaliable);
                builder.setCancelable(false);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dlg, int which) {
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dlg, which);
                    }
                });
                return builder.create();
            case 2:
                AlertDialog.Builder apk = new AlertDialog.Builder(this);
                apk.setMessage(R.string.app_compat_error);
                apk.setCancelable(false);
                apk.setPositiveButton(R.string.app_compat_get_apk, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://dl.downloads.example/android/apk/PhotoEffectStudio-v1.2.0.037-Release.apk"));
                        startActivity(intent);
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                apk.setNegativeButton(R.string.app_compat_no_thanks, new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                return apk.create();
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so a delayed runnable that checks it sees the flag.
        destroyed = true;
        super.onDestroy();
        splashReceiver.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // lottieView stays null until the plain splash layout is inflated, hence the checks here
        // and in onResume.
        if (lottieView != null) {
            lottieView.pauseAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // true between onResume and onStop.
        resumed = true;

        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }

        if (lottieView != null) {
            lottieView.resumeAnimation();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }
}
