/*
 * Drives ShareActivity from a host activity. ShareActivity.start launches it with ShareParams, and
 * open() builds it from the intent the host started. One test checks the list of share targets and
 * what tapping the first one does; the other checks the ad layout when the page is opened after a
 * save. The target list is measured and laid out by hand so its view holders exist before they are
 * looked up.
 */
package com.caldebex.fotorsdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.share.executor.ShareParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Writes a small 64x48 JPEG to the cache directory and returns its file URI, so the share page
     * has a real image to work with.
     */
    private static Uri picture(Application app) throws IOException {
        File file = new File(app.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private static ShareActivity open(FragmentActivity host) {
        // Reads and consumes the intent that ShareActivity.start placed on the host.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void aPictureIsSharedToTheTargetTheUserPicks() throws IOException {
        Application app = SvcTestSupport.start();
        Uri picture = picture(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The same picture URI is passed as both ShareParams arguments.
        ShareActivity.start(host, new ShareParams(picture, picture));
        ShareActivity share = open(host);

        RecyclerView targets = share.findViewById(R.id.fotor_share_platform_recycler_view);
        targets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        targets.layout(0, 0, 1080, 600);
        // Exactly two share targets are offered.
        assertEquals(2, targets.getAdapter().getItemCount());
        // The first target's label must be the platform name from the string resources.
        View wechat = targets.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.share_platform_wechat),
                ((android.widget.TextView) wechat.findViewById(R.id.tvName)).getText().toString());
        // A tap within 300 ms of the page's start counts as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the one-second idle, this tap falls outside the repeat window.
        wechat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No WeChat app on this device: the target says so.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterASaveTheSharePageShowsAnAdUnlessTheUserSubscribed() throws IOException {
        Application app = SvcTestSupport.start();
        Uri picture = picture(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opened with the "edit_saved" source and true, with no subscription in place, the page
        // must show the ad layout.
        ShareActivity.start(host, new ShareParams(picture, picture), "edit_saved", true);
        ShareActivity share = open(host);
        assertNotNull(share.findViewById(R.id.fotor_share_ad_container));
        // The share container holds AdShareFragmentB in this case.
        assertTrue(share.getSupportFragmentManager().findFragmentById(R.id.fotor_share_container) instanceof AdShareFragmentB);
    }
}
