package com.caldebex.fotorsdk.editor.album;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.caldebex.fotorsdk.editor.FotorEditorActivity;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.imagepicker.ImagePickerBaseActivity;
import com.caldebex.fotorsdk.imagepicker.ImagePickerBaseFragment;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.utils.DeviceUtils;

import java.util.List;

/**
 * Picks one picture. Started for a result it returns the picture's uri (with "is_from_camera" and
 * "current_album_id"); started plainly it opens the picture in the editor, passing on the jump
 * extras it was given.
 */
public class EditorImagePickerActivity extends ImagePickerBaseActivity {

    public static Intent createEditorIntent(Context context, Boolean hideWebAlbum, Boolean expandAlbumFirst,
                                            Boolean showCameraItem, String albumId) {
        return fillExtras(new Intent(context, EditorImagePickerActivity.class), hideWebAlbum, expandAlbumFirst,
                showCameraItem, albumId);
    }

    static Intent fillExtras(Intent intent, Boolean hideWebAlbum, Boolean expandAlbumFirst, Boolean showCameraItem,
                             String albumId) {
        // A null Boolean counts as false.
        intent.putExtra("extra_fotor_is_hide_web_album", Boolean.TRUE.equals(hideWebAlbum));
        intent.putExtra("extra_fotor_is_expand_album_first", Boolean.TRUE.equals(expandAlbumFirst));
        intent.putExtra("extra_fotor_show_camera_item", Boolean.TRUE.equals(showCameraItem));
        // An empty or null album id leaves the extra unset.
        if (!TextUtils.isEmpty(albumId)) {
            intent.putExtra("extra_fotor_select_album_id", albumId);
        }
        return intent;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.edit_imagepicker_main_container;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.album_picker_main);
    }

    @Override
    public void onPictureSelected(ImagePickerBaseFragment parent, List<Picture> pictures, Picture picture) {
        finishWithPicture(picture, false);
    }

    @Override
    protected void onCameraPhotoReady(Uri photoUri) {
        // Only a plain start opens the editor; when started for a result, this method does
        // nothing.
        if (getCallingActivity() == null) {
            openEditor(photoUri, true);
        }
    }

    /**
     * Hands the picture on and closes; false (picker stays open) when it can't be read.
     */
    protected boolean finishWithPicture(Picture pic, boolean fromCamera) {
        if (!isPictureValid(pic, true)) {
            return false;
        }
        // getCallingActivity is non-null only for a start with startActivityForResult.
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.setData(pic.getImageUri());
            data.putExtra("is_from_camera", fromCamera);
            data.putExtra("current_album_id", getCurrentAlbumName());
            setResult(RESULT_OK, data);
        } else {
            openEditor(pic.getImageUri(), fromCamera);
        }
        finish();
        return true;
    }

    /**
     * The editor's launch extras, as FotorEditorLauncher gives them.
     */
    private void openEditor(Uri uri, boolean fromCamera) {
        Intent intent = new Intent(this, FotorEditorActivity.class);
        // The jump extras ("has_jumper", "subType", ...) go on to the editor with the rest.
        if (getIntent().getExtras() != null) {
            // Copied first, so the extras put below replace any of the same key; the quality, for
            // one, is always 90.
            intent.putExtras(getIntent().getExtras());
        }
        intent.setData(uri);
        intent.putExtra("is_from_camera", fromCamera);
        intent.putExtra("extra_fotor_select_album_id", getCurrentAlbumName());
        intent.putExtra("extra_output_quality", 90);
        // The editor decodes and renders at this size.
        intent.putExtra("extra_max_preview_size", DeviceUtils.getRecommendPreviewSize());
        startActivity(intent);
    }
}
