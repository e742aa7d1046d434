/*
 * Reuses the editor's image picker with its own layout; once a chosen picture passes validation,
 * it returns the picture's URI and the current album name to the caller as an OK result and
 * finishes.
 */
package com.caldebex.fotor.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.caldebex.designmobilecn.R
import com.caldebex.fotorsdk.editor.album.EditorImagePickerActivity
import com.caldebex.fotorsdk.imagepicker.entity.Picture

class AvatarImagePicker: EditorImagePickerActivity() {


    override fun initLayout() {
        setContentView(R.layout.album_picker_main)
    }

    /**
     * Returns false without finishing when validation fails, so the picker stays open.
     */
    override fun finishWithPicture(pic: Picture, fromCamera: Boolean): Boolean {
        if (!isPictureValid(pic, fromCamera)) {
            return false
        }
        val imageUri: Uri = pic.imageUri
        val intent = Intent()
        intent.data = imageUri
        intent.putExtra("is_from_camera", false)
        intent.putExtra("current_album_id", currentAlbumName)
        setResult(Activity.RESULT_OK, intent)
        finish()
        return true
    }
}
