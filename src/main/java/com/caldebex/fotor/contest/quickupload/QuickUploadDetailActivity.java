/*
 * Shows one contest's banner, title, time span and rich description, and lets the user submit the
 * image Uri this activity was started with. start launches it for request 127, with that Uri as
 * intent data and the contest as a parcelable extra. onCreate builds the image options, finds the
 * views, then binds the contest, in that order. The upload button checks the login session, then
 * opens PhotoConfirmActivity for request 126. An OK result with data is logged and passed back as
 * RESULT_OK so the caller can move on, and description links go through the jump utilities, with
 * store links handled specially.
 */
package com.caldebex.fotor.contest.quickupload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.contest.PhotoConfirmActivity;
import com.caldebex.fotor.contest.term.TermDataCache;
import com.caldebex.fotor.contest.utils.ContestDateUtils;
import com.caldebex.fotor.contest.utils.ContestDetailContentUtils;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestData;
import com.caldebex.fotor.contest.utils.ContestStyleUtils;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.jump.JumpType;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.utils.LinkClickableUtils;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.jump.JumpIntentModifier;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.ImageLoader;
import com.caldebex.fotorsdk.uil.core.imageaware.ImageViewAware;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.Strings;
import com.caldebex.fotorsdk.widget.etsy.staggeredgrid.util.DynamicHeightImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * quick upload 活动任务详情页
 *
 */

public class QuickUploadDetailActivity extends BaseActivity implements View.OnClickListener {

