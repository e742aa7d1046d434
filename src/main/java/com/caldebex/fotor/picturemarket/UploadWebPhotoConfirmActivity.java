/*
 * Full-screen pager for confirming which of the user's uploaded web photos to pick, either for a
 * contest (source 0) or for sale (source 2). onCreate reads the photo list, start position and
 * paging state from the intent and builds one fragment per photo. photoList and fragments stay
 * index-aligned because every append adds to both. The select checkbox writes to the shared
 * ImageSelectionUtils selection, whose change callback updates the counter and the confirm button.
 * Reaching the last page fetches the next server page after login, and back returns the grown
 * list, paging state and position to the caller.
 */
package com.caldebex.fotor.picturemarket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.PhotoListResp;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.PhotoContestData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.imagepicker.utils.ImageSelectionUtils;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.SwipeOutViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadWebPhotoConfirmActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ImageSelectionUtils.SelectionListener, BaseUploadPhotoConfirmFragment.PhotoConfirmListener {
    private static final String TAG = UploadLocalPhotoConfirmActivity.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.getLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);
    /**
     * Keyed by photo id: true means the fragment confirmed the photo, false means it declined it,
     * and an absent key means no result yet, as getPhotoSelectState encodes.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, Boolean> photoSelectStates = new HashMap<>();
    /**
     * Same index order as photoList, so a pager position maps directly into both lists.
     */
    private List<UploadWebPhotoConfirmFragment> fragments = new ArrayList<>();
    SwipeOutViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    protected final PageableData pageableData = new PageableData();
    private ArrayList<ContestPhotoData> photoList;
    private int currentPosition;
    private AppCompatCheckBox selectCheckBox;
    private TextView pageIndicator;
    private FotorTextView selectedCountText;
    private TextView confirmButton;
    private boolean isPickerMode;
    private boolean isAlive;
    private int contestId;
    private Request photoListRequest;
    private int uploadSource;

    /**
     * Closes the screen whenever a picture change is signalled, so the pager does not keep showing
     * a stale list. Registered in onCreate and unregistered in onDestroy.
     */
    private PictureChangeReceiver accountListener = new PictureChangeReceiver() {

        @Override
        public void onPictureChanged() {
            super.onPictureChanged();
            finish();
        }
    };

    /**
     * 把列表中ContestPhotoData转换为UploadWebPhotoConfirmFragment
     */
    private void addFragments(List<ContestPhotoData> photoList) {
        for (ContestPhotoData data : photoList) {
            UploadWebPhotoConfirmFragment photoFragment = UploadWebPhotoConfirmFragment.newInstanceForPhoto(data);
            fragments.add(photoFragment);
        }
    }

    /**
     * Photos are added to the list before fragments are built, so after notify the adapter count
     * matches photoList and getLastPhoto and canSelect index in step.
     */
    private void appendPhotos(List<ContestPhotoData> photoList) {
        this.photoList.addAll(photoList);
        addFragments(photoList);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * In picker mode, which onSelectionChanged sets when the selection is full, an unselected
     * photo gets a disabled, unchecked box so nothing more can be added, while a selected one
     * stays enabled so it can be removed. Outside picker mode the box mirrors the selection and is
     * enabled. After either branch, canSelect may still disable it.
     */
    private void refreshSelectCheckBox(ContestPhotoData curPhoto) {

        boolean isCurSelected = ImageSelectionUtils.isSelected(curPhoto.getPhotoId());
        if (isPickerMode) {
            if (isCurSelected) {
                selectCheckBox.setChecked(true);
                selectCheckBox.setEnabled(true);
            } else {
                selectCheckBox.setChecked(false);
                selectCheckBox.setEnabled(false);
            }
        } else {
            selectCheckBox.setEnabled(true);
            selectCheckBox.setChecked(isCurSelected);
        }
        updateSelectEnabled(currentPosition, curPhoto);
        loadMoreIfAtEnd();
    }

    private void updateSelectEnabled(final int position, final ContestPhotoData curPhoto) {
        boolean selectEnabled = canSelect(curPhoto);

        selectCheckBox.setEnabled(selectEnabled);
        if (!selectEnabled) {
            selectCheckBox.setSelected(false);
        }
        // isAlive guards the fragment list, which onDestroy clears.
        if (isAlive) {
            fragments.get(position).updateSellingOverlay(selectEnabled);
        }
    }

    /**
     * Source 0 blocks photos already in the contest given by contestId, matched through a
     * PhotoContestData built from that id. Source 2 blocks photos that already have selling right.
     * Any other source, such as the default 1, allows every photo.
     */
    private boolean canSelect(ContestPhotoData curPhoto) {
        boolean selectEnabled = true;
        boolean curJoined;
        if (uploadSource == 0) {
            curJoined = curPhoto.contests.contains(new PhotoContestData(contestId));
            selectEnabled = !curJoined;
        } else if (uploadSource == 2) {
            curJoined = curPhoto.sellingRight;
            selectEnabled = !curJoined;
        }
        return selectEnabled;
    }

    /**
     * For example, with 20 photos loaded, landing on index 19 requests the next page.
     */
    private void loadMoreIfAtEnd() {
        if (currentPosition == photoList.size() - 1) {
            loadNextPage();
        }
    }

    private void fetchPhotoPage(final int page) {
        LoginRequirementHelper.ensureLogin(activity, new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                ContestPhotoData lastPhoto = pagerAdapter.getLastPhoto();
                // The last loaded photo's id is sent as the paging cursor. Page 1 restarts from id
                // 0 instead.
                String photoId = lastPhoto != null ? String.valueOf(lastPhoto.id) : String.valueOf(0);
                // 重新开始请求，先加载第一页
                if (page == 1) {
                    photoId = String.valueOf(0);
                }

                photoListRequest = ApiRequest.fetchUserMyPhotos(activity, page, Session.tryToGetAccessToken(), photoId,
                        new ApiCenter.Callback2<PhotoListResp>() {

                            @Override
                            public void onSuccessed(PhotoListResp response) {
                                // The response may arrive after the activity is destroyed, when
                                // fragments and the adapter have been released, so isAlive drops
                                // it.
                                if (!isAlive) {
                                    return;
                                }

                                // Paging state comes from the server, so loadNextPage stops once
                                // currentPage reaches totalPage.
                                pageableData.setTotalPage(response.data.totalPage);
                                pageableData.setCurrentPage(response.data.currentPage);

                                appendPhotos(response.data.data);
                                updatePageIndicator();

                            }

                            // Failures are ignored. Because currentPage is not advanced, the next
                            // loadNextPage computes the same page again.
                            @Override
                            public void onFailure(String err) {

                            }
                        });
            }
        });
    }

    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Indexes photoList by the fragment count, which relies on the two lists staying aligned.
         */
        public ContestPhotoData getLastPhoto() {
            return photoList.get(getCount() - 1);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * 获取当前图片的选择状态
     *
     * @param photoId 图片的id
     * @return 0:图片还没有选择confirm
     * 1:已经选择
     * 2:没有选择
     */
    private int getPhotoSelectState(int photoId) {
        int selectState;
        if (photoSelectStates.containsKey(photoId)) {
            selectState = photoSelectStates.get(photoId) ? 1 : 2;
        } else {
            selectState = 0;
        }
        return selectState;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // The source defaults to 1, which canSelect treats as no restriction and onClick treats as
        // no confirm action.
        uploadSource = intent.getIntExtra("key_upload_picture_source", 1);
        if (intent.hasExtra("data")) {
            photoList = intent.getParcelableArrayListExtra("data");
        }
        if (intent.hasExtra("position")) {
            // Without the extra, the position stays at the field default of 0. An explicit -1
            // skips fragment creation below.
            currentPosition = intent.getIntExtra("position", -1);
        }
        if (intent.hasExtra("pageIndex")) {
            pageableData.setCurrentPage(intent.getIntExtra("pageIndex", 0));
        }
        if (intent.hasExtra("page")) {
            pageableData.setTotalPage(intent.getIntExtra("page", 0));
        }

        // Fragments are created only when both a list and a usable position arrived.
        if (photoList != null && currentPosition != -1) {
            createFragments();
        }
        contestId = intent.getIntExtra("params_contest_id", 0);
    }

    private void refreshCurrentSelection() {
        refreshSelectCheckBox(photoList.get(currentPosition));
    }

    private void createFragments() {
        for (ContestPhotoData data : photoList) {
            UploadWebPhotoConfirmFragment fragment = UploadWebPhotoConfirmFragment.newInstanceForPhoto(data);
            fragments.add(fragment);
        }
    }

    private void setupViewPager() {
        // Keeps five pages on either side alive, so nearby fragments keep their views and overlay
        // state while swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Called after setAdapter so the fragments match photoList before the checkbox reads the
        // current photo.
        refreshCurrentSelection();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // currentPos:positionOffset 1.00-->0.00 (左滑)
                // currentPos + 1:positionOffset 0.00--> 1.00 (左滑)
                if (Math.abs(positionOffset - 1) < 0.005) {
                    fragments.get(position).updateSellingOverlay(canSelect(photoList.get(position)));
                }
                if (Math.abs(positionOffset) < 0.005) {
                    if (position < fragments.size() - 1) {
                        fragments.get(position + 1).updateSellingOverlay(canSelect(photoList.get(position + 1)));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (position > photoList.size()) {
                    return;
                }

                ContestPhotoData curPhoto = photoList.get(position);
                updateSelectEnabled(position, curPhoto);
                updatePageIndicator();

                //把之前已经选到的重新设置
                if (getPhotoSelectState(curPhoto.getPhotoId()) == 1) {
                    refreshSelectCheckBox(curPhoto);
                } else {
                    //没有选到的直接把checkbox设为未选择且不可用
                    selectCheckBox.setChecked(ImageSelectionUtils.isSelected(curPhoto.getPhotoId()));
                    selectCheckBox.setEnabled(false);
                }
                loadMoreIfAtEnd();
            }
        });

        // Set after the listener is registered, so moving to a start page other than the current
        // one goes through onPageSelected.
        viewPager.setCurrentItem(currentPosition);
    }

    private void loadNextPage() {
        // Cancels any in-flight fetch so two responses cannot both append pages.
        if (photoListRequest != null) {
            photoListRequest.cancel();
            photoListRequest = null;
        }

        int page = pageableData.getCurrentPage() + 1;
        // For example, currentPage 2 with totalPage 3 fetches page 3, while at currentPage 3 it
        // only logs.
        if (page <= pageableData.getTotalPage()) {
            fetchPhotoPage(page);
        } else {
            LOGGER.info("onLoadMore : have already get the end Page");
        }
    }

    public static void start(Activity activity, ArrayList<ContestPhotoData> data, int position,int uploadSource, int contestId, int pageIndex, int page, int requestCode) {
        Intent intent = new Intent(activity, UploadWebPhotoConfirmActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("position", position);
        intent.putExtra("key_upload_picture_source", uploadSource);
        intent.putExtra("pageIndex", pageIndex);
        intent.putExtra("page", page);
        intent.putExtra("params_contest_id", contestId);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isAlive = true;

        setContentView(R.layout.activity_upload_confirm);

        readIntentExtras();

        // After recreation, the saved position overrides the intent's, while the fragments were
        // still built from the intent's list.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("position");
        }

        viewPager = findViewById(R.id.pager);
        pageIndicator = findViewById(R.id.fotor_tv_title);
        selectedCountText = findViewById(R.id.fotor_tv_selected_count);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setText((uploadSource == 0)
                ? R.string.fotor_my_uploaded_add_contest_text : R.string.fotor_my_uploaded_add_pxbee_text);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.fotor_btn_back).setOnClickListener(this);
        selectCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_select);
        selectCheckBox.setOnCheckedChangeListener(this);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        setupViewPager();
        refreshSelectCheckBox(photoList.get(currentPosition));
        updatePageIndicator();

        // Added after the views are bound, because onSelectionChanged writes to selectedCountText
        // and confirmButton.
        ImageSelectionUtils.addListener(this);

        accountListener.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        ImageSelectionUtils.removeListener(this);
        accountListener.unregister(this);

        // Dropped after isAlive goes false. The network callback and updateSelectEnabled check
        // that flag before touching these.
        pagerAdapter = null;
        fragments.clear();
        viewPager.setAdapter(null);
    }

    @Override
    protected boolean usesSystemActionBar() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("position", currentPosition);
    }

    private void updatePageIndicator() {
        // For example, the third of 20 loaded pages shows 3/20. The total is the number of loaded
        // fragments, not the server total.
        String text = MessageFormat.format("{0}/{1}", (currentPosition + 1), fragments.size());
        pageIndicator.setText(text);
    }

    @Override
    public void onConfirmResult(int photoId, boolean isCheck) {
        // The result is stored for any photo, but the checkbox changes only when the result is for
        // the page now shown.
        photoSelectStates.put(photoId, isCheck);
        ContestPhotoData targetPhotoData = photoList.get(currentPosition);
        int curPhotoId = targetPhotoData.getPhotoId();

        if (curPhotoId != photoId) {
            return;
        }

        if (isCheck) {
            refreshSelectCheckBox(photoList.get(currentPosition));
        } else {
            selectCheckBox.setEnabled(false);
            selectCheckBox.setChecked(false);
        }
    }


    @Override
    public void onBackPressed() {
        // Returns the grown list, paging state and position so the caller can resume. The keys
        // match those that start writes and readIntentExtras reads.
        Intent params = new Intent();
        params.putExtra("pageIndex", pageableData.getCurrentPage());
        params.putExtra("page", pageableData.getTotalPage());
        params.putExtra("position", currentPosition);
        params.putParcelableArrayListExtra("data", photoList);
        setResult(Activity.RESULT_OK, params);
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles the current photo's id in the shared selection store.
        ContestPhotoData data = photoList.get(currentPosition);
        if (isChecked) {
            ImageSelectionUtils.addSelection(data.getPhotoId(), null);
        } else {
            ImageSelectionUtils.removeSelection(data.getPhotoId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == confirmButton) {
            // Sources 0 and 2 hand the selected ids to their confirm screens. Any other source
            // does nothing here.
            if (uploadSource == 2) {
                PicJoinSaleConfirmActivity.startWithIds(activity, ImageSelectionUtils.getSelectedIds());
            } else if (uploadSource == 0) {
                PicJoinContestConfirmActivity.start(activity, contestId, ImageSelectionUtils.getSelectedIds());
            }
        } else {
            // The only other registered click, the back button, acts like system back so the
            // result is still set.
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onSelectionChanged(boolean isFull) {
        // isFull switches refreshSelectCheckBox into picker mode, where unselected photos cannot
        // be checked.
        isPickerMode = isFull;

        // The counter shows selected photos over a cap of 9, for example 4/9. Confirm is enabled
        // only while at least one id is selected.
        selectedCountText.setText(MessageFormat.format("{0}/{1}", ImageSelectionUtils.getSelectedCount(), 9));
        confirmButton.setEnabled(ImageSelectionUtils.getSelectedCount() > 0);
    }
}
