/*
 * Share page shown after a picture is saved. It shows the save outcome as an ad card, a success
 * preview or an error panel, and lets the user publish the picture through an upload activity,
 * logging in first when there is no session. A background bounds check enables publishing only for
 * large enough images. onCreate turns the arguments into uploadFileUri and an image helper,
 * onViewCreated binds the views and calls refreshSaveState, and onActivityResult chains login into
 * upload and marks the picture as uploaded. Share targets appear in a horizontal list backed by
 * the inherited shareActionHandler.
 */
package com.caldebex.fotorsdk.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.ad.adforpixbe.PixbeAdManager;
import com.caldebex.fotorsdk.ad.adforpixbe.PixbeAdResp;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.remoteconfig.SavePlaceConfigManager;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.uil.core.assist.FailReason;
import com.caldebex.fotorsdk.uil.core.listener.SimpleImageLoadingListener;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.FotorAsyncTask;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPicShareFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = UploadPicShareFragment.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.getLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    /**
     * Implicit action for the upload screen; the system resolves it by this string.
     */
    private final String uploadAction = "com.caldebex.fotor.contest.SINGLEUPLOAD";
    private final String myHomeAction = "com.caldebex.fotor.account.MYHOME";

    /**
     * Bundle key that carries pictureUploaded across recreation.
     */
    private final String pictureUploadedKey = "picture_is_uploaded";
    /**
     * Request code matched in onActivityResult to detect the upload result.
     */
    private final int REQUEST_UPLOAD = 1006;
    /**
     * The four states below drive the publish button: NONE while checking, LOW_RES and SIZE_LIMIT
     * for rejected images, VALID to enable publishing.
     */
    private final int TYPE_NONE = 0;
    private final int TYPE_LOW_RES = 1;
    private final int TYPE_SIZE_LIMIT = 2;
    private final int TYPE_VALID = 3;

    /**
     * Null when no file path was passed; refreshSaveState picks a panel partly by whether it is
     * set.
     */
    private Uri uploadFileUri;

    // View
    private ShareBaseFragment.ShareImageLoader shareListener;
    private RelativeLayout shareContainer;
    private RecyclerView platformRecyclerView;
    private View closeBtn;

    private View saveSuccessContainer;
    private View saveErrorContainer;
    private View uploadSuccessContainer;
    private ImageView uploadPrePreview;
    private FotorTextView uploadPicPreDes;
    private FotorTextView uploadPicLimit;
    private FotorTextView uploadPicPublishBtn;
    private FotorTextView lookWorksBtn;

    private LinearLayout saveAdContainer;
    private ImageView saveAdImage;
    private ImageView saveAdPre;
    private ImageView saveAdStateIcon;
    private FotorTextView saveAdStateText;
    private FotorTextView saveAdBtn;

    private ImageView saveSuccessStateImage;
    private FotorTextView saveSuccessStateText;

    private View uploadContainer;
    private View dividerView;

    private UilAutoFitHelper imageHelper;

    /**
     * Bounds check in flight; cleared once a result arrives and cancelled on refresh or destroy.
     */
    private ImageBoundsTask uploadTask;

    /**
     * From the arguments; decides whether the success icon and text are shown.
     */
    private boolean needSaveFlag = false;
    /**
     * Set only after a successful upload and restored from saved state.
     */
    private boolean pictureUploaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fotor_share_upload_picture_layout;
    }

    @Override
    public void onShareCancel() {

    }

    /**
     * Maps an index to one of three descriptions. An index outside 0 to 2 makes get throw, and the
     * first description is returned instead: a remote value of 0 gives index -1, which yields
     * des_1.
     */
    private int getDescriptionResId(int index) {
        List<Integer> descriptions = new ArrayList<>();
        descriptions.add(R.string.fotor_share_upload_pic_des_1);
        descriptions.add(R.string.fotor_share_upload_pic_des_2);
        descriptions.add(R.string.fotor_share_upload_pic_des_3);
        try {
            return descriptions.get(index);
        } catch (Exception e) {
            return descriptions.get(0);
        }
    }

    /**
     * Remote value that selects the publish text and description in onViewCreated.
     */
    public int getRemoteConfigValue() {
        return SavePlaceConfigManager.getInstance(getContext()).getSavePlaceConfig().getValue();
    }

    /**
     * NONE leaves uploadTask set because the check is still running; every final state clears it.
     * For a 640x1200 image the task reports LOW_RES, which disables publishing and shows the size
     * limit text.
     */
    private void updateUploadState(int type) {
        if (type == TYPE_NONE) {
            uploadPicPublishBtn.setEnabled(false);
            uploadPicLimit.setVisibility(View.GONE);
        } else if(type == TYPE_VALID){
            uploadPicPublishBtn.setEnabled(true);
            uploadPicLimit.setVisibility(View.GONE);
            uploadTask = null;
        } else {
            uploadPicPublishBtn.setEnabled(false);
            uploadPicLimit.setVisibility(View.VISIBLE);
            uploadTask = null;
            if (type == TYPE_LOW_RES) {
                uploadPicLimit.setText(R.string.fotor_picture_size_limit_text);
            } else {
                uploadPicLimit.setText(R.string.fotor_share_upload_pic_breaking_file_text);
            }
        }
    }

    private void openMyHome() {
        // The host activity is finished after starting the home screen, so back does not return to
        // this page.
        startActivity(new Intent(myHomeAction));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void launchUploadIntent() {
        Intent intent = new Intent(uploadAction);
        // Uploads the content URI from the inherited share parameters, not uploadFileUri.
        intent.setDataAndType(shareParams.getContentUri(), "image/*");
        // Started for a result so the outcome returns to this fragment's onActivityResult under
        // REQUEST_UPLOAD.
        startActivityForResult(intent, REQUEST_UPLOAD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results are handled first; a successful login goes straight on to the upload,
        // finishing the path a publish tap starts without a session. A failed login does nothing.
        LoginHelper.handleActivityResult(getActivity(), requestCode, resultCode, data, new LoginHelper.LoginResultListener() {
            @Override
            public void onLoggedIn() {
                launchUploadIntent();
            }

            @Override
            public void onNotLoggedIn() {

            }
        });

        if (requestCode == REQUEST_UPLOAD) {
            // Only RESULT_OK marks the picture as uploaded; a cancelled upload leaves the current
            // panel as it is.
            if (resultCode == Activity.RESULT_OK) {
                pictureUploaded = true;
                refreshSaveState(pictureUploaded);
            }
        }
    }

    private void refreshSaveState(boolean uploadFlg) {
        // Any share type other than 2 hides the upload section and divider and skips every panel
        // change below.
        if (2 != shareParams.getType()) {
            uploadContainer.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            return;
        }
        // After an upload only the upload success panel stays visible.
        if (uploadFlg) {
            uploadSuccessContainer.setVisibility(View.VISIBLE);
            saveSuccessContainer.setVisibility(View.GONE);
            saveErrorContainer.setVisibility(View.GONE);
            saveAdContainer.setVisibility(View.GONE);
        } else {
            // An available ad takes precedence over the plain success and error panels, even when
            // no file was saved.
            final PixbeAdResp.PixbeAdInfo adInfo = PixbeAdManager.getInstance().getEditAdInfo();
            if (adInfo != null) {
                uploadSuccessContainer.setVisibility(View.GONE);
                saveSuccessContainer.setVisibility(View.GONE);
                saveErrorContainer.setVisibility(View.GONE);
                saveAdContainer.setVisibility(View.VISIBLE);

                if (uploadFileUri != null) {
                    imageHelper.displayImage(uploadFileUri.toString(), saveAdPre, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingFailed(String imageUri, View container, FailReason failReason) {
                            // error
                            saveAdPre.setImageResource(R.drawable.save_picture_error);
                            // Disabling the preview keeps taps from trying to open a picture that
                            // failed to load.
                            saveAdPre.setEnabled(false);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View container, Bitmap bitmap) {
                            // success
                            saveAdPre.setEnabled(true);
                        }
                    });
                } else {
                    saveAdPre.setImageResource(R.drawable.save_picture_error);
                    saveAdPre.setEnabled(false);
                }
                // A tap on the preview asks the host's image loader to open the saved picture.
                saveAdPre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (uploadFileUri != null){
                            if (shareListener != null) {
                                shareListener.loadImage(uploadFileUri.toString(), saveAdPre);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // 广告参数
                imageHelper.displayImage(adInfo.getImageUri(), saveAdImage);

                // The icon and text inside the ad card report whether a saved file exists.
                if (uploadFileUri != null) {
                    saveAdStateIcon.setImageResource(R.drawable.save_edit_png_success);
                    saveAdStateText.setText(R.string.fotor_share_upload_save_picture_success);
                } else {
                    saveAdStateIcon.setImageResource(R.drawable.save_edit_png_failure);
                    saveAdStateText.setText(R.string.fotor_share_upload_save_picture_failure);
                }
                saveAdBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Opens the ad target, then reports device ids under the "save" placement.
                        JumpUtils.jump(getActivity(), adInfo.getTargetUri());
                        PixbeAdManager.getInstance().reportDeviceIds(getActivity(), "save");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (uploadFileUri != null) {
                uploadSuccessContainer.setVisibility(View.GONE);
                saveSuccessContainer.setVisibility(View.VISIBLE);
                saveErrorContainer.setVisibility(View.GONE);
                saveAdContainer.setVisibility(View.GONE);
                // The success icon and text appear only when the arguments asked for a save.
                if (needSaveFlag) {
                    saveSuccessStateImage.setVisibility(View.VISIBLE);
                    saveSuccessStateText.setVisibility(View.VISIBLE);
                } else {
                    saveSuccessStateImage.setVisibility(View.GONE);
                    saveSuccessStateText.setVisibility(View.GONE);
                }

                imageHelper.displayImage(uploadFileUri.toString(), uploadPrePreview, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View container, FailReason failReason) {
                        // error
                        uploadPrePreview.setImageResource(R.drawable.save_picture_error);
                        uploadPrePreview.setEnabled(false);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View container, Bitmap bitmap) {
                        // success
                        uploadPrePreview.setEnabled(true);
                    }
                });

                // Any earlier check is cancelled first, so uploadTask only ever holds the newest
                // one.
                if (uploadTask != null) {
                    uploadTask.cancel(true);
                }
                uploadTask = new ImageBoundsTask(uploadFileUri, getContext());
                // Publishing stays disabled until this task reports VALID.
                uploadTask.execute();
            } else {
                // Shown when there is neither an ad nor a saved file.
                uploadSuccessContainer.setVisibility(View.GONE);
                saveSuccessContainer.setVisibility(View.GONE);
                saveErrorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity that implements ShareImageLoader is kept; otherwise preview taps
        // and the top margin are skipped.
        if (context instanceof ShareBaseFragment.ShareImageLoader) {
            shareListener = (ShareBaseFragment.ShareImageLoader) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be set before creation; a missing bundle throws here.
        needSaveFlag = args.getBoolean("extra_flag_need_save", false);
        String fileUrl = args.getString("extra_flag_upload_file_path");
        if (!TextUtils.isEmpty(fileUrl)) {
            if (fileUrl.startsWith(ContentResolver.SCHEME_CONTENT)) {
                uploadFileUri = Uri.parse(fileUrl);
            } else if (fileUrl.startsWith(ContentResolver.SCHEME_FILE)) {
                uploadFileUri = Uri.parse(fileUrl);
            } else {
                uploadFileUri = Uri.fromFile(new File(fileUrl));
            }
        } else {
            uploadFileUri = null;
        }

        // Every image on this page goes through this displayer via imageHelper.
        DisplayImageOptions displayOptions = UilConfig.getDefaultDisplayOptionsBuilder()
                .displayer(new CGEImageDisplayer(getContext()))
                .build();
        imageHelper = new UilAutoFitHelper(displayOptions);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeBtn = view.findViewById(R.id.fotor_share_upload_close_btn);
        closeBtn.setOnClickListener(this);

        shareContainer = (RelativeLayout) view.findViewById(R.id.share_upload_container);
        if (shareListener != null) {
            ((RelativeLayout.LayoutParams)shareContainer.getLayoutParams()).topMargin = shareListener.getMarginTop();
        }

        platformRecyclerView = (RecyclerView) view.findViewById(R.id.fotor_share_platform_recycler_view);
        platformRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Share targets scroll horizontally and use the inherited adapter.
        platformRecyclerView.setAdapter(shareActionHandler);

        uploadContainer = view.findViewById(R.id.upload_container);
        dividerView = view.findViewById(R.id.divider_view);

        saveSuccessContainer = view.findViewById(R.id.save_success_container);
        saveErrorContainer = view.findViewById(R.id.save_error_container);
        uploadSuccessContainer = view.findViewById(R.id.upload_success_container);
        saveSuccessStateImage = view.findViewById(R.id.save_success_state_image);
        saveSuccessStateText = view.findViewById(R.id.save_success_state_text);

        uploadPrePreview = (ImageView) view.findViewById(R.id.upload_pre_preview);
        uploadPrePreview.setOnClickListener(this);

        uploadPicPreDes = view.findViewById(R.id.upload_pic_pre_des);
        uploadPicPublishBtn = view.findViewById(R.id.upload_pic_publish_btn);
        uploadPicPublishBtn.setOnClickListener(this);
        int reportChannel = getRemoteConfigValue();
        // A remote value of 4 or more hides the description and uses the community text; lower
        // values pick a description by value minus one.
        if (reportChannel >= 4) {
            uploadPicPreDes.setVisibility(View.GONE);
            uploadPicPublishBtn.setText(R.string.fotor_share_upload_pic_publish_to_community);
        } else {
            uploadPicPreDes.setVisibility(View.VISIBLE);
            uploadPicPreDes.setText(getDescriptionResId(reportChannel - 1));
            uploadPicPublishBtn.setText(R.string.fotor_share_upload_pic_publish_btn_text);
        }

        uploadPicLimit = view.findViewById(R.id.upload_pic_limit);
        lookWorksBtn = view.findViewById(R.id.look_works_btn);
        lookWorksBtn.setOnClickListener(this);

        // A fresh page starts as not uploaded; a recreated one restores the saved flag.
        if (savedInstanceState == null) {
            pictureUploaded = false;
        } else {
            pictureUploaded = savedInstanceState.getBoolean(pictureUploadedKey, false);
        }

        saveAdContainer = (LinearLayout) view.findViewById(R.id.save_ad_container);
        saveAdImage = (ImageView) view.findViewById(R.id.save_ad_image);
        saveAdPre = (ImageView) view.findViewById(R.id.save_ad_pre);
        saveAdStateIcon = view.findViewById(R.id.save_ad_state_icon);
        saveAdStateText = view.findViewById(R.id.save_ad_state_text);
        saveAdBtn = view.findViewById(R.id.save_ad_btn);

        // Runs last because it touches every view bound above.
        refreshSaveState(pictureUploaded);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(pictureUploadedKey, pictureUploaded);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == uploadPicPublishBtn) {
            // With an active session the upload starts at once; otherwise login runs first and
            // onActivityResult continues to the upload.
            if (Session.getActiveSession() != null) {
                launchUploadIntent();
            } else {
                LoginHelper.launchLoginFromFragment(this);
            }
        } else if (view == uploadPrePreview) {
            if (uploadFileUri != null){
                if (shareListener != null) {
                    shareListener.loadImage(uploadFileUri.toString(), uploadPrePreview);
                }
            }
        } else if (view == lookWorksBtn) {
            openMyHome();
        } else if (view == closeBtn) {
            closeShare();
        }
        // Reports every click to the tracking helper, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The running check is cancelled and dropped, and the host reference is released.
        if (uploadTask != null) {
            uploadTask.cancel(true);
            uploadTask = null;
        }

        shareListener = null;
    }

    /**
     * Reads only the image's dimensions in the background and turns them into one of the upload
     * states.
     */
    private class ImageBoundsTask extends FotorAsyncTask<Void, Void, Integer> {
        private Uri uploadUri;
        private Context appContext;

        protected ImageBoundsTask(Uri uri, Context context) {
            uploadUri = uri;
            appContext = context;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int[] bounds;
            try {
                // A null result or any exception during decoding counts as SIZE_LIMIT, which shows
                // the broken-file text.
                bounds = BitmapDecodeUtils.decodeImageBounds(appContext, uploadUri);
                if (bounds == null) {
                    return TYPE_SIZE_LIMIT;
                }
            } catch (Exception e) {
                return TYPE_SIZE_LIMIT;
            }
            // Both sides must be at least 800 pixels: 1024x768 gives LOW_RES because the height
            // falls short.
            if (bounds[0] >= 800 && bounds[1] >= 800) {
                return TYPE_VALID;
            }
            return TYPE_LOW_RES;
        }

        @Override
        protected void onPreExecute() {
            // Disables publishing and hides the limit text while the check runs.
            updateUploadState(TYPE_NONE);
        }

        @Override
        protected void onPostExecute(Integer type) {
            // Applies the result to the publish button and limit text.
            updateUploadState(type);
        }
    }
}
