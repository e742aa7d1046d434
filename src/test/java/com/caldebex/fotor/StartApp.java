package com.caldebex.fotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.main.ServerProtocolDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program on its host, Robolectric (README: "Start the program"); it asserts nothing.
 * The backend replacement starts first. Robolectric then creates the App, and this starts the
 * launcher activity as Android would, follows each activity that it starts, accepts the privacy
 * protocol the way a user does (reading to its end, then agreeing), prints the chain of activities
 * and writes a screenshot of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static {
        // Started in a static block, so the backend is up before Robolectric creates the App for
        // this test.
        backend.Backend.start();
    }

    @Test
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        List<String> chain = new ArrayList<>();
        // Stops once nothing more is started. The cap of 10 ends a chain of screens that keep
        // starting one another.
        for (int step = 1; intent != null && step <= 10; step++) {
            // An explicit intent names its class. An implicit one, such as the launcher intent, is
            // resolved through the package manager.
            Class<? extends Activity> type = activityClass(app, intent);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            chain.add(type.getSimpleName());
            settle();
            // Two-digit step numbers keep the files sorted in start order, for example
            // "03-Name.png" for step 3.
            String name = String.format("%02d-%s", step, type.getSimpleName());
            save(activity.getWindow().getDecorView(), new File(screens, name + ".png"));
            // Every screen in the chain must be a FragmentActivity; any other type makes this cast
            // throw.
            DialogFragment protocol = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentByTag(ServerProtocolDialog.class.getSimpleName());
            if (protocol != null) {
                Dialog dialog = protocol.getDialog();
                chain.add(type.getSimpleName() + " + " + ServerProtocolDialog.class.getSimpleName());
                save(dialog.getWindow().getDecorView(), new File(screens, name + "-protocol.png"));
                NestedScrollView content = dialog.findViewById(R.id.content);
                // The child's full height is at least the scroll range, so this reaches the bottom
                // of the protocol text before agreeing.
                content.scrollTo(0, content.getChildAt(0).getHeight());
                settle();
                dialog.findViewById(R.id.btn_apply).performClick();
            }
            settle();
            // Takes and removes the next started intent. When it is null, the loop ends.
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Started: " + String.join(" -> ", chain));
        System.out.println("Screenshots: " + screens.getAbsolutePath());
    }

    /**
     * Lets the main thread run what is due in the next few seconds (the welcome screen waits one).
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Application app, Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            name = info.activityInfo.name;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void save(View view, File file) throws IOException {
        // Clamped to 1 because Bitmap.createBitmap throws on a zero width or height, which a view
        // that was never laid out can have.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
