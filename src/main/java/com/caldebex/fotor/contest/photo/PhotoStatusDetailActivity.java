/*
 * Opened one of two ways: start passes the photo and a fromPhotoDetail flag, and the photo is
 * shown at once; createIntent passes only an id, and the photo is fetched first and then shown
 * with the flag false. Either way showStatus puts a new PhotoStatusDetailFragment into the
 * container. A missing id, a failed fetch or an empty answer finishes the activity. As the
 * fragment's ImagePreviewListener, it opens LargePreviewActivity starting from the tapped image's
 * place on screen.
 */
package com.caldebex.fotor.contest.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.widget.LargePreviewActivity;

/**
 * The selling and portrait-right status of one photo (PhotoStatusDetailFragment). Opened with the
 * photo itself, or with its id alone, when the photo is fetched first.
 */
public class PhotoStatusDetailActivity extends BaseActivity implements PhotoStatusDetailFragment.ImagePreviewListener {

    /**
     * The fragment's arguments reuse these keys for the photo and the flag.
     */
    private static final String EXTRA_PHOTO_DATA = "photo_data";
    private static final String EXTRA_FROM_PHOTO_DETAIL = "from_photo_detail";
    private static final String EXTRA_PHOTO_ID = "photo_id";

    public static void start(Context context, ContestPhotoData data, boolean fromPhotoDetail) {
        Intent intent = new Intent(context, PhotoStatusDetailActivity.class);
        intent.putExtra(EXTRA_PHOTO_DATA, data);
        intent.putExtra(EXTRA_FROM_PHOTO_DETAIL, fromPhotoDetail);
        context.startActivity(intent);
    }

    /**
     * Returns the Intent without starting it, so the caller decides how to launch it.
     */
    public static Intent createIntent(Context context, String photoId) {
        Intent intent = new Intent(context, PhotoStatusDetailActivity.class);
        intent.putExtra(EXTRA_PHOTO_ID, photoId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.con_photo_status_detail_activity);
        // After recreation the restored fragment stays as it is; if none was restored, for example
        // because a fetch was still running, the steps below run again.
        if (savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(R.id.photo_status_fragment_container) != null) {
            return;
        }
        ContestPhotoData data = getIntent().getParcelableExtra(EXTRA_PHOTO_DATA);
        if (data != null) {
            // A photo in the intent wins over any id in it.
            showStatus(data, getIntent().getBooleanExtra(EXTRA_FROM_PHOTO_DETAIL, false));
            return;
        }
        String photoId = getIntent().getStringExtra(EXTRA_PHOTO_ID);
        // A null or empty id leaves nothing to fetch or show.
        if (TextUtils.isEmpty(photoId)) {
            finish();
            return;
        }
        ApiRequest.fetchPhotoDetailByIds(this, photoId, new ApiCenter.Callback2<DetailResponse>() {
            @Override
            public void onSuccessed(DetailResponse response) {
                // The callback can come after the activity has closed, and then nothing is
                // changed.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (response != null && response.data != null && !response.data.isEmpty()) {
                    // A fetched photo is always shown with fromPhotoDetail set to false.
                    showStatus(response.data.get(0), false);
                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(String errorCode) {
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }
            }
        });
    }

    private void showStatus(ContestPhotoData data, boolean fromPhotoDetail) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PHOTO_DATA, data);
        args.putBoolean(EXTRA_FROM_PHOTO_DETAIL, fromPhotoDetail);
        // replace keeps just one fragment in the container, and commitAllowingStateLoss lets the
        // network callback commit after the state is saved, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.photo_status_fragment_container, PhotoStatusDetailFragment.newInstance(args))
                .commitAllowingStateLoss();
    }

    @Override
    public void showPreview(ImageView imageView, String previewUrl) {
        // getGlobalVisibleRect fills in the visible part of the image in screen coordinates;
        // together with the scale type, this lets the preview start where the image sits.
        Rect rect = new Rect();
        imageView.getGlobalVisibleRect(rect);
        Intent intent = LargePreviewActivity.createIntent(this, rect, imageView.getScaleType(), previewUrl);
        if (intent != null) {
            startActivity(intent);
            // Passing 0, 0 turns off the default window animation, so only the preview's own
            // transition is seen.
            overridePendingTransition(0, 0);
        }
    }
}
