/*
 * Loads the image at the intent's data uri into the crop view and keeps the bitmap. Apply is
 * enabled only after a successful load. Apply passes the view's crop rectangle and the bitmap to
 * startCrop, which saves the cut in the background and returns its uri.
 */
package com.caldebex.fotor.account;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.caldebex.designmobilecn.databinding.AccountPortraitCropMainBinding;
import com.caldebex.fotor.BaseCropActivity;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.assist.FailReason;
import com.caldebex.fotorsdk.uil.core.listener.SimpleImageLoadingListener;

/**
 * Crops the picked avatar picture (the intent's data); the result's data is the cropped file's uri.
 * Apply stays disabled until the picture has loaded.
 */
public class AccountPortraitCropActivity extends BaseCropActivity implements View.OnClickListener {

    private AccountPortraitCropMainBinding binding;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AccountPortraitCropMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.portraitCropApply.setOnClickListener(this);
        binding.portraitCropBack.setOnClickListener(this);
        // Disabled until onLoadingComplete, so startCrop never gets a null bitmap from a tap.
        binding.portraitCropApply.setEnabled(false);
        Uri uri = getIntent().getData();
        if (uri == null) {
            // Without a source image the screen closes at once, with no result set.
            finish();
            return;
        }
        ImageLoader.getInstance().loadImage(uri.toString(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load keeps Apply disabled, so the only way out is back.
                binding.portraitCropApply.setEnabled(false);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Kept for startCrop, which cuts from this bitmap rather than from the view.
                bitmap = loadedImage;
                binding.portraitCropImageview.setImageBitmap(loadedImage);
                binding.portraitCropApply.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == binding.portraitCropApply) {
            // getRealCropRect is taken as coordinates in the bitmap, which crop clips to the
            // bitmap's bounds.
            startCrop(binding.portraitCropImageview.getRealCropRect(), bitmap);
        } else if (v == binding.portraitCropBack) {
            // Back reports a cancel so the caller can tell it from a saved crop.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected int getCropSize() {
        // Example: a 2000×1000 crop scales by 500/2000 to 500×250, while a 400×300 crop is kept as
        // it is.
        return 500;
    }
}
