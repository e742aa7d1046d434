/*
 * Runs each kind of screen base under Robolectric with native graphics and checks the behaviour
 * the screen gets from it. A prompt button closes its screen. A crop writes a smaller file and
 * returns it as the result. A Kotlin screen binds its toolbar and turns a 401 API error into a
 * login request. A dialog finishes only after the main looper's clock moves on. A fragment's view
 * model errors reach onApiError. Work that finishes off the test thread is waited for with the
 * await helper, which alternates short sleeps with running the paused main looper.
 */
package com.caldebex.fotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.net.ApiException;
import com.caldebex.fotor.picturemarket.PersonalPhotoCropActivity;
import com.caldebex.fotor.picturemarket.PicMarketPromptActivity;
import com.caldebex.fotor.settings.SettingPrivacyAct;
import com.caldebex.fotor.settings.vm.SettingViewModel;
import com.caldebex.fotor.vip.BaseViewModel;
import com.caldebex.fotorsdk.FotorSDKInitiator;
import com.caldebex.fotorsdk.likeus.RateUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Screens on each base open and close as their base has them do: a plain screen on BaseActivity,
 * the crop screen on BaseCropActivity, a Kotlin screen on KBaseActivity, a dialog screen on
 * BaseDialogActivity (all on FotorBaseActivity), and a Kotlin page on KBaseFragment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseScreensTest {

    /**
     * Polls up to 500 times with a 10 ms sleep each time, so work from other threads gets about
     * five seconds to post its results. After each sleep it runs the tasks queued on Robolectric's
     * paused main looper, since those run only when the test lets them. The final assert fails the
     * test if the condition is still false after the last round.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void promptScreenOpensAndItsButtonClosesIt() {
        // setupActivity takes the screen through create, start and resume, so the layout is
        // inflated before the button is looked up.
        PicMarketPromptActivity screen = Robolectric.setupActivity(PicMarketPromptActivity.class);
        screen.findViewById(R.id.confirm_btn).performClick();
        // isFinishing turns true as soon as finish() is called; Robolectric does not go on to
        // destroy the activity, so this is the check that the click closed it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cropScreenLoadsThePhotoAndReturnsTheCroppedFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app sets the SDK's folders up once the user has agreed to the service terms.
        FotorSDKInitiator.init(context);
        File photo = new File(context.getCacheDir(), "portrait.png");
        // A solid green 1200 by 1200 PNG is larger than the 500-pixel limit asserted below, so the
        // crop has to scale it down. Because the image is one colour, the centre of any output
        // crop should still be green.
        Bitmap source = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PersonalPhotoCropActivity screen = Robolectric.buildActivity(PersonalPhotoCropActivity.class,
                PersonalPhotoCropActivity.createIntent(context, "file://" + photo.getAbsolutePath())).setup().get();
        // The test treats the apply button turning enabled as the sign that the photo has loaded,
        // and holds back the click until then.
        await(() -> screen.findViewById(R.id.apply_btn).isEnabled());
        screen.findViewById(R.id.apply_btn).performClick();
        await(screen::isFinishing);

        ShadowActivity shadow = shadowOf(screen);
        // The result code and intent are read from the shadow, which records what the screen
        // passed to setResult before finishing.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The result intent carries a file uri, so its path is decoded directly from disk.
        Bitmap cropped = BitmapFactory.decodeFile(result.getData().getPath());
        assertNotNull(cropped);
        // For example, the 1200-pixel square must be scaled by at most 500/1200, about 0.42, to
        // pass.
        assertTrue(Math.max(cropped.getWidth(), cropped.getHeight()) <= 500);
        int pixel = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        // The tolerances leave room for colour rounding: pure green (0, 255, 0) passes, while a
        // black or transparent pixel has green 0 and fails.
        assertTrue(Color.green(pixel) > 240 && Color.red(pixel) < 16 && Color.blue(pixel) < 16);
    }

    @Test
    public void kotlinScreenBindsItsLayoutAndSendsARefusedRequestToLogin() {
        SettingPrivacyAct screen = Robolectric.setupActivity(SettingPrivacyAct.class);
        // The title view sits inside the toolbar view, so it is looked up within the toolbar
        // rather than the whole screen.
        TextView title = screen.findViewById(R.id.toolBar).findViewById(R.id.title);
        assertEquals(screen.getString(R.string.setting_item_privacy), title.getText().toString());

        // The test relies on ViewModelProvider handing back the screen's own instance for the same
        // owner and class, so the error set here reaches the screen's observer.
        SettingViewModel model = new ViewModelProvider(screen).get(SettingViewModel.class);
        // setValue on the main thread delivers to active observers straight away, so the login
        // start can be checked on the next line without idling.
        model.getException().setValue(new ApiException("401", "token expired"));
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.caldebex.fotorsdk.account.LOGIN", login.intent.getAction());
        // Request code 1000 is also the code LoginJobsTest expects when the bridge asks for a
        // login.
        assertEquals(1000, login.requestCode);
    }

    @Test
    public void dialogScreenClosesAfterItsZoomOut() {
        RateUsActivity screen = Robolectric.setupActivity(RateUsActivity.class);
        // The click starts the close, but the screen must not finish at once. idleFor then moves
        // the paused looper's clock on by one second, which runs the delayed finish.
        screen.findViewById(R.id.after).performClick();
        assertTrue(!screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
    }

    /** A page on KBaseFragment that sets its view model as it is created. */
    public static class ModelPage extends KBaseFragment<BaseViewModel> {
        /**
         * Collects every code passed to onApiError, in the order received.
         */
        final List<String> errors = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The model is set right after super.onCreate, so getViewModel() returns it once the
            // fragment has been added.
            setViewModel(new ViewModelProvider(this).get(BaseViewModel.class));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Returns an empty FrameLayout, so the page needs no layout resource.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void initViews() {
        }

        @Override
        public void onApiError(String code) {
            errors.add(code);
        }
    }

    @Test
    public void kotlinPageHearsTheRefusedRequestsOfItsViewModel() {
        ModelPage page = new ModelPage();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the page is created and attached before
        // the error is posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.getViewModel().getException().setValue(new ApiException("1001", "refused"));
        // Exactly one code, the one just posted, must have reached the page.
        assertEquals(Collections.singletonList("1001"), page.errors);
    }
}
