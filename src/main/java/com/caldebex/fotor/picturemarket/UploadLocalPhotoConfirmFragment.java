/*
 * Shows one picture of the confirm pager, with the Picture passed through the "data" argument set
 * in newInstance. It shows a size-limit warning when the measure type is greater than 1.
 * setMeasureType can arrive before the view exists; updateSizeLimitHint then returns early, and
 * onViewCreated applies the stored type once the view is ready.
 */
package com.caldebex.fotor.picturemarket;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.imagepicker.entity.Picture;

public class UploadLocalPhotoConfirmFragment extends BaseUploadPhotoConfirmFragment {

    private int measureType;
    private Picture picture;


    public static UploadLocalPhotoConfirmFragment newInstance(Picture picture) {
        UploadLocalPhotoConfirmFragment fragment = new UploadLocalPhotoConfirmFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", picture);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateSizeLimitHint() {
        // 当priview加载错误时, 不应该检测图片大小
        if (loadFailed || !viewCreated) {
            return;
        }
        // Type 0 (not yet measured) and type 1 hide the warning; for example, type 2 shows it.
        if (measureType <= 1) {
            incorrectLayout.setVisibility(View.INVISIBLE);
        } else {
            incorrectLayout.setVisibility(View.VISIBLE);
            incorrectText.setText(R.string.fotor_picture_size_limit_text);
        }
    }

    @Override
    protected int getPhotoId() {
        return picture.getImageId();
    }

    @Override
    protected Uri getPhotoUri() {
        return picture.getImageUri();
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Reads the bundle set in newInstance, so picture is null for a fragment created any other
        // way.
        final Bundle bundle = getArguments();
        picture = bundle.getParcelable("data");
    }

    public void setMeasureType(Integer type) {
        measureType = type;
        updateSizeLimitHint();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateSizeLimitHint();
    }
}
