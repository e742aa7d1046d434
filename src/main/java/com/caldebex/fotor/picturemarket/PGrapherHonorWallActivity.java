/*
 * Shows a photographer's honor wall: avatar, nickname, the number of photos on sale and a
 * swipeable pager of their latest sale photos. start passes the user id, nickname and avatar URL
 * by intent. onCreate reuses a HonorWallInfo saved in the instance state, or else fetches it with
 * ApiRequest.fetchUserHonorWall. setLoadState switches between loading, error and content through
 * a PlaceHolderController, whose refresh callback reruns the fetch. Each photo becomes a
 * PGrapherHonorWallFragment, which calls back into openLargePreview when tapped.
 */
package com.caldebex.fotor.picturemarket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.collection.paging.PlaceHolderController;
import com.caldebex.fotor.picturemarket.entity.HonorWallInfo;
import com.caldebex.fotor.picturemarket.entity.HonorWallPhoto;
import com.caldebex.fotor.picturemarket.entity.HonorWallResp;
import com.caldebex.fotor.widget.AvatarImageView;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.LargePreviewActivity;
import com.caldebex.fotorsdk.widget.VerticalViewPager.transforms.ScaleTransformer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PGrapherHonorWallActivity extends BaseActivity {
    /**
     * Upper bound on the offscreen pages the pager keeps alive in showHonorWall.
     */
    private final int pageLimit = 3;
    private PlaceHolderController statusView;
    private View honorWallContainer;
    private View latestPictureContainer;
    private ViewPager photoPager;
    private AvatarImageView avatarView;
    private FotorTextView nickNameView;
    private FotorTextView contributorWorksView;
    private FotorTextView contributorButton;
    /**
     * userId is required, while nickName and headerUrl fall back to empty strings in onCreate.
     */
    private String userId;
    private String nickName;
    private String headerUrl;
    private HonorWallInfo honorWallInfo;
    private UilAutoFitHelper imageHelper;
    /**
     * Kept so that onDestroy can cancel a fetch still in flight.
     */
    private Request honorWallRequest;
    /**
     * Bundle key under which onSaveInstanceState stores honorWallInfo and onCreate reads it back.
     */
    private final String wallInfoKey = "wall_info";

    public static void start(Context context, String userId, String nickName, String headerUrl) {
        // Without a user id there is nothing to fetch, so no activity is started.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(context, PGrapherHonorWallActivity.class);
        intent.putExtra("uid", userId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("headerUrl", headerUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photographer_honor_wall_activity);
        DisplayImageOptions displayOptions = UilConfig.getDefaultDisplayOptions();
        imageHelper = new UilAutoFitHelper(displayOptions);
        Intent intent = getIntent();
        userId = intent.getStringExtra("uid");
        nickName = intent.getStringExtra("nickName");
        headerUrl = intent.getStringExtra("headerUrl");
        // Empty strings keep showHonorWall from handing null to setText and displayImage.
        if (TextUtils.isEmpty(nickName)) {
            nickName = "";
        }
        if (TextUtils.isEmpty(headerUrl)) {
            headerUrl = "";
        }
        // Views must exist before showHonorWall or setLoadState touches them below.
        initViews();
        if (savedInstanceState == null) {
            honorWallInfo = null;
        } else {
            honorWallInfo = savedInstanceState.getParcelable(wallInfoKey);
        }
        // A restored HonorWallInfo skips the network call; a first launch, or a saved null,
        // fetches again.
        if (honorWallInfo == null) {
            loadHonorWall();
        } else {
            showHonorWall(honorWallInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (honorWallRequest != null) {
            honorWallRequest.cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // honorWallInfo is still null if the fetch has not finished, and onCreate then fetches
        // again.
        outState.putParcelable(wallInfoKey, honorWallInfo);
    }

    public void onBackBtnClick(View view) {
        finish();
    }

    private void initViews() {
        honorWallContainer = findViewById(R.id.honor_wall_container);
        latestPictureContainer = findViewById(R.id.latest_picture_container);
        avatarView = findViewById(R.id.avatar_view);
        nickNameView = findViewById(R.id.nickName_view);
        contributorWorksView = findViewById(R.id.contributor_works_des);
        contributorButton = findViewById(R.id.contributor_btn);
        contributorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = PicMarketJumpActivity.buildDefaultIntent(PGrapherHonorWallActivity.this);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Hides the contributor button once Session reports the audit info as submitted.
        boolean isSubmit = Session.tryToGetAuditInfoIsSubmit();
        contributorButton.setVisibility(isSubmit ? View.GONE : View.VISIBLE);

        int margin = getResources().getDimensionPixelSize(R.dimen.fotor_share_fotor_card_margin);
        int padding = getResources().getDimensionPixelSize(R.dimen.fotor_share_fotor_card_padding);
        photoPager = findViewById(R.id.contributor_viewpager);
        // Side padding lets the neighbouring pages show at the edges, and the transformer scales
        // pages as they move away from the centre.
        photoPager.setPageTransformer(false, new ScaleTransformer(padding, 0.1f));
        photoPager.setPadding(padding, 0, padding, 0);
        photoPager.setPageMargin(margin);
        statusView = new PlaceHolderController(this, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The placeholder's refresh reruns the whole load, starting again from the loading
                // state.
                loadHonorWall();
            }
        }, "");
    }

    // -3: loading, -1: error, 0: content shown
    private void setLoadState(int state) {
        // Any other value is ignored and leaves the views as they are.
        switch (state) {
            case -3:
                honorWallContainer.setVisibility(View.GONE);
                statusView.showState(-3);
                break;
            case -1:
                honorWallContainer.setVisibility(View.GONE);
                statusView.showState(-1);
                break;
            case 0:
                honorWallContainer.setVisibility(View.VISIBLE);
                statusView.showState(0);
                break;
        }
    }

    private void loadHonorWall() {
        setLoadState(-3);
        // Each call replaces the stored request, so onDestroy cancels only the latest one.
        honorWallRequest = ApiRequest.fetchUserHonorWall(this, userId, new ApiCenter.Callback2<HonorWallResp>() {
            @Override
            public void onSuccessed(HonorWallResp data) {
                // Callbacks that arrive after isCreated turns false are dropped and update no
                // views.
                if (!isCreated) {
                    return;
                }
                // A response without data counts as an error, the same as onFailure.
                if (data == null || data.getData() == null) {
                    setLoadState(-1);
                } else {
                    // Stored so that onSaveInstanceState can keep it across recreation.
                    honorWallInfo = data.getData();
                    showHonorWall(honorWallInfo);
                }
            }

            @Override
            public void onFailure(String s) {
                if (!isCreated) {
                    return;
                }
                setLoadState(-1);
            }
        });
    }

    private void showHonorWall(HonorWallInfo honorWallInfo) {
        setLoadState(0);
        // Avatar and nickname come from the intent, not from the response.
        imageHelper.displayImage(headerUrl, avatarView);
        nickNameView.setText(nickName);
        int photoCount = honorWallInfo.getSellPhotoCount();
        contributorWorksView.setText(getString(R.string.contributor_works_in_sale, String.valueOf(photoCount)));
        List<HonorWallPhoto> photoList = honorWallInfo.getSellPhotoList();
        if (photoList != null && photoList.size() > 0) {
            latestPictureContainer.setVisibility(View.VISIBLE);
            // The offscreen limit is min(size, 3): 5 photos give 3 and 2 photos give 2.
            if (photoList.size() > pageLimit) {
                photoPager.setOffscreenPageLimit(pageLimit);
            } else {
                photoPager.setOffscreenPageLimit(photoList.size());
            }
            List<Fragment> fragments = buildPhotoFragments(photoList);
            // A fresh adapter is built on every show; getItemId explains how fragments from an
            // older adapter are kept out.
            photoPager.setAdapter(new HonorWallPagerAdapter(getSupportFragmentManager(), fragments));
        } else {
            latestPictureContainer.setVisibility(View.GONE);
        }
    }

    protected void openLargePreview(ImageView imageView, String uri) {
        Rect rect = new Rect();
        // The thumbnail's on-screen rect and scale type let the preview start from where the image
        // sits.
        imageView.getGlobalVisibleRect(rect);
        Intent largePreview = LargePreviewActivity.createIntent(this, rect, imageView.getScaleType(), uri);
        // No preview opens when createIntent returns null.
        if (largePreview != null) {
            startActivity(largePreview);
            // Passing 0 and 0 turns off the default window animation.
            overridePendingTransition(0, 0);
        }
    }

    private List<Fragment> buildPhotoFragments(List<HonorWallPhoto> data) {
        List<Fragment> fragments = new ArrayList<>();
        for (HonorWallPhoto photo : data) {
            fragments.add(PGrapherHonorWallFragment.newInstance(photo.getPhotoMedium()));
        }
        return fragments;
    }

    private class HonorWallPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        /**
         * Creation time of this adapter; for example, idBase 1000 gives ids 1000, 1001 and 1002
         * for three pages.
         */
        private final long idBase = System.currentTimeMillis();

        public HonorWallPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids change with every adapter, so FragmentPagerAdapter cannot match an older adapter's
            // fragment by tag and uses the new list's fragments.
            return idBase + position;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
