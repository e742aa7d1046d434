/*
 * Tests CameraActivity under Robolectric, with the SensorCamera shadow standing in for the
 * platform camera. setUp registers a back and a front camera, grants the camera permission and
 * points SettingsManager's save path at a folder under the app's files. launch builds the activity
 * with the camera_show_home extra and runs it through setup. The tests press the capture, flash,
 * grid and timer views and read the outcome from the next started activity, the latest toast and
 * stored preferences. The shadow's blank flag switches its picture to an empty array.
 */
package com.caldebex.fotor.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.settings.SettingsManager;
import com.caldebex.fotorsdk.editor.FotorEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

/**
 * The camera as the start screen opens it: a picture taken on the camera shadow is saved to the
 * save path and opened in the editor; the self-timer counts down before it shoots; grid and flash
 * switch; without a camera, a permission or a picture nothing is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.SensorCamera.class)
public class CameraActivityTest {

    /**
     * The camera shadow hands over an empty picture, as it has no sensor; this one hands over a
     * small JPEG, or nothing when the test asks so.
     */
    @Implements(Camera.class)
    public static class SensorCamera extends ShadowCamera {
        /**
         * blank is static so a test can set it before the activity exists; setUp resets it because
         * a static field outlives each test.
         */
        static boolean blank;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A 4 by 3 bitmap compressed at quality 90 gives a small non-empty JPEG, so the saved
            // file's length is above zero.
            Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Only the jpeg callback is called; the shutter and raw callbacks are left unused.
            jpeg.onPictureTaken(blank ? new byte[0] : out.toByteArray(), null);
        }
    }

    private File saveDir;

    @Before
    public void setUp() {
        SensorCamera.blank = false;
        // Camera info on the shadow is static, so it is cleared and registered again for each
        // test: id 0 faces back, id 1 faces front.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        saveDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album");
        // The saved picture's folder is compared with saveDir later, so the path is set before
        // launch.
        SettingsManager.getInstance().setSavePath(saveDir.getAbsolutePath());
    }

    private static ActivityController<CameraActivity> launch() {
        // As the start screen opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
        intent.putExtra("camera_show_home", true);
        return Robolectric.buildActivity(CameraActivity.class, intent).setup();
    }

    @Test
    public void takesAPictureWithTheChosenFlashAndOpensItInTheEditor() {
        CameraActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_btn_home).getVisibility());

        CameraFlashView flash = activity.findViewById(R.id.camera_flash_button);
        assertEquals(View.VISIBLE, flash.getVisibility());
        // Opening the flash menu and then choosing on sets FLASH_MODE_ON on the view.
        flash.findViewById(R.id.camera_flash_button_flash).performClick();
        flash.findViewById(R.id.camera_flash_button_on).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_ON, flash.getFlashMode());

        // The editor intent is read right after the click, with no idling in between.
        activity.findViewById(R.id.camera_btn_capture).performClick();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(FotorEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra("is_from_camera", false));
        // The picture's path is taken from the editor intent's data URI.
        File picture = new File(editor.getData().getPath());
        assertEquals(saveDir, picture.getParentFile());
        assertTrue(picture.length() > 0);
        // The camera reported its sizes to the settings.
        assertFalse(SettingsManager.getInstance().getSupportPictureSizes().isEmpty());
    }

    @Test
    public void theSelfTimerCountsDownBeforeItShootsAndTheGridToggles() {
        CameraActivity activity = launch().get();
        activity.findViewById(R.id.camera_function_grid).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_grid_view).getVisibility());
        activity.findViewById(R.id.camera_function_grid).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.camera_grid_view).getVisibility());

        activity.findViewById(R.id.camera_function_timer).performClick();
        CameraTimer timer = activity.findViewById(R.id.camera_timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        activity.findViewById(R.id.timer_subtract).performClick();
        // After one press of subtract the timer reads 4.
        assertEquals(4, timer.getTime());

        activity.findViewById(R.id.camera_btn_capture).performClick();
        // With 4 seconds set, 3 seconds of idling starts nothing, and one more second starts the
        // editor, so the shot waits for the full count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // The chosen duration is kept for the next time.
        assertEquals(4, CameraPreferences.getTimerDuration());
    }

    @Test
    public void withoutAPictureACameraOrThePermissionNothingIsKept() {
        // An empty picture makes the save fail: no editor is started, and the save-failed toast
        // shows.
        SensorCamera.blank = true;
        CameraActivity activity = launch().get();
        activity.findViewById(R.id.camera_btn_capture).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.camera_save_failed), ShadowToast.getTextOfLatestToast());

        ShadowCamera.clearCameraInfo();
        // With no cameras registered, the activity finishes as soon as it is set up.
        assertTrue(launch().get().isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        activity = launch().get();
        // A denied camera permission reported back to the activity makes it finish.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
