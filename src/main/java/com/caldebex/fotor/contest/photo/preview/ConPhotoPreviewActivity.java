/*
 * Shows contest photos in a full-screen pager, opens at a chosen photo, pages in more photos when
 * the pager reports a swipe-out end, and returns the id of the photo on screen when it closes.
 * createIntent stores the photo list in a static field; onCreate copies and clears it, reads the
 * other extras, registers with the shared ContestPhotoLoader and builds the adapter. loadNextPage
 * asks the loader for photos after the adapter's last id. onPhotosLoaded or onLoadFailed then
 * clears the loading flag, and onPhotosLoaded also appends the new page and replaces pageableData.
 * onDestroy unregisters from the loader.
 */
package com.caldebex.fotor.contest.photo.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.utils.ContestPhotoLoader;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.widget.SwipeOutViewPager;

import java.util.ArrayList;
import java.util.List;

public class ConPhotoPreviewActivity extends BaseActivity implements ContestPhotoLoader.PhotoLoadListener, BasePreviewHolder.OnCloseListener {
    private final String TAG = ConPhotoPreviewActivity.class.getSimpleName();
    private final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private SwipeOutViewPager viewPager;

    private int selectPhotoId;
    private int sourceType;
    private int contestId;
    private String userId;
    @Nullable
    private PageableData pageableData;
    /**
     * A private copy of the handed-over list, used once to fill the adapter in setupViewPager.
     */
    private ArrayList<? extends ContestPhotoData> photos;
    /**
     * Holds all intent extras, which are passed back to the loader with each page request.
     */
    private Bundle extras;

    private ConPhotoPreviewAdapter adapter;
    private ContestPhotoLoader loader;
    /**
     * Set from the moment a page request is sent until onPhotosLoaded or onLoadFailed clears it,
     * so a second request cannot start in between.
     */
    private boolean loading;

    // Photo list handed over from createIntent to onCreate instead of being put into the intent
    private static ArrayList<? extends ContestPhotoData> pendingPhotos;

    private void loadNextPage() {
        // Without pageable data there is no way to tell whether more pages exist, so nothing is
        // requested.
        if (pageableData == null) {
            logger.debug("Cann't pageable data.");
            return;
        }
        if (!loading && hasMorePages()) {
            loading = true;
            // The adapter's last photo id tells the loader where the next page starts; the intent
            // and extras are forwarded as they are.
            loader.loadPhotos(sourceType, contestId, adapter.lastPhotoId(), userId, pageableData, getIntent(), extras);
        } else {
            logger.debug("is task running?." + loading);
        }
    }

    /**
     * Returns null for a null or empty list, so callers must check the result. pageableData and
     * extras are optional, and extras are merged into the intent's own extras. Because the list
     * goes into a static field, a second call before onCreate runs replaces the earlier list.
     */
    public static Intent createIntent(Context context, int selectPhotoId, int sourceType, int contestId, String userId, PageableData pageableData, ArrayList<? extends ContestPhotoData> photos, Bundle extras) {
        if (photos != null && photos.size() > 0) {
            Intent intent = new Intent(context, ConPhotoPreviewActivity.class);
            intent.putExtra("select_photo_id", selectPhotoId);
            intent.putExtra("extra_preview_source_type", sourceType);
            intent.putExtra("extra_preview_contest_id", contestId);
            intent.putExtra("extra_preview_user_id", userId);
            if (pageableData != null)
                intent.putExtra("extra_preview_pageable_data", pageableData);
            if (extras != null) {
                intent.putExtras(extras);
            }
            ConPhotoPreviewActivity.pendingPhotos = photos;
            return intent;
        }
        return null;
    }

    private boolean hasMorePages() {
        if (pageableData == null) {
            return false;
        }
        // Source types 11, 3, 14, 8 and 17 use the last-section flag. All other types compare page
        // numbers: current page 2 of 3 means more remain, and 3 of 3 means none do.
        switch (sourceType) {
            case 11:
            case 3:
            case 14:
            case 8:
            case 17:
                return !pageableData.isLastSection();
            default:
                return pageableData.getCurrentPage() <= pageableData.getTotalPage()
                        && pageableData.getCurrentPage() < pageableData.getTotalPage();
        }
    }


    private void readIntentExtras() {
        final Intent intent = getIntent();
        // A missing int extra becomes -1.
        selectPhotoId = intent.getIntExtra("select_photo_id", -1);
        sourceType = intent.getIntExtra("extra_preview_source_type", -1);
        contestId = intent.getIntExtra("extra_preview_contest_id", -1);
        userId = intent.getStringExtra("extra_preview_user_id");
        pageableData = intent.getParcelableExtra("extra_preview_pageable_data");
        extras = intent.getExtras();
    }

    private void setupViewPager() {
        adapter = new ConPhotoPreviewAdapter();
        adapter.setListener(this);
        adapter.addPhotos(photos);

        viewPager = findViewById(R.id.preview_view_pager);
        viewPager.setAdapter(adapter);
        viewPager.setOnSwipeOutListener(new SwipeOutViewPager.SwipeOutListener() {
            @Override
            public void onSwipeEnd(SwipeOutViewPager swipeOutViewPager) {
                loadNextPage();
            }

            @Override
            public void onSwipeStart(SwipeOutViewPager swipeOutViewPager) {
            }
        });

        // An id that is not in the list leaves the pager on its first page.
        int index = adapter.indexOfPhotoId(selectPhotoId);
        if (index >= 0) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onClose() {
        onBackPressed();
    }

    @Override
    protected void onOrientationChanged(int orientation, int rotation) {
        super.onOrientationChanged(orientation, rotation);
        try {
            adapter = (ConPhotoPreviewAdapter) adapter.clone();
            adapter.setListener(this);
            int pos = viewPager.getCurrentItem();
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(pos, false);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        loading = false;
    }


    @Override
    public void onBackPressed() {
        int pos = viewPager.getCurrentItem();
        ContestPhotoData item = adapter.getPhoto(pos);
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("select_photo_id", item.id);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a handed-over list, for example when the activity is started without
        // createIntent, there is nothing to show, and the activity ends before any views or the
        // loader are set up.
        if (pendingPhotos == null || pendingPhotos.size() <= 0) {
            finish();
            return;
        }

        photos = new ArrayList<>(pendingPhotos);
        // Clearing the static field releases the list, so a later launch cannot reuse it.
        pendingPhotos = null;

        enterImmersiveMode();
        // Orientation follows the sensor; onOrientationChanged rebuilds the pages when it turns.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        setContentView(R.layout.con_photo_preview_layout);

        readIntentExtras();

        loader = ContestPhotoLoader.getInstance(this);
        loader.addListener(this);

        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loader is still null when onCreate returned early.
        if (loader != null) {
            loader.removeListener(this);
            loader = null;
        }
    }

    @Override
    public void onPhotosLoaded(List<? extends ContestPhotoData> photos, PageableData pageableData) {
        logger.debug("load next page success:" + photos.size());
        loading = false;
        // The new pageableData replaces the old one so that hasMorePages sees the updated
        // counters.
        this.pageableData = pageableData;
        adapter.addPhotos(photos);
        // This makes the pager ask getItemPosition for each existing page and pick up the larger
        // count.
        adapter.notifyDataSetChanged();
    }


}
