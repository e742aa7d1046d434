/*
 * Shows the sale-review and portrait-authorization status of one contest photo and keeps it
 * current. onCreate reads the photo from the arguments and registers a change receiver.
 * onCreateView binds the views and starts a status request. The response's fields are copied into
 * the shared photoData, and refreshStatusViews then derives every container's visibility and text
 * from photoData and the Session account state. The active flag, cleared in onDestroy, makes late
 * network callbacks do nothing once the fragment is gone.
 */
package com.caldebex.fotor.contest.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.collection.paging.PlaceHolderController;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.picturemarket.portraiture_right.AssociatePortraitRightWebActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.uil.core.DisplayImageOptions;
import com.caldebex.fotorsdk.utils.UilAutoFitHelper;
import com.caldebex.fotorsdk.utils.UilConfig;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.utils.CGEImageDisplayer;

import java.text.SimpleDateFormat;

public class PhotoStatusDetailFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = PhotoStatusDetailFragment.class.getSimpleName();
    private static final LoggerFactory.Logger LOGGER = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private View contentView;
    private ImageView photoImageView;
    private PlaceHolderController statusLayoutHelper;
    private FotorTextView photoIdView;
    private FotorTextView photoSellTimeView;
    private FotorTextView photoStatusView;
    private View photoStatusContainer;
    private View statusReasonContainer;
    private FotorTextView statusFailureReasonView;
    private View statusReasonButton;
    private View photoPortraitContainer;
    private FotorTextView photoPortraitView;
    private View photoPortraitButton;

    private UilAutoFitHelper imageLoader;
    private ImagePreviewListener previewListener;
    /**
     * Comes from the "photo_data" argument and is changed in place by status responses and
     * receiver events, so every view reads the latest values from here.
     */
    private ContestPhotoData photoData;

    private boolean fromPhotoDetail;
    /**
     * Set true in onCreate and false in onDestroy; the request callbacks test it before touching
     * any view.
     */
    private boolean active;
    private ContestPhotoReceiver photoObserver = new ContestPhotoReceiver() {
        @Override
        public void onPhotoModified(ContestPhotoData modifiedPhotoData) {
            // Events for other photos are ignored; a match merges the new values into the shared
            // photoData and redraws without a network call.
            if (modifiedPhotoData.id == photoData.id) {
                photoData.resetContestPhotoData(modifiedPhotoData);
                refreshStatusViews();
            }
        }

        @Override
        public void onPhotoDeleted(int contestId, int photoId, long finalScore) {

        }

        @Override
        public void onPortraitChanged(int modifiedPhotoId) {
            if (modifiedPhotoId == photoData.id) {
                // Passes false, so the visible content stays on screen while the status is
                // refetched in the background.
                fetchPhotoStatus(modifiedPhotoId, false);
            }
        }
    };

    private void showFailedReason() {
        // An empty or null reason changes nothing, so the reason container keeps the visibility
        // the caller set (refreshStatusViews hides it just before this).
        if (!TextUtils.isEmpty(photoData.failedReason)) {
            statusReasonContainer.setVisibility(View.VISIBLE);
            statusFailureReasonView.setText(photoData.failedReasonRemark);
            // Only reason "2" shows the button, which opens the duplicate-photo screen using
            // duplicatePhotoId.
            if (photoData.failedReason.equals("2")) {
                statusReasonButton.setVisibility(View.VISIBLE);
            } else {
                statusReasonButton.setVisibility(View.GONE);
            }
        }
    }

    private void updatePortraitStatus(int photoReleaseStatus) {
        //肖像权状态
        photoPortraitContainer.setVisibility(View.VISIBLE);
        // Only status 2 touches the button (hiding it); in the other cases it keeps whatever
        // visibility it had before. Status -2 hides the whole container even though it still sets
        // a text. An unknown value leaves the container visible with its previous text.
        switch (photoReleaseStatus) {
            case 0:
                // 未获得授权
            case 1:
            case 3:
                photoPortraitView.setText(R.string.picture_market_portrait_not_obtained_authorized);
                break;
            case 2:
                photoPortraitView.setText(R.string.picture_market_portrait_success);
                photoPortraitButton.setVisibility(View.GONE);
                break;
            case -2:
                photoPortraitContainer.setVisibility(View.GONE);
                photoPortraitView.setText(R.string.picture_market_portrait_no_need_authorized);
                break;
            case -1:
                photoPortraitView.setText(R.string.picture_market_portrait_need_authorized);
                break;
            case -3:
                photoPortraitView.setText(R.string.picture_market_portrait_whether);
                break;
            default:
                break;
        }
    }

    private boolean isOwnPhoto() {
        // Compares the photo owner's uid with the session uid; the result picks between the
        // reduced public view and the full owner view in refreshStatusViews.
        return TextUtils.equals(photoData.uid, Session.tryToGetUsingUid());
    }

    /**
     * With showLoading true, the content is hidden behind the loading state until a result
     * arrives, and a failure switches to the error state, whose refresh retries. With false, a
     * failure is only logged and the current views stay as they are.
     */
    private void fetchPhotoStatus(int photoId, boolean showLoading) {
        if (showLoading) {
            contentView.setVisibility(View.GONE);
            // -3: loading state
            statusLayoutHelper.showState(-3);
        }
        ApiRequest.fetchPhotoStatus(getContext(), photoId, new ApiCenter.Callback2<PhotoStatusResp>() {
            @Override
            public void onSuccessed(PhotoStatusResp data) {
                // The request can finish after onDestroy, when the views must no longer be
                // updated.
                if (!active) {
                    return;
                }
                if (data != null && data.data != null) {
                    PhotoStatusEntity statusData = data.data;
                    // Only these status fields are replaced; the rest of photoData, such as id,
                    // uid and image URLs, is kept.
                    photoData.status = statusData.getStatus();
                    photoData.photoReleaseStatus = statusData.getRelatedStatus();
                    photoData.failedReasonRemark = statusData.getFailedReasonRemark();
                    photoData.failedReason = statusData.getFailedReason();
                    photoData.duplicatePhotoId = statusData.getDuplicatePhotoId();
                    photoData.closeSellStatus = statusData.getCloseSellStatus();
                    photoData.closeSellFailedReason = statusData.getCloseSellFailedReason();
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The sell time is in seconds and is turned into milliseconds for the
                        // formatter, for example 1 becomes 1000. The formatter uses the device's
                        // default time zone. The time is written straight to its view and is not
                        // stored in photoData.
                        photoSellTimeView.setText(sdf.format(statusData.getSellTime() * 1000));
                    } catch (Exception e) {
                        // Any formatting exception leaves the sell time blank instead of failing
                        // the whole update.
                        photoSellTimeView.setText("");
                    }
                    LOGGER.debug("fetch photo status success!");
                    refreshStatusViews();
                } else {
                    // In the background case a bad response keeps the currently shown status.
                    if (showLoading) {
                        contentView.setVisibility(View.GONE);
                        // -1: network error state
                        statusLayoutHelper.showState(-1);
                    }
                    LOGGER.error("fetch photo status error, because data or data.data is null");
                }
            }

            @Override
            public void onFailure(String errorCode) {
                if (!active) {
                    return;
                }
                if (showLoading) {
                    contentView.setVisibility(View.GONE);
                    statusLayoutHelper.showState(-1);
                }
                LOGGER.error("fetch photo status error and errorCode : " + errorCode);
            }
        });
    }

    /**
     * Callers pass a Bundle with "photo_data" (a ContestPhotoData) and optionally
     * "from_photo_detail"; onCreate reads both.
     */
    protected static PhotoStatusDetailFragment newInstance(Bundle args) {
        PhotoStatusDetailFragment fragment = new PhotoStatusDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always reveals the content and switches the placeholder to state 0 before setting the
     * fields. Each branch sets the visibility of the containers it uses, so a redraw after a
     * status change does not keep stale sections.
     */
    private void refreshStatusViews() {
        contentView.setVisibility(View.VISIBLE);
        statusLayoutHelper.showState(0);
        imageLoader.displayImage(photoData.photoMedium, photoImageView);

        final int photoStatus = photoData.status;
        final int photoReleaseStatus = photoData.photoReleaseStatus;
        final int closeSellStatus = photoData.closeSellStatus;

        // Other users' photos show only the on-sale state (status 1) and, with it, a granted
        // portrait authorization (release status 2); everything else is hidden.
        if (!isOwnPhoto()) {
            statusReasonContainer.setVisibility(View.GONE);
            if (photoStatus == 1) {
                photoStatusContainer.setVisibility(View.VISIBLE);
                photoStatusView.setText(R.string.picture_market_photo_in_sale);
                if (photoReleaseStatus == 2) {
                    photoPortraitContainer.setVisibility(View.VISIBLE);
                    photoPortraitView.setText(R.string.picture_market_portrait_success);
                    photoPortraitButton.setVisibility(View.GONE);
                } else {
                    photoPortraitContainer.setVisibility(View.GONE);
                }
            } else {
                photoStatusContainer.setVisibility(View.GONE);
                photoPortraitContainer.setVisibility(View.GONE);
            }
            return;
        }

        // For the owner, the branch depends on the account's audit state in Session. Example:
        // submitted and passed, sellingRight true, status 1 and closeSellStatus 0 gives the
        // closing text plus the portrait row from updatePortraitStatus.
        if (Session.tryToGetAuditInfoIsSubmit()) {
            if (Session.tryToGetAuditInfoIsPass()) {
                //已刊登或审核中
                if (photoData.sellingRight) {
                    photoStatusContainer.setVisibility(View.VISIBLE);
                    statusReasonContainer.setVisibility(View.GONE);
                    switch (photoStatus) {
                        //待售
                        case -1:
                            photoStatusView.setText(R.string.picture_market_photo_not_sale);
                            break;
                        //在售
                        case 1:
                            // A closeSellStatus of 0 on a photo with status 1 selects the closing
                            // text instead of the in-sale text.
                            boolean isClosing = closeSellStatus == 0;
                            if (isClosing) {
                                photoStatusView.setText(R.string.picture_market_photo_closing_text);
                            } else {
                                photoStatusView.setText(R.string.picture_market_photo_in_sale);
                            }
                            break;
                        //审核中
                        case 0:
                            photoStatusView.setText(R.string.picture_market_photo_in_review);
                            break;
                        //未通过
                        case 2:
                            photoStatusView.setText(R.string.picture_market_photo_not_approved);
                            showFailedReason();
                            break;
                        default:
                            // An unknown status hides the status row, but the portrait row below
                            // is still updated because the value is neither 2 nor -1.
                            photoStatusContainer.setVisibility(View.GONE);
                            break;
                    }
                    // Statuses 2 and -1 hide the portrait row; all other values, including unknown
                    // ones, go through updatePortraitStatus.
                    if (photoStatus != 2 && photoStatus != -1) {
                        updatePortraitStatus(photoReleaseStatus);
                    } else {
                        photoPortraitContainer.setVisibility(View.GONE);
                    }
                } else { //未刊登
                    photoStatusContainer.setVisibility(View.VISIBLE);
                    photoStatusView.setText(R.string.picture_market_photo_not_sale);
                    statusReasonContainer.setVisibility(View.GONE);
                    photoPortraitContainer.setVisibility(View.GONE);
                }
            } else { //待用户确认
                photoStatusContainer.setVisibility(View.VISIBLE);
                photoStatusView.setText(R.string.picture__market_photo_waiting_user_pass);
                statusReasonContainer.setVisibility(View.GONE);
                updatePortraitStatus(photoReleaseStatus);
            }
        } else { //未提交认证
            photoStatusContainer.setVisibility(View.GONE);
            statusReasonContainer.setVisibility(View.GONE);
            photoPortraitContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after onCreate because it reads photoData and fromPhotoDetail. The click handlers
     * it sets read photoData when they are tapped, so they use the values current at that time.
     */
    private void initViews(View view) {
        contentView = view.findViewById(R.id.content_view);
        statusLayoutHelper = new PlaceHolderController(view, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh from the placeholder reloads with the full loading state.
                fetchPhotoStatus(photoData.id, true);
            }
        }, "", R.drawable.fotor_exception_icons_network);

        photoImageView = (ImageView) view.findViewById(R.id.photo_image_view);
        photoImageView.setOnClickListener(this);

        final View viewDetailBtn = view.findViewById(R.id.view_detail_btn);
        viewDetailBtn.setOnClickListener(this);
        // When the fragment is already shown from the photo detail screen, the link back to that
        // screen is hidden.
        viewDetailBtn.setVisibility(fromPhotoDetail ? View.GONE : View.VISIBLE);

        photoIdView = (FotorTextView) view.findViewById(R.id.photo_id_view);
        photoIdView.setText("1" + photoData.id);

        photoSellTimeView = (FotorTextView) view.findViewById(R.id.photo_sell_time);

        photoStatusContainer = view.findViewById(R.id.photo_status_container);
        photoStatusView = (FotorTextView) view.findViewById(R.id.photo_status_view);

        statusReasonContainer = view.findViewById(R.id.status_reason_container);
        statusFailureReasonView = (FotorTextView) view.findViewById(R.id.status_failure_reason);
        statusReasonButton = view.findViewById(R.id.status_reason_btn);
        statusReasonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuplicateConPhotoActivity.start(getContext(), String.valueOf(photoData.duplicatePhotoId));
            }
        });
        photoPortraitContainer = view.findViewById(R.id.photo_portrait_container);
        photoPortraitView = (FotorTextView) view.findViewById(R.id.photo_portrait_view);
        photoPortraitButton = view.findViewById(R.id.photo_portrait_btn);
        photoPortraitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssociatePortraitRightWebActivity.startWithImage(getContext(), photoData.photoUri, photoData.id);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The preview callback is used only if the host implements ImagePreviewListener; otherwise
        // image taps inside the detail screen do nothing.
        if (context instanceof ImagePreviewListener) {
            previewListener = (ImagePreviewListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the image and the detail button lead here. Inside the detail screen they open the
        // host's preview of the medium image; elsewhere they start the photo detail screen for
        // this photo id.
        if (id == R.id.photo_image_view || id == R.id.view_detail_btn) {
            if (fromPhotoDetail) {
                if (previewListener != null && photoData != null) {
                    previewListener.showPreview(photoImageView, photoData.photoMedium);
                }
            } else {
                if (photoData != null) {
                    final Intent intent = ConPhotoDetailActivity.createNoCacheIntent(getContext(), String.valueOf(photoData.id), photoData.id);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // getArguments() is assumed non-null, so the fragment must be created through newInstance
        // or with arguments set.
        fromPhotoDetail = args.getBoolean("from_photo_detail", false);
        photoData = args.getParcelable("photo_data");
        final DisplayImageOptions options = UilConfig.getDefaultDisplayOptionsBuilder().displayer(new CGEImageDisplayer(getContext())).build();
        imageLoader = new UilAutoFitHelper(options);
        // Registered here and unregistered in onDestroy, so receiver events arrive for the whole
        // fragment lifetime, not only while the views exist.
        photoObserver.register(getContext());
        active = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.con_photo_status_detail_layout, container, false);
        initViews(view);
        // The first request runs with the loading state because the content has nothing to show
        // yet.
        fetchPhotoStatus(photoData.id, true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        photoObserver.unregister(getContext());
        // Any request still in flight returns after this point and then exits early on the active
        // check.
        active = false;
        previewListener = null;
    }

    /**
     * Implemented by the host context, which is picked up in onAttach to show a larger preview
     * from a given image view and URL.
     */
    interface ImagePreviewListener {
        void showPreview(ImageView imageView, String previewUrl);
    }
}
