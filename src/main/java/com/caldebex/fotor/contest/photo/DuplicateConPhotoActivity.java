/*
 * On create, requests the photo for the id in the intent and hides the progress view when the
 * request ends either way. Only the first photo in a non-empty answer is shown: its picture,
 * owner, id and upload date. A failure or an empty answer only hides the progress view and leaves
 * the fields as the layout has them.
 */
package com.caldebex.fotor.contest.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.utils.ContestDateUtils;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.uil.core.ImageLoader;


/**
 * The earlier photo that a photo was refused as a duplicate of: the picture, its owner, its id
 * and its upload date.
 */
public class DuplicateConPhotoActivity extends BaseActivity {

    /**
     * The id is kept as a string and handed unchanged to fetchPhotoDetailByIds.
     */
    private static final String EXTRA_PHOTO_ID = "photo_id";

    public static void start(Context context, String photoId) {
        Intent intent = new Intent(context, DuplicateConPhotoActivity.class);
        intent.putExtra(EXTRA_PHOTO_ID, photoId);
        context.startActivity(intent);
    }

    /**
     * The layout's own Toolbar, set up in onCreate, gives the back navigation instead.
     */
    @Override
    protected boolean usesSystemActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_con_photo);
        Toolbar toolbar = findViewById(R.id.photo_detail_tool_bar);
        toolbar.setNavigationIcon(R.drawable.fotor_actionbar_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Captured final so that either callback can hide it.
        final View loading = findViewById(R.id.pbLoading);
        // The request is not cancelled on destroy, so both callbacks check isDestroyed before
        // touching views.
        ApiRequest.fetchPhotoDetailByIds(this, getIntent().getStringExtra(EXTRA_PHOTO_ID),
                new ApiCenter.Callback2<DetailResponse>() {
                    @Override
                    public void onSuccessed(DetailResponse response) {
                        if (isDestroyed()) {
                            return;
                        }
                        loading.setVisibility(View.GONE);
                        // A null response, null data or an empty list shows nothing more.
                        if (response != null && response.data != null && !response.data.isEmpty()) {
                            showPhoto(response.data.get(0));
                        }
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        if (!isDestroyed()) {
                            loading.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Each view is looked up when a photo is shown; this runs at most once for each request.
     */
    private void showPhoto(ContestPhotoData photo) {
        // The medium-size image URL fills the picture view.
        ImageLoader.getInstance().displayImage(photo.photoMedium, (ImageView) findViewById(R.id.ivPhoto));
        ((TextView) findViewById(R.id.tv_owner_name)).setText(photo.nickname);
        // Photo ids are shown with a "1" in front, as on the status page.
        ((TextView) findViewById(R.id.tv_photo_id)).setText("1" + photo.id);
        ((TextView) findViewById(R.id.tv_upload_date)).setText(ContestDateUtils.formatFullDate(photo.uploadTime));
    }
}
