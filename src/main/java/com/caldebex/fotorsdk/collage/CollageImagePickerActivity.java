package com.caldebex.fotorsdk.collage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.caldebex.fotorsdk.imagepicker.ImagePickerBaseActivity;
import com.caldebex.fotorsdk.imagepicker.ImagePickerBaseFragment;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;
import com.caldebex.fotorsdk.imagepicker.utils.ImageSelectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The album picker of the collage: a tap on a photo returns that photo; photos ticked in the grid
 * return together, in the order they were ticked, on confirm.
 */
public class CollageImagePickerActivity extends ImagePickerBaseActivity {

    public static final String EXTRA_PICTURES = "extra_collage_pictures";

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CollageImagePickerActivity.class);
        intent.putExtra("extra_image_picker_type", 1);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            ImageSelectionUtils.clearSelection();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.edit_imagepicker_main_container;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.album_picker_main_fotor);
    }

    @Override
    public void onPictureSelected(ImagePickerBaseFragment fragment, List<Picture> albumPictures, Picture picture) {
        if (isPictureValid(picture, true)) {
            ArrayList<Picture> pictures = new ArrayList<>();
            pictures.add(picture);
            finishWith(pictures);
        }
    }

    @Override
    public void onConfirm() {
        ArrayList<Picture> pictures = new ArrayList<>();
        for (Map.Entry<Integer, Uri> entry : ImageSelectionUtils.getSelectedImageUris().entrySet()) {
            Picture picture = new Picture();
            picture.setImageId(entry.getKey());
            pictures.add(picture);
        }
        if (!pictures.isEmpty()) {
            finishWith(pictures);
        }
    }

    private void finishWith(ArrayList<Picture> pictures) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_PICTURES, pictures);
        setResult(RESULT_OK, data);
        ImageSelectionUtils.clearSelection();
        finish();
    }
}
