/*
 * Shows one remote photo in a crop view and passes the chosen crop area and the loaded bitmap to
 * the inherited crop flow. Callers build the launch intent with createIntent, which stores the URL
 * under KEY_PHOTO_URL. onCreate reads the URL back, binds the views and starts the load. The
 * loader callbacks disable the apply button while loading and after a failure, and enable it only
 * once the bitmap has arrived, so a tap on apply normally finds a bitmap to crop.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseCropActivity;
import com.caldebex.fotorsdk.app.FotorProgressBar;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.assist.FailReason;
import com.caldebex.fotorsdk.uil.core.listener.SimpleImageLoadingListener;
import com.caldebex.fotorsdk.widget.FotorCropImageView;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonalPhotoCropActivity extends BaseCropActivity implements View.OnClickListener {

    /**
     * Extra key that both createIntent and onCreate use, so the two must agree on it.
     */
    private static final String KEY_PHOTO_URL = "personal_photo_url";
    private FotorImageButton backButton;
    private FotorImageButton applyButton;
    private String photoUrl;
    private FotorProgressBar progressBar;
    private FotorCropImageView cropImageView;
    /**
     * Stays null until onLoadingComplete stores the loaded image.
     */
    private Bitmap bitmap;

    public PersonalPhotoCropActivity() {
    }

    public static Intent createIntent(Context context, String photoUrl) {
        Intent intent = new Intent(context, PersonalPhotoCropActivity.class);
        intent.putExtra(KEY_PHOTO_URL, photoUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_photo_crop_activity);
        // getStringExtra returns null if the activity was started without createIntent.
        photoUrl = getIntent().getStringExtra(KEY_PHOTO_URL);
        backButton = (FotorImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        applyButton = (FotorImageButton) findViewById(R.id.apply_btn);
        applyButton.setOnClickListener(this);
        progressBar = (FotorProgressBar) findViewById(R.id.fotor_progress_bar);
        cropImageView = (FotorCropImageView) findViewById(R.id.crop_imageview);
        // Must run after the views are looked up, because the load callbacks touch progressBar,
        // applyButton and cropImageView.
        loadImage();
    }

    private void loadImage() {
        ImageLoader.getInstance().loadImage(photoUrl,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String uri, View view) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Keeps apply disabled during the load so startCrop is not reached before
                        // a bitmap exists.
                        applyButton.setEnabled(false);
                    }

                    @Override
                    public void onLoadingFailed(String uri, View view, FailReason reason) {
                        progressBar.setVisibility(View.GONE);
                        // A failed load leaves apply disabled and the crop view empty, so the only
                        // way out is back.
                        applyButton.setEnabled(false);
                    }

                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                        applyButton.setEnabled(true);
                        // Kept in a field so the apply click can hand the same bitmap to
                        // startCrop.
                        bitmap = loadedImage;
                        cropImageView.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_btn:
                // Sends the view's real crop rectangle and the loaded bitmap to the inherited crop
                // logic.
                startCrop(cropImageView.getRealCropRect(), bitmap);
                break;
            case R.id.back_btn:
                // Tells the caller that nothing was picked, so its onActivityResult ignores this
                // result.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
        // Click tracking runs for every click, whichever button was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getCropSize() {
        return 500;
    }
}
