package com.caldebex.fotorsdk.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.collage.entity.ImageInfo;
import com.caldebex.fotorsdk.collage.params.CollageParam;
import com.caldebex.fotorsdk.collage.widget.CollageSwitchMaskView;
import com.caldebex.fotorsdk.engine.FotorModuleActivity;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

import java.util.List;

/**
 * The collage screen: a template from the template picker, photos from the album picker for its
 * slots, then background, ratio, spacing and the slots' rotation; Save writes the collage, at the
 * template's full size, into the album.
 */
public class FotorCollageActivity extends FotorModuleActivity implements CollageContainer,
        FotorCollageController.SaveListener, FotorCollageController.PhotoPickListener {

    static final int REQUEST_PICK_PHOTOS = 7001;

    private FotorCollageController controller;
    private boolean processing;
    private int pickingSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CollageSdkInitializer.init(this);
        CollageThemeColors.initThumbColors(this);
        setContentView(R.layout.fotor_collage_activity);
        findViewById(R.id.fotor_actionbar_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.fotor_collage_save).setOnClickListener(v -> controller.saveCollage(false));

        controller = new FotorCollageController(this, new Handler(Looper.getMainLooper()));
        controller.setLifecycle(getLifecycle());
        controller.setSaveListener(this);
        controller.setPhotoPickListener(this);
        controller.init();
        controller.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        controller.handleIntent(intent);
    }

    @Override
    public void onPickPhoto(FotorCollageController controller, int slotIndex) {
        pickingSlot = slotIndex;
        startActivityForResult(CollageImagePickerActivity.createIntent(this), REQUEST_PICK_PHOTOS);
    }

    /**
     * The picked pictures fill the slots from the one that asked, in the order they were picked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PHOTOS) {
            controller.handleActivityResult(requestCode, resultCode, data);
            return;
        }
        List<Picture> pictures = data == null ? null : data.<Picture>getParcelableArrayListExtra(CollageImagePickerActivity.EXTRA_PICTURES);
        if (resultCode != RESULT_OK || pictures == null || pictures.isEmpty()) {
            controller.restoreAfterGallery();
            return;
        }
        for (int i = 0; i < pictures.size(); i++) {
            ImageInfo info = new ImageInfo();
            info.setPicture(pictures.get(i));
            ImageInfoCache.getInstance().putImageInfo(info, pickingSlot + i);
        }
        controller.onGalleryCallback();
    }

    @Override
    public void onSaveCollage(FotorCollageController controller, Bitmap bitmap, final CollageParam param, String lastSavedJson, boolean saveAsNew) {
        new FotorAsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                FotorCollageHDFilter filter = new FotorCollageHDFilter(getApplicationContext(), param);
                try {
                    return filter.render() ? null : filter.saveToGallery();
                } finally {
                    filter.recycleBitmap();
                }
            }

            @Override
            protected void onPostExecute(String uri) {
                boolean saved = uri != null && !uri.isEmpty();
                EToast.makeText(FotorCollageActivity.this,
                        getText(saved ? R.string.fotor_collage_saved : R.string.fotor_collage_save_failed), Toast.LENGTH_SHORT).show();
            }
        }.executeOnExecutor(FotorAsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDiscard(FotorCollageController controller) {
        finish();
    }

    @Override
    public void onBackPressed() {
        controller.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.onActivityDestroy();
    }

    @Override
    public boolean isAttached() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public boolean isProcessing() {
        return processing;
    }

    @Override
    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public FrameLayout getPreviewContainer() {
        return findViewById(R.id.fotor_collage_preview_container);
    }

    @Override
    public FrameLayout getCanvasContainer() {
        return findViewById(R.id.fotor_collage_loading_container);
    }

    @Override
    public FrameLayout getSlotContainer() {
        return findViewById(R.id.fotor_collage_slot_container);
    }

    @Override
    public FrameLayout getBorderContainer() {
        return findViewById(R.id.fotor_collage_border_container);
    }

    @Override
    public FrameLayout getOverlayContainer() {
        return findViewById(R.id.fotor_collage_overlay_container);
    }

    @Override
    public CollageSwitchMaskView getSwitchMaskView() {
        return findViewById(R.id.fotor_collage_switch_mask);
    }

    @Override
    public LinearLayout getToolbarLayout() {
        return findViewById(R.id.fotor_collage_toolbar);
    }

    @Override
    public LinearLayout getFooterLayout() {
        return findViewById(R.id.fotor_collage_footer_layout);
    }
}
