package com.caldebex.fotor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.caldebex.fotor.api.BaseResponse;
import com.caldebex.fotor.api.pojo.LoginInfo;
import com.caldebex.fotor.account.model.LoginViewModel;
import com.caldebex.fotor.net.ApiService;
import com.caldebex.fotor.net.NetClient;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.utils.FastClickUtils;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import java.util.function.BooleanSupplier;

/**
 * The app's start as a user who has accepted the privacy protocol sees it (WelcomeActivity runs
 * App.onProtocolAccepted), the main screen with its bridge, sign-in through the app's own login
 * call, and waits. A test class that uses it starts the backend stand-in in its static initializer,
 * before Robolectric creates the App.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static App start() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Each test starts its clock over, as a new process would; the last tap's time that a
        // process keeps must start over with it.
        setStatic(FastClickUtils.class, "lastClickTime", 0L);
        // On a device utilcode's file provider hands it the application at start; Robolectric
        // creates that provider only when it is first asked for, so the activity list it keeps
        // would still be the last test's.
        com.blankj.utilcode.util.Utils.init(app);
        AppPreferences.setForceShowServerDialog(app, false);
        app.onProtocolAccepted();
        // The start's SDK part (JumpUtils' factory among it) runs on App's init thread.
        idleUntil(() -> field(app, "coreInitialized"));
        // The analytics SDKs' crash handlers that the start installs end the process on an
        // uncaught exception.
        // A request of the app still on its way when Robolectric has taken a test's environment
        // down (its user agent then finds no display) would end the whole run: print it instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        return app;
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            // getDeclaredField reaches private statics. A renamed field then fails at once instead
            // of leaving the last tap's time in place.
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            // Read on the test thread while App's init thread sets it, and idleUntil polls it
            // until it is true.
            return f.getBoolean(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The bridge module that the JS side calls, as the app's package makes it, with the main
     * screen the test opened last as its current activity.
     */
    public static DesignBridgeManager bridge(App app) {
        // A fresh context on each call. Each live main screen overwrites the one before, so the
        // newest becomes current.
        ReactApplicationContext context = new ReactApplicationContext(app);
        for (ActivityController<?> screen : screens) {
            if (screen.get() instanceof MyRNActivity && !screen.get().isDestroyed()) {
                context.setCurrentActivity(screen.get());
            }
        }
        // Index 0 takes the bridge manager to be the first module the package creates.
        return (DesignBridgeManager) new DesignReactPackage().createNativeModules(context).get(0);
    }

    public static MyRNActivity mainScreen() {
        return track(Robolectric.buildActivity(MyRNActivity.class)).setup().get();
    }

    /**
     * Every screen opened through mainScreen or open, in order, so that closeAll and backTo can
     * reach them.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        screens.add(controller);
        return controller;
    }

    /** The user comes back to a screen that another one covered. */
    public static void backTo(Activity screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                // These are the calls a screen gets when the one covering it closes.
                controller.pause().stop().restart().start().resume();
                return;
            }
        }
        throw new IllegalArgumentException("not opened here: " + screen);
    }

    /**
     * Destroys the screens a test opened, newest first, as leaving them does: they let go of the
     * app's process-wide listeners (WeChat's, the event bus).
     */
    public static void closeAll() {
        // Newest first, as a back stack empties. Screens a test already destroyed are skipped, and
        // the list is emptied for the next test.
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = screens.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        screens.clear();
    }

    /**
     * Signs the user of this mobile number in: an SMS code from the backend, then the app's own
     * SMS login call and the session it keeps.
     */
    public static LoginInfo signIn(String mobile) {
        ApiService api = NetClient.INSTANCE.getApiService();
        // The code must be asked for first, so the backend has one to hand back.
        call((scope, c) -> api.sendSmsCode("86", mobile, "nvc", c));
        String code = backend.Backend.start().smsCode(mobile);
        BaseResponse<LoginInfo> response = call((scope, c) -> api.loginBySms("86", mobile, code, "default", c));
        assertTrue(response.isSuccess());
        LoginViewModel.loginInfoSaveToSession(response.getData(), true);
        return response.getData();
    }

    /** A call of the app's API service, waited for. */
    public static <T> T call(Function2<CoroutineScope, Continuation<? super T>, Object> request) {
        try {
            // Blocks the test thread until the suspend call completes, so its result comes back as
            // a plain value.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, request);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that an intent one screen started opens, created and resumed. */
    public static <T extends Activity> T open(Intent intent) {
        // An explicit intent names its class. An implicit one is resolved through the package
        // manager, as a launch would be.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("nothing handles " + intent, info);
            name = info.activityInfo.name;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(name);
            // The intent is passed on, so the screen reads the extras it was started with, and it
            // is tracked for closeAll.
            return track(Robolectric.buildActivity(type, intent)).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Intent nextStarted(Activity activity) {
        // Takes the intent off the shadow's queue, so a second call sees the next screen started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /**
     * Runs the main thread's tasks, its clock going on 50 ms a round, until the condition holds;
     * for at most 10 s.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // 1000 rounds of 50 ms of main-thread clock make the 10 s. The 10 ms real sleep lets other
        // threads, such as App's init thread, move on.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