    private DisplayImageOptions imageOptions;
    private static final String TAG = QuickUploadDetailActivity.class.getSimpleName();
    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);
    private ContestJsonObjects.ContestData contestData;
    private FotorTextView actionBarTitle;
    private DynamicHeightImageView bannerImage;
    private FotorTextView themeText;
    private FotorTextView timeText;
    private FotorTextView contentText;
    private FloatingActionButton uploadButton;
    private FrameLayout bannerLayout;
    // 传递的图片Uri
    private Uri imageUri;

    /**
     * The caller's onActivityResult must check 127. The Uri becomes intent data and is read back
     * in onCreate as imageUri.
     */
    public static void start(Activity activity, Uri contestUri, ContestJsonObjects.ContestData contestData) {
        Intent intent = new Intent(activity, QuickUploadDetailActivity.class);
        intent.setData(contestUri);
        intent.putExtra("contest_data", contestData);
        activity.startActivityForResult(intent, 127);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest_quick_upload_detail_activity);

        // imageUri holds the Uri the list screen passed in; startUpload later hands it to
        // PhotoConfirmActivity.
        imageUri = getIntent().getData();
        contestData = getIntent().getParcelableExtra("contest_data");
        // Loading, empty-Uri and failure states all show a transparent drawable, so the banner
        // area stays blank instead of showing a placeholder. Images are cached in memory and on
        // disk and follow EXIF orientation.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.fotor_transparent).showImageForEmptyUri(R.drawable.fotor_transparent)
                .showImageOnFail(R.drawable.fotor_transparent).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        // initViews must run before bindContestData, which writes into the views it finds.
        // imageOptions must exist before the banner load in bindContestData.
        setupActionBar();
        initViews();
        bindContestData();
    }

    @Override
    protected void onActionBarBackClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 126 is the request code startUpload passes to PhotoConfirmActivity.launch. A cancel, or
        // OK without data, only logs and leaves this screen open.
        if (requestCode == 126) {
            if (resultCode == RESULT_OK && data != null) {
                LOGGER.verbose("PhotoConfirmActivity result ok!");
                handlePhotoResult(data);
                // The picture is queued; QuickUploadActivity then opens the upload manager.
                setResult(RESULT_OK);
                finish();
            } else {
                LOGGER.verbose("PhotoConfirmActivity canceled!");
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contest_detail_upload:
                startUpload();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindContestData() {
        String timeStr;
        long contestStartDate;
        long contestEndDate;

        ImageLoader.getInstance().displayImage(contestData.detailBanner,
                new ImageViewAware(bannerImage, true), imageOptions);

        themeText.setText(contestData.contestName);

        if (TextUtils.isEmpty(contestData.contestSectionDesc)) {
            timeStr = "";
        } else {
            timeStr = contestData.contestSectionDesc;
        }

        // Example: the description "Final round" becomes "Final round" plus two spaces plus the
        // formatted start–end range. When the contest is not in progress, the description is
        // dropped and one status string replaces it: awaiting award is checked before pause, and
        // "ended" is the fallback.
        if (contestData.isInProgress()) {

            contestStartDate = contestData.startTime;
            contestEndDate = contestData.endTime;

            timeStr += "  " + ContestDateUtils.formatDateRange(contestStartDate, contestEndDate);
        } else {
            if (contestData.isWaitForAwarding())
                timeStr = getString(R.string.contest_status_in_review);
            else if (contestData.isPause())
                timeStr = getString(R.string.contest_status_pause);
            else
                timeStr = getString(R.string.contest_ended);

        }
        timeText.setText(timeStr);

        // Link taps inside the built description are routed to handleJumpLink.
        ContestDetailContentUtils contentUtils = new ContestDetailContentUtils(this,
                new LinkClickableUtils.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(String link) {
                        LOGGER.verbose(link + " link is clicked!");
                        handleJumpLink(link);
                    }
                });

        CharSequence contentSpanned = contentUtils.buildDetailList(contestData.ext);

        // Without LinkMovementMethod the link spans would show but not respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(contentSpanned);

        // INVISIBLE rather than GONE keeps the button's space in the layout, so its position stays
        // fixed.
        if (contestData.isInProgress()) {
            uploadButton.setVisibility(View.VISIBLE);
        } else {
            uploadButton.setVisibility(View.INVISIBLE);
        }
    }

    private void setupActionBar() {
        getToolbar().setBackground(getResources().getDrawable(R.drawable.contest_details_actionbar_background));
        // hide actionBar title
        setToolbarTitle("");
    }

    /**
     * Places the button so its vertical centre sits on the banner's bottom edge. topMargin =
     * banner height minus half the button height; for example, 600 − 112/2 = 544. The button must
     * already be measured, which is true when this is called from the global layout pass in
     * initViews.
     */
    private void updateFabPosition(int height) {
        int halfButtonHeight = uploadButton.getMeasuredHeight() / 2;
        float topMargin = height - halfButtonHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) uploadButton.getLayoutParams();
        params.topMargin = (int) topMargin;
        uploadButton.requestLayout();
    }

    private void handleJumpLink(String link) {

        boolean jumpSuccess;
        // A store link, on a screen that was itself reached from the store, just finishes this
        // activity and does not open the store again.
        if (JumpType.parseFromAction(link) == JumpType.STORE) {

            boolean isFromStore = getIntent().getBooleanExtra("arg_unlock_jump_from_store", false);
            if (isFromStore) {
                LOGGER.verbose("jumpUtils: src from store and finish");
                this.finish();
                return;
            }

            // The modifier marks the outgoing intent as coming from this contest, with its id,
            // only when the intent carries "arg_package_info"; other intents are left as built.
            jumpSuccess = JumpUtils.jumpWithListener(this, link, new JumpIntentModifier() {
                @Override
                public void configure(final Intent intent) {
                    if (intent.hasExtra("arg_package_info")) {
                        intent.putExtra("arg_unlock_jum_from_contest", true);
                        intent.putExtra("arg_unlock_jum_from_contest_id", contestData.id);
                    }
                }
            });

        } else {
            jumpSuccess = JumpUtils.jump(this, link);
        }
        // The jump result is only logged; a failed jump shows nothing to the user.
        LOGGER.verbose("jump success: " + jumpSuccess);
    }

    /**
     * Reads the details PhotoConfirmActivity returned and only logs them. Missing extras fall back
     * to null, false or 0.
     */
    private void handlePhotoResult(Intent data) {
        Uri editPhotoUri = data.getData();

        String mediumTempUri = data.getStringExtra("extra_preview_medium_uri");
        String smallTempUri = data.getStringExtra("extra_preview_small_uri");
        boolean photoCopyright = data.getBooleanExtra("extra_has_copyright", false);
        boolean photoSaleRight = data.getBooleanExtra("extra_has_saleright", false);
        String photoSource = data.getStringExtra("extra_photo_source");
        int photoWidth = data.getIntExtra("extra_photo_width", 0);
        int photoHeight = data.getIntExtra("extra_photo_height", 0);
        String tags = data.getStringExtra("extra_photo_tags");
        String nationality = data.getStringExtra("EXTRA_NATIONLITY");
        String city = data.getStringExtra("EXTRA_CITY");
        logPhotoInfo(editPhotoUri, mediumTempUri, smallTempUri, photoSource, photoCopyright, photoSaleRight,
                photoWidth, photoHeight, tags, nationality, city);
    }

    /**
     * Writes into the view's existing layout params, so the view must already have them;
     * requestLayout makes the new size take effect.
     */
    private void resizeView(View view, int viewWidth, int viewHeight) {
        view.getLayoutParams().width = viewWidth;
        view.getLayoutParams().height = viewHeight;
        view.requestLayout();
    }

    private void initViews() {
        bannerImage = findViewById(R.id.contest_detail_banner);
        // The ratio passed is 360/480 = 0.75.
        bannerImage.setHeightRatio(360.0 / 480.0);
        themeText = findViewById(R.id.contest_detail_theme_id);
        timeText = findViewById(R.id.contest_detail_theme_time_id);
        contentText = findViewById(R.id.contest_detail_detail_content_id);
        uploadButton = findViewById(R.id.contest_detail_upload);
        uploadButton.setImageResource(R.drawable.contest_upload_tool_button);
        uploadButton.setOnClickListener(this);


        // updateFabPosition
        bannerLayout = findViewById(R.id.contest_detail_banner_layout);
        // The listener removes itself first, so the resize runs once, on the first layout pass,
        // when the banner layout has real measured sizes. The removal method changed name at API
        // 16, hence the version branch.
        bannerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    bannerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    bannerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                int parentWidth = bannerLayout.getMeasuredWidth();
                int parentHeight = bannerLayout.getMeasuredHeight();

                // The banner image and the theme overlay get exactly the banner layout's measured
                // size, then the button is placed against that height.
                resizeView(bannerImage, parentWidth, parentHeight);
                resizeView(bannerLayout.findViewById(R.id.contest_theme_layout), parentWidth, parentHeight);
                updateFabPosition(parentHeight);
            }
        });
    }

    /**
     * 上传当前选中的图片
     */
    private void startUpload() {
        // The contest's terms are preloaded before the session check, so they are requested even
        // when the user is sent to log in.
        TermDataCache.getInstance().preloadTerm(contestData.id);
        Session session = Session.getActiveSession();
        // With no session, login starts; with an expired token, the session-expired handler gets
        // the old access token. In both cases the photo screen is not opened, and the user must
        // tap again afterwards.
        if (session == null || session.getAccessToken().isExpired()) {
            if (session == null) {
                AccountSessionHelper.startLogin(this);
            } else {
                Session activeSession = Session.getActiveSession();
                AccountSessionHelper.handleSessionExpired(this, activeSession,
                        activeSession.getAccessToken().access_token);
            }
            return;
        }
        // "Upload_from_share_upload" labels where this upload started.
        PhotoConfirmActivity.launch(QuickUploadDetailActivity.this, 126, imageUri, contestData, "Upload_from_share_upload");
    }

    /**
     * Builds one info line of "name : value" pairs separated by " , "; null values print as
     * "null".
     */
    private void logPhotoInfo(Uri editPhotoUri, String mediumTempUri, String smallTempUri,
                              String photoSource, boolean photoCopyright, boolean photoSaleRight,
                              int photoWidth, int photoHeight, String tags, String nationality, String city) {
        StringBuilder builder = new StringBuilder();
        builder.append("imageUri : ").append(editPhotoUri);
        builder.append(" , mediumTempUri : ").append(mediumTempUri);
        builder.append(" , smallTempUri : ").append(smallTempUri);
        builder.append(" , photoSource : ").append(photoSource);
        builder.append(" , hasCopyright : ").append(photoCopyright);
        builder.append(" , hasSaleRight : ").append(photoSaleRight);
        builder.append(" , photoWidth : ").append(photoWidth);
        builder.append(" , photoHeight : ").append(photoHeight);
        builder.append(" , photoTags : ").append(tags);
        builder.append(" , nationality : ").append(nationality);
        builder.append(" , city : ").append(city);
        LOGGER.info(builder.toString());
    }
}
