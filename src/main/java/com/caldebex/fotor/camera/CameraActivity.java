/*
 * Runs a live camera screen on the old Camera API. onCreate wires the views and the menu, onResume
 * checks the permission and opens a camera, and surfaceCreated hands over the surface so
 * startPreview can bind to it. A shutter tap takes a picture at once, or in timer mode posts the
 * countdown runnable, which fires once a second until it shoots. The JPEG callback saves the file
 * and opens the editor. onPause cancels any countdown and releases the camera. The fields camera,
 * capturing and countingDown are shared by these paths and keep a second capture or a second
 * countdown from starting.
 */
package com.caldebex.fotor.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caldebex.designmobilecn.R;
import com.caldebex.designmobilecn.databinding.CameraHeaderBinding;
import com.caldebex.designmobilecn.databinding.CameraMainBinding;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.FotorEditorLauncher;
import com.caldebex.fotor.settings.SettingsManager;
import com.caldebex.fotor.utils.ImageSize;
import com.caldebex.fotor.welcome.RnLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The camera, the start screen when the settings choose it: a preview of the back (or front)
 * camera, a shutter, the shooting functions of the menu (normal, self-timer, grid, touch to shoot,
 * zoom and frame) and the flash switch. A picture is saved to the save path and opened in the
 * editor.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback,
        CameraMenu.OnFunctionSelectedListener, CameraFlashView.OnFlashModeChangedListener {

    /**
     * Matched in onRequestPermissionsResult to recognize the answer to this screen's camera
     * request.
     */
    private static final int REQUEST_CAMERA = 1;

    private CameraMainBinding binding;
    private CameraHeaderBinding header;
    /**
     * Bound to the main looper, so countdown ticks and the picture they trigger run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Camera camera;
    /**
     * -1 means no camera has been opened yet, and onResume then looks for the back camera. After
     * that it keeps the last opened id, so a resume reopens the camera the user switched to.
     */
    private int cameraId = -1;
    private SurfaceHolder surfaceHolder;
    private int shootingMode = R.id.camera_function_normal;
    /**
     * Set from takePicture until the JPEG callback or releaseCamera, so a second shutter or touch
     * tap can't start an overlapping capture.
     */
    private boolean capturing;
    private boolean countingDown;
    /**
     * Lets onResume ask for the permission only once; the resume that follows the permission
     * dialog doesn't ask again.
     */
    private boolean permissionAsked;

    /**
     * Each run ticks the timer once and reschedules itself a second later while the timer's time
     * stays above zero. The first run at which it no longer does ends the countdown and takes the
     * picture.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            binding.timer.tick();
            if (binding.timer.getTime() > 0) {
                handler.postDelayed(this, 1000);
            } else {
                // countingDown is cleared before shooting so the next shutter tap can start a new
                // countdown.
                countingDown = false;
                binding.timer.reset();
                takePicture();
            }
        }
    };

    @Override
    protected boolean usesSystemActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // CameraTimer reads its kept duration while the layout is inflated.
        CameraPreferences.init(this);
        super.onCreate(savedInstanceState);
        binding = CameraMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The header is inflated against the root to get its layout params, then added as the
        // root's last child.
        header = CameraHeaderBinding.inflate(getLayoutInflater(), binding.getRoot(), false);
        binding.getRoot().addView(header.getRoot());

        binding.surface.getHolder().addCallback(this);
        binding.captureButton.setOnClickListener(v -> onShutter());
        // A tap on the preview area shoots only in touch mode; in other modes it does nothing.
        binding.container.setOnClickListener(v -> {
            if (shootingMode == R.id.camera_function_touch) {
                takePicture();
            }
        });
        // The home button is shown only when the launching intent sets camera_show_home. It opens
        // the RN screen and closes the camera.
        binding.homeButton.setVisibility(getIntent().getBooleanExtra("camera_show_home", false) ? View.VISIBLE : View.GONE);
        binding.homeButton.setOnClickListener(v -> {
            RnLauncher.INSTANCE.launchRn(this, null);
            finish();
        });
        binding.menu.setOnFunctionSelectedListener(this);
        // Burst and stabilizer need continuous shooting and the motion sensor, which this screen
        // doesn't drive.
        binding.menu.hideFunction(R.id.camera_function_burst);
        binding.menu.hideFunction(R.id.camera_function_stabilizer);
        // Normal mode is selected at start, and the timer, grid, zoom bar and frame stay hidden
        // until their function is picked.
        binding.menu.setSelectedFunction(shootingMode);
        binding.timer.hide();
        binding.gridView.setVisibility(View.GONE);
        binding.zoomTool.setVisibility(View.GONE);
        binding.frameMask.setVisibility(View.GONE);
        binding.zoomTool.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the zoom. The value is clamped to the camera's maximum,
                // so progress 40 with a maximum of 30 sets 30.
                if (camera != null && fromUser) {
                    Camera.Parameters params = camera.getParameters();
                    params.setZoom(Math.min(progress, params.getMaxZoom()));
                    camera.setParameters(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        header.backButton.setOnClickListener(v -> finish());
        header.toggleButton.setOnClickListener(v -> toggleCamera());
        // The switch is shown only on devices with more than one camera.
        header.toggleButton.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        header.flashView.setOnFlashModeChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // On the first open, cameraId is -1 and the back camera is looked up; on later opens
            // the last camera is reused.
            openCamera(cameraId < 0 ? findCamera(Camera.CameraInfo.CAMERA_FACING_BACK) : cameraId);
        } else if (!permissionAsked) {
            permissionAsked = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from an interrupted request, counts as a denial: the screen shows a
        // message and closes.
        if (requestCode == REQUEST_CAMERA && (grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, R.string.permission_camera_denied_msg, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending countdown so it can't fire takePicture after the camera is released.
        // The timer stays visible only in timer mode.
        handler.removeCallbacks(countdown);
        countingDown = false;
        binding.timer.reset();
        if (shootingMode != R.id.camera_function_timer) {
            binding.timer.hide();
        }
        // The camera is released on every pause and reopened by onResume.
        releaseCamera();
    }

    /**
     * Returns the first camera with the given facing. Otherwise it returns 0 when any camera
     * exists, and -1 when there is none. For example, with only a back camera, asking for the
     * front one returns 0.
     */
    private int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    private void openCamera(int id) {
        // Frees the current camera first, which toggleCamera relies on when it switches.
        releaseCamera();
        // -1 comes from findCamera when the device has no camera, so the screen closes.
        if (id < 0) {
            Toast.makeText(this, R.string.camera_open_error_message, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is in use or can't be opened.
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.camera_open_error_message, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cameraId = id;
        Camera.Parameters params = camera.getParameters();
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        // The supported sizes go to SettingsManager before its saved resolution is read back.
        SettingsManager.getInstance().saveSupportPictureSizes(pictureSizes);
        ImageSize resolution = SettingsManager.getInstance().getResolution();
        // The picture size is set only when the saved resolution matches a supported size exactly;
        // otherwise the camera's default stays.
        if (resolution != null && pictureSizes != null) {
            for (Camera.Size size : pictureSizes) {
                if (size.width == resolution.getWidth() && size.height == resolution.getHeight()) {
                    params.setPictureSize(size.width, size.height);
                }
            }
        }
        // The flash mode chosen in the view survives reopening and is applied only when this
        // camera supports it.
        String flashMode = header.flashView.getFlashMode();
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(flashMode)) {
            params.setFlashMode(flashMode);
        }
        // Passes the mode the parameters actually hold, so the button shows what is in effect, not
        // what was asked for.
        header.flashView.setFlashModes(flashModes, params.getFlashMode());
        // A camera without zoom gets a maximum of 0, leaving the seek bar without range.
        binding.zoomTool.setMax(params.isZoomSupported() ? params.getMaxZoom() : 0);
        camera.setParameters(params);
        Camera.Size preview = params.getPreviewSize();
        // A 1920x1080 preview gives a ratio of about 1.78; the height check avoids dividing by
        // zero.
        if (preview != null && preview.height > 0) {
            binding.previewFrame.setAspectRatio(preview.width / (double) preview.height);
        }
        // The preview may start here before the surface exists; surfaceCreated then starts it
        // again with the display.
        startPreview();
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            // Without a holder, the preview starts with no display attached until surfaceCreated
            // supplies one.
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A failure only shows a message; the screen stays open.
            Toast.makeText(this, R.string.camera_open_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Clearing the flag and the lock here keeps a capture cut off by onPause from blocking the
        // shutter after the next resume.
        capturing = false;
        binding.lockView.reset();
    }

    private void toggleCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // max(cameraId, 0) gives a valid id to look up before any camera has been opened. The
        // switch goes to the facing opposite the current camera.
        Camera.getCameraInfo(Math.max(cameraId, 0), info);
        openCamera(findCamera(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK));
    }

    private void onShutter() {
        // Modes other than timer shoot at once. In timer mode a tap starts one countdown, and
        // further taps are ignored until it ends.
        if (shootingMode != R.id.camera_function_timer) {
            takePicture();
            return;
        }
        if (countingDown) {
            return;
        }
        countingDown = true;
        // The timer's current value is kept as the duration for later launches.
        CameraPreferences.setTimerDuration(binding.timer.getTime());
        binding.timer.animateOut(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The first tick comes one second after the tap.
        handler.postDelayed(countdown, 1000);
    }

    private void takePicture() {
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        binding.lockView.lock();
        // Only the JPEG callback is given. The Camera API stops the preview after takePicture, so
        // a failed save restarts it here, while a successful one hands off to the editor without
        // restarting.
        camera.takePicture(null, null, (data, cam) -> {
            capturing = false;
            binding.lockView.unlock();
            File file = savePicture(data);
            if (file == null) {
                Toast.makeText(this, R.string.camera_save_failed, Toast.LENGTH_SHORT).show();
                startPreview();
                return;
            }
            FotorEditorLauncher.openEditorFromCamera(this, Uri.fromFile(file), null, true);
        });
    }

    /**
     * The JPEG goes to the save path of the settings, or the app's pictures folder when none is
     * set; an empty picture is not kept.
     */
    private File savePicture(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        String savePath = SettingsManager.getInstance().getSavePath();
        File dir = savePath != null ? new File(savePath) : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir can return null. A path that exists but isn't a directory, or can't
        // be created, also fails the save.
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        // The name comes from the current time in milliseconds, as IMG_<millis>.jpg.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The stream is closed either way; a write error is reported as a failed save.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onFunctionSelected(int functionId) {
        // Grid, zoom and frame are overlay toggles: each tap flips that overlay and returns
        // without changing the shooting mode or the menu's selection.
        if (functionId == R.id.camera_function_grid) {
            binding.gridView.setVisibility(binding.gridView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        if (functionId == R.id.camera_function_zoom) {
            binding.zoomTool.setVisibility(binding.zoomTool.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        if (functionId == R.id.camera_function_frame) {
            binding.frameMask.setVisibility(binding.frameMask.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return;
        }
        // Any other id becomes the shooting mode, which is what onShutter and the touch listener
        // check.
        shootingMode = functionId;
        binding.menu.setSelectedFunction(functionId);
        if (functionId == R.id.camera_function_timer) {
            binding.timer.reset();
        } else {
            // Leaving timer mode cancels any countdown in progress, so no delayed picture is
            // taken.
            handler.removeCallbacks(countdown);
            countingDown = false;
            binding.timer.hide();
        }
    }

    @Override
    public void onFlashModeChanged(String flashMode) {
        // With no camera open, the choice stays only in the flash view and openCamera applies it
        // later.
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(flashMode);
            camera.setParameters(params);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeping the holder lets a later openCamera bind the preview to it.
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the holder is dropped here; the camera is released in onPause.
        surfaceHolder = null;
    }
}
