/*
 * Runs the photo picker used for uploads. launch puts display flags, a picture source and a
 * contest id into extras and starts the picker for a result, and onCreate reads the source and the
 * id back. The source decides the title, whether the my-works entry shows, and what confirming
 * does. On confirm, the selected image URIs become UploadEntity objects that either go to the
 * batch upload screen or return straight to the caller. OK results for request codes 1005 and 1100
 * are passed back as this activity's own result, and a registered picture-change receiver closes
 * the picker when it fires.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.upload.AsyncBatchUploadActivity;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotorsdk.ad.adforpixbe.PixbeAdManager;
import com.caldebex.fotorsdk.imagepicker.ImagePickerBaseActivity;
import com.caldebex.fotorsdk.imagepicker.ImagePickerBaseFragment;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.imagepicker.utils.ImageSelectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UploadImagePickerActivity extends ImagePickerBaseActivity {
    /**
     * Registered in onCreate and unregistered in onDestroy; each picture-change callback it gets
     * closes the picker.
     */
    private PictureChangeReceiver finishCallback = new PictureChangeReceiver() {
        @Override
        public void onPictureChanged() {
            super.onPictureChanged();
            UploadImagePickerActivity.this.finish();
        }
    };
    private int pictureSource;
    private int contestId;

    /**
     * The album id is sent only when it is non-empty. Sources 0, 1, 2 and 4 start from an empty
     * shared selection, while other sources keep whatever ImageSelectionUtils already holds.
     */
    public static void launch(FragmentActivity activity, boolean is_hideWebAlbum, boolean is_ExpandAlbumFirst, boolean is_canShowCamera, String currentAlbumId, int pictureSource, int contestId) {
        Intent intent = new Intent(activity, UploadImagePickerActivity.class);
        intent.putExtra("extra_fotor_is_hide_web_album", is_hideWebAlbum);
        intent.putExtra("extra_fotor_is_expand_album_first", is_ExpandAlbumFirst);
        intent.putExtra("extra_fotor_show_camera_item", is_canShowCamera);
        intent.putExtra("extra_image_picker_type", 1);
        if (!TextUtils.isEmpty(currentAlbumId)) {
            intent.putExtra("extra_fotor_select_album_id", currentAlbumId);
        }
        intent.putExtra("key_upload_picture_source", pictureSource);
        intent.putExtra("params_contest_id", contestId);
        if (pictureSource == 0 ||
                pictureSource == 1 ||
                pictureSource == 2 ||
                pictureSource == 4) {
            ImageSelectionUtils.clearSelection();
        }
        activity.startActivityForResult(intent, 1200);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.edit_imagepicker_main_container;
    }


    @Override
    public void onPictureSelected(ImagePickerBaseFragment parent, List<Picture> picList, Picture item) {
        // Only local pictures open a preview, and other types are ignored here. The preview index
        // is the item's position in picList, or 0 when no list is given.
        if (item.getPicType() == Picture.PictureType.Local) {
            openLocalPreview(picList, picList == null ? 0 : picList.indexOf(item), true);
        }
    }

    @Override
    public void onMyWorksClicked() {
        ImageSelectionUtils.clearSelection();
        ImageSelectionUtils.clearSelection();
        MyUploadedPhotosActivity.start(this, contestId, pictureSource);
    }

    private void openLocalPreview(List<Picture> pictureList, int index, boolean canSelect) {
        // The confirm screen opens only when isPictureValid accepts the picture at index for this
        // selection mode.
        if (!isPictureValid(pictureList.get(index), canSelect)) {
            return;
        }
        UploadLocalPhotoConfirmActivity.launch(this, index, pictureSource, contestId, pictureList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishCallback.register(this);
        Intent source = getIntent();
        // The source defaults to 1 when the extra is absent, which gives the default title and
        // hides my works.
        contestId = source.getIntExtra("params_contest_id", 0);
        pictureSource = source.getIntExtra("key_upload_picture_source", 1);
        // The ad tag uses the raw extra, so it ends in -1 rather than 1 when no source was passed.
        int adSource = getIntent().getIntExtra("key_upload_picture_source", -1);

        PixbeAdManager.getInstance().showPublishAdDialog(this, getSupportFragmentManager(), "UploadImagePickerActivity" + adSource);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishCallback.unregister(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.album_picker_main_fotor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, either request code passes the data unchanged to whoever launched the
        // picker and then closes it; any other result keeps the picker open.
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        if (requestCode == 1100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public String getMyPhotoTitle() {
        // Only sources 2 and 0 have titles of their own, the same two sources for which
        // isMyWorksVisible returns true.
        if (pictureSource == 2) {
            return getString(R.string.fotor_my_uploaded_submit_to_pxbee);
        } else if (pictureSource == 0) {
            return getString(R.string.fotor_my_uploaded_submit_to_contest);
        }

        return super.getMyPhotoTitle();
    }

    @Override
    public boolean isMyWorksVisible() {
        return pictureSource == 2 ||
                pictureSource == 0;
    }

    @Override
    public void onConfirm() {
        // Source 3 returns the entities under upload_result_data, sources 0, 1, 2, 4 and 5 start a
        // batch upload, and any other source does nothing.
        Map<Integer, Uri> selectedImageUris = ImageSelectionUtils.getSelectedImageUris();
        if (selectedImageUris != null && selectedImageUris.size() > 0) {
            if (pictureSource == 0) {
                submitUploads(selectedImageUris);
            } else if (pictureSource == 3) {
                // hand the selection back to the caller instead of uploading it
                ArrayList<UploadEntity> entities = toUploadEntities(selectedImageUris);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("upload_result_data", entities);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else if (pictureSource == 2 ||
                    pictureSource == 1 ||
                    pictureSource == 4 ||
                    pictureSource == 5) {
                submitUploads(selectedImageUris);
            }
        } else {
            LOG.debug("no selected image uri.");
        }
    }

    private void submitUploads(Map<Integer, Uri> selectedImageUris) {
        ArrayList<UploadEntity> entities = toUploadEntities(selectedImageUris);
        AsyncBatchUploadActivity.start(this, entities, pictureSource, contestId);
    }

    /**
     * Builds one entity per selected entry, holding the map key as its image id along with its
     * URI; the order follows the map's key iteration.
     */
    private ArrayList<UploadEntity> toUploadEntities(Map<Integer, Uri> selectedImageUris) {
        final ArrayList<UploadEntity> entities = new ArrayList<>();
        Set<Integer> imageIds = selectedImageUris.keySet();
        Uri uri;
        UploadEntity entity;
        for (Integer id : imageIds) {
            uri = selectedImageUris.get(id);
            entity = new UploadEntity();
            entity.setImageId(id);
            entity.setLocalImageUri(uri);
            entities.add(entity);
        }
        return entities;
    }
}
