/*
 * Extends the editor picker so that a picture chosen from the album or taken with the camera opens
 * an art effect screen instead of the editor or a result. The effect's type, theme, subject and
 * titles travel as extras set by createArtIntent and are read back when that screen is started.
 */
package com.caldebex.fotorsdk.editor.album;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caldebex.fotorsdk.editor.art.IBaseArtActivity;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;

/**
 * Picks the picture for an art effect and opens the effect's screen with it.
 */
public class ArtImagePickerActivity extends EditorImagePickerActivity {

    /**
     * The album flags and album id go through fillExtras, as for the editor picker, so a null
     * Boolean becomes false; the art extras are added on top.
     */
    public static Intent createArtIntent(Context context, Boolean hideWebAlbum, Boolean expandAlbumFirst,
                                         Boolean showCameraItem, String albumId, String type, String theme,
                                         String subject, String title, String classTitle) {
        Intent intent = fillExtras(new Intent(context, ArtImagePickerActivity.class), hideWebAlbum, expandAlbumFirst,
                showCameraItem, albumId);
        intent.putExtra("type", type);
        intent.putExtra("theme", theme);
        intent.putExtra("subject", subject);
        intent.putExtra("title", title);
        intent.putExtra("class_title", classTitle);
        return intent;
    }

    @Override
    protected void onCameraPhotoReady(Uri photoUri) {
        // A camera photo opens the art screen but, unlike a picked picture, does not finish this
        // picker.
        openArt(photoUri);
    }

    @Override
    protected boolean finishWithPicture(Picture pic, boolean fromCamera) {
        // An unreadable picture returns false and the picker stays open.
        if (!isPictureValid(pic, true)) {
            return false;
        }
        openArt(pic.getImageUri());
        finish();
        return true;
    }

    private void openArt(Uri uri) {
        Intent intent = getIntent();
        IBaseArtActivity.startArtActivity(this, intent.getStringExtra("type"), intent.getStringExtra("theme"),
                intent.getStringExtra("subject"), uri, intent.getStringExtra("title"), intent.getStringExtra("class_title"));
    }
}
