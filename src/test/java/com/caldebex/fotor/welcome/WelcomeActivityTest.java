/*
 * Robolectric tests that drive the app's launch path. The launcher intent builds WelcomeActivity,
 * the main looper is advanced, and each test then checks which dialog or fragment is showing and
 * which activity was started next. The first-run test relies on the stored force-show flag still
 * being true, while the later-run tests set it to false before launching. Two further tests check
 * that a language change followed by a rotation leaves an open FragmentActivity running, and that
 * EngineClient.Connection stops delivering states once it is disconnected.
 */
package com.caldebex.fotor.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.MyRNActivity;
import com.caldebex.fotor.preference.AppPreferences;
import com.caldebex.fotorsdk.engine.EngineClient;
import com.caldebex.fotorsdk.engine.EngineStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The start: App, then the launcher WelcomeActivity, then the main screen MyRNActivity; on the
 * first run the privacy protocol comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    static {
        // Runs once when the class loads, so the backend is already started before any test in
        // this class runs.
        backend.Backend.start();
    }

    @Test
    public void firstRunAsksForTheProtocolAndOpensTheMainScreenOnceItIsReadAndAccepted() {
        // Robolectric creates the application class named in the manifest, so this assertion
        // confirms the tests run through App's own startup.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launchIntent(app)).setup().get();
        // Advances the main looper's clock by two seconds so that posted and delayed work, such as
        // showing the protocol dialog, has run.
        idle();
        DialogFragment protocol = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("ServerProtocolDialog");
        assertNotNull(protocol);
        Dialog dialog = protocol.getDialog();

        // Agreeing before reading to the end does nothing.
        dialog.findViewById(R.id.btn_apply).performClick();
        idle();
        // The flag is still set and no activity was started, which shows the early click was
        // ignored.
        assertTrue(AppPreferences.isForceShowServerDialog(app));
        assertNull(shadowOf(app).getNextStartedActivity());

        NestedScrollView content = dialog.findViewById(R.id.content);
        // Scrolls the content to the full height of its first child, which is the "read to the
        // end" state; after this, the same button accepts the protocol.
        content.scrollTo(0, content.getChildAt(0).getHeight());
        dialog.findViewById(R.id.btn_apply).performClick();
        idle();
        // Accepting clears the flag, which is the state the later-run tests set up by hand.
        assertFalse(AppPreferences.isForceShowServerDialog(app));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyRNActivity.class.getName(), next.getComponent().getClassName());
        // After starting the main screen, the welcome activity finishes itself.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterRunsGoThroughTheWelcomeScreenToTheMainScreenWithTheJumpAction() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the protocol as already accepted, so this launch skips the dialog.
        AppPreferences.setForceShowServerDialog(app, false);
        // The jump action given as an extra on the launch intent must reach MyRNActivity
        // unchanged.
        Intent launch = launchIntent(app).putExtra("extra_push_jump_action", "fotordesign://login");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        idle();
        assertNull(welcome.getSupportFragmentManager().findFragmentByTag("ServerProtocolDialog"));
        // With the protocol accepted, WelcomeFragment is shown instead of the dialog.
        assertNotNull(welcome.getSupportFragmentManager().findFragmentByTag("WelcomeFragment"));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyRNActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fotordesign://login", next.getStringExtra("extra_push_jump_action"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aDeepLinkWithOnlyItsAddressOpensTheMainScreenWithThatAction() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.setForceShowServerDialog(app, false);
        // An ACTION_VIEW intent that carries only a data URI and no extra; setClass sends it
        // straight to WelcomeActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fotordesign://login")).setClass(app, WelcomeActivity.class);
        Robolectric.buildActivity(WelcomeActivity.class, link).setup();
        idle();
        // WelcomeActivity turns the URI's text into the same jump-action extra that the
        // launch-intent case uses.
        assertEquals("fotordesign://login", shadowOf(app).getNextStartedActivity().getStringExtra("extra_push_jump_action"));
    }

    @Test
    public void aRotationAfterTheLanguageWasChangedLeavesTheScreensOpen() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialises the utility library with the app before the configuration changes are
        // delivered.
        com.blankj.utilcode.util.Utils.init(app);
        // Copies the current configuration and changes only the locale; the second copy keeps
        // French and changes only the orientation, so the app receives two changes in a row.
        Configuration french = new Configuration(app.getResources().getConfiguration());
        french.setLocale(Locale.FRENCH);
        app.onConfigurationChanged(french);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Configuration rotated = new Configuration(french);
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        app.onConfigurationChanged(rotated);
        // The test never recreates the screen itself, so this checks that neither configuration
        // change made the app finish the open activity.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aConnectionThatWasDisconnectedHearsNoLaterScreenStates() {
        List<Integer> heard = new ArrayList<>();
        // heard::add records each state the connection delivers, in the order they arrive.
        EngineClient.Connection connection = new EngineClient.Connection(heard::add);
        connection.connect(RuntimeEnvironment.getApplication());
        EngineStateManager.setState(RuntimeEnvironment.getApplication(), 256);
        connection.disconnect();
        EngineStateManager.setState(RuntimeEnvironment.getApplication(), 0);
        // heard.get(0) is whatever state arrives on connect, and it is accepted as is. The
        // expected list is that state followed by 256, with no entry for the 0 that was set after
        // disconnecting.
        assertEquals(Arrays.asList(heard.get(0), 256), heard);
    }

    private static Intent launchIntent(Application app) {
        // Resolves the app's own launcher intent through the package manager, so the tests start
        // from the same activity a home-screen tap would start.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static void idle() {
        // Runs every main-looper task that falls due within two seconds of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
