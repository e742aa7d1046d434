/*
 * Shows contest photos in a vertical list that pages on scroll and has an inline comment box. The
 * list is seeded from a static hand-off list, from a cached id list, or from photos fetched by an
 * id string. Static start helpers build the Intent, and onCreate reads the extras, builds the
 * adapter by source type, registers with the comment cache, the photo receiver and the shared
 * ContestPhotoLoader, then fills the list. Scrolling to the end calls loadNextPage, whose loader
 * request returns through onPhotosLoaded or onLoadFailed, and both clear the taskRunning guard.
 * onDestroy removes the listeners added in onCreate and cancels any pending detail request.
 */
package com.caldebex.fotor.contest.photo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Request;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.comment.CommentConfig;
import com.caldebex.fotor.comment.cache.CommentCache;
import com.caldebex.fotor.comment.input.BaseCommentInput;
import com.caldebex.fotor.comment.input.CommentHelper;
import com.caldebex.fotor.comment.input.CommentInput;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.photo.preview.ConPhotoPreviewActivity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.ContestPhotoLoader;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotor.post.widget.FeedSectionSpearator;
import com.caldebex.fotor.widget.SectionSeparator;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecycleAdapter;
import com.caldebex.fotorsdk.widget.lib.loadmorerv.LoadMoreRecyclerView;
import com.caldebex.fotorsdk.widget.utils.RecyclerViewEndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ConPhotoDetailActivity extends BaseConPhotoDetailActivity
        implements ContestPhotoLoader.PhotoLoadListener, BaseCommentInput.CommentInputListener, SectionSeparator.SectionSeparatorListener, CommentCache.CommentListener {
    private static final String TAG = ConPhotoDetailActivity.class.getSimpleName();

    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    /**
     * Static hand-off list, set by createIntentWithList and copied then cleared in onCreate. While
     * it is non-null, further list launches get a null Intent, so a list not yet consumed is never
     * overwritten.
     */
    private static ArrayList<? extends ContestPhotoData> pendingPhotos;

    private ContestPhotoDetailAdapter adapter;
    private LoadMoreRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerViewEndlessScrollListener scrollListener;
    private ContestPhotoLoader contestLoader;

    private CommentInput commentPanel;
    private CommentConfig commentTarget;

    private int bottomNavHeight;
    private int commentViewHeight;

    /**
     * Paging cursor for the loader, replaced on each loaded page. Null means no paging, and
     * loadNextPage then shows the no-more-data footer.
     */
    @Nullable
    private PageableData pageableData;
    /**
     * Keeps loader requests from overlapping. Set in loadNextPage and cleared in both
     * onPhotosLoaded and onLoadFailed.
     */
    private boolean taskRunning;
    private int sourceType;
    private int contestId;
    private String userId;
    private Bundle intentExtras;

    /**
     * Created only for the id-list source types in createAdapter. Otherwise it stays null and
     * onPhotosLoaded skips caching.
     */
    private ContestPhotoCache photoCache;

    /**
     * Ids from createNoCacheIntent that fetchDetail sends to the server when nothing else seeded
     * the list.
     */
    private String noCachePhotoIds;

    /**
     * Kept so onDestroy can cancel an in-flight detail fetch.
     */
    private Request<DetailResponse> detailRequest;

    /**
     * Keeps the list in step with photo changes broadcast elsewhere. A modified photo is
     * overwritten in place on the matching row object, then every row is redrawn.
     */
    private ContestPhotoReceiver photoListener = new ContestPhotoReceiver() {
        @Override
        public void onPhotoDeleted(int activityId, int photoId, long userId) {
            ContestPhotoData target = adapter.getPhotoById(photoId);
            if (target != null) {
                adapter.removePhoto(target);
            }
        }

        @Override
        public void onPhotoModified(ContestPhotoData photoData) {
            if (adapter != null) {
                ContestPhotoData target = adapter.getPhotoById(photoData.id);
                if(target != null) {
                    target.resetContestPhotoData(photoData);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * User id is added only when non-empty and pageData only when non-null. The extras bundle is
     * merged last, so any of its keys that match keys already put replace them.
     */
    private static Intent createIntent(Context context, int photoId, int sourceType, int activityId, String userId, PageableData pageData, Bundle extras) {
        Intent intent = new Intent(context, ConPhotoDetailActivity.class);
        intent.putExtra("key_selected_id", photoId);
        intent.putExtra("extra_preview_contest_id", activityId);
        intent.putExtra("extra_preview_source_type", sourceType);
        if (!TextUtils.isEmpty(userId)) {
            intent.putExtra("extra_preview_user_id", userId);
        }
        if (pageData != null) {
            intent.putExtra("extra_preview_pageable_data", pageData);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Returns null while an earlier hand-off is still pending. A null list becomes an empty list,
     * so onCreate still takes the pendingPhotos branch rather than calling fetchDetail.
     */
    private static Intent createIntentWithList(Context context, ArrayList<? extends ContestPhotoData> photos,
                                                 int photoId, int sourceType, int activityId, PageableData pageData, String userId, Bundle extras) {
        if(pendingPhotos != null) {
            return null;
        }
        if(photos == null) {
            photos = new ArrayList<>();
        }

        pendingPhotos = photos;

        return createIntent(context, photoId, sourceType, activityId, userId, pageData, extras);
    }

    /**
     * Builds the adapter by source type. Types 3 to 7, 11 and 12 use an IdListPhotoAdapter, backed
     * by a ContestPhotoCache keyed by the cache identify extra and seeded with the id list. Other
     * types use a plain ContestPhotoAdapter. layoutManager must already exist, which initViews
     * ensures.
     */
    private ContestPhotoDetailAdapter createAdapter() {
        final ContestPhotoDetailAdapter adapter;
        switch (sourceType) {
            // source types whose photos come from a cached id list
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
                Intent intent = getIntent();
                final ArrayList<Integer> photoIds = intent.getIntegerArrayListExtra("key_photo_data_ids");
                String identify = intent.getStringExtra("key_cache_identify");
                photoCache = new ContestPhotoCache(identify);
                adapter = new IdListPhotoAdapter(this, layoutManager, photoCache, this);
                adapter.addPhotoIds(photoIds);
                break;
            default:
                adapter = new ContestPhotoAdapter(this, layoutManager, this);
                break;
        }

        return adapter;
    }

    /**
     * Checks run in a fixed order: no cursor stops paging, an in-flight request is left alone,
     * then either the next page is requested or paging ends. The last shown photo id is passed as
     * the position to continue from. Pausing the scroll listener stops further end-of-list
     * triggers.
     */
    private void loadNextPage() {
        if (pageableData == null) {
            logger.debug("Cann't pageable data.");
            scrollListener.pause();
            adapter.showNoMoreData();
            return;
        }
        if (taskRunning) {
            logger.debug("is task running?." + taskRunning);
            return;
        }

        if (hasMorePages()) {
            taskRunning = true;
            adapter.showLoading();
            contestLoader.loadPhotos(sourceType, contestId, adapter.getLastPhotoId(), userId,
                    pageableData, getIntent(), intentExtras);
        } else {
            scrollListener.pause();
            adapter.showNoMoreData();
        }
    }

    /**
     * Reply type 0 with the adapter data position. updateCommentOffset and onKeyboardChanged add
     * the header offset later.
     */
    private void prepareComment(ContestPhotoData comment, int itemPosition) {
        commentTarget = new CommentConfig();
        commentTarget.comment = comment;
        commentTarget.replyType = 0;
        commentTarget.commentItemPosition = itemPosition;
    }

    /**
     * Uses source type 0, activity id 0 and no paging data, so the default adapter is used and the
     * first loadNextPage shows no more data.
     */
    public static void startPreview(Context context, ArrayList<? extends ContestPhotoData> photos, int photoId) {
        Intent intent = createIntentWithList(context, photos, photoId, 0, 0, null, null, null);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Sets no source type, so it reads as 0. With no hand-off list the adapter starts empty and
     * onCreate calls fetchDetail with these ids.
     */
    public static Intent createNoCacheIntent(Context context, @NonNull final String photoIds, int selectId) {
        Intent intent = new Intent(context, ConPhotoDetailActivity.class);

        intent.putExtra("key_no_cache_photo_ids", photoIds);
        intent.putExtra("key_selected_id", selectId);
        return intent;
    }


    /**
     * objectKey is stored under "key" in a bundle that is merged into the Intent extras. It
     * reaches the loader through intentExtras.
     */
    public static void startPreviewWithKey(Context context, ArrayList<? extends ContestPhotoData> photos, int photoId, int sourceType, PageableData pageData, String objectKey) {
        final Bundle bundle = new Bundle();
        bundle.putString("key", objectKey);
        Intent intent = createIntentWithList(context, photos, photoId, sourceType, 0, pageData, null, bundle);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Same as the bundle variant with no extra bundle.
     */
    public static void startPreviewForResult(Activity activity,
                                             ArrayList<? extends ContestPhotoData> photos,
                                             int photoId,
                                             int requestCode,
                                             int sourceType,
                                             int activityId,
                                             String userId,
                                             PageableData pageData) {
        startPreviewForResultWithBundle(activity, photos, photoId, requestCode, sourceType, activityId, userId, pageData, null);
    }

    public static void startPreviewForResultWithBundle(Activity activity,
                                             ArrayList<? extends ContestPhotoData> photos,
                                             int photoId,
                                             int requestCode,
                                             int sourceType,
                                             int activityId,
                                             String userId,
                                             PageableData pageData,
                                                        Bundle bundle) {
        // Returns without launching when a hand-off list is still pending.
        Intent intent = createIntentWithList(activity, photos, photoId, sourceType, activityId, pageData, userId, bundle);
        if(intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Does not use pendingPhotos, so it launches even while a hand-off is pending. The ids and
     * cache identify are read only for the id-list source types in createAdapter.
     */
    public static void startPreviewWithCache(Activity activity, ArrayList<Integer> photoIds, String identify,
                                                  int photoId, int requestCode, int sourceType, int activityId, String userId, PageableData pageableData, ContestJsonObjects.ContestData data) {
        Intent intent = createIntent(activity, photoId, sourceType, activityId, userId, pageableData, null);
        intent.putExtra("key_cache_identify", identify);
        intent.putIntegerArrayListExtra("key_photo_data_ids", photoIds);
        intent.putExtra("extra_contest_details_data", data);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Cancelling the progress dialog finishes the activity. A success with a null or empty list
     * shows a not-found toast and finishes. Otherwise the photos are added and the list jumps to
     * the selected one. A failure shows the error dialog, whose OK button finishes.
     */
    private void fetchDetail() {
        if(TextUtils.isEmpty(noCachePhotoIds)) {
            showErrorDialog("1000");
        }

        loadingDialog.showProgress().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        detailRequest = ApiRequest.fetchPhotoDetailByIds(this, noCachePhotoIds, new ApiCenter.Callback2<DetailResponse>() {
            @Override
            public void onSuccessed(DetailResponse response) {
                loadingDialog.dismissProgress();
                if(response.data == null || response.data.isEmpty()) {
                    ToastUtils.showToast(ConPhotoDetailActivity.this, R.string.accounts_personal_collection_detail_not_found);
                    finish();
                    return;
                }
                adapter.addPhotos(response.data);
                scrollToSelectedPhoto();
            }

            @Override
            public void onFailure(String errorCode) {
                loadingDialog.dismissProgress();
                showErrorDialog(errorCode);
            }
        });
    }

    /**
     * Converts the data position to a layout position by adding 1 when there is a header. For
     * example, item 2 with a header becomes row 3. The height is only measured if that row is laid
     * out; otherwise the previous height is kept for onKeyboardChanged.
     */
    private void updateCommentOffset() {
        final int headerCount = adapter.hasHeader() ? 1 : 0;
        final int commentPosition = commentTarget.commentItemPosition + headerCount;
        final View itemView = layoutManager.findViewByPosition(commentPosition);
        if (itemView != null) {
            commentViewHeight = itemView.getHeight();
        }
    }

    /**
     * Source type and contest id default to 0. intentExtras keeps every extra, including a merged
     * bundle, for forwarding to the loader and the preview screen.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        pageableData = intent.getParcelableExtra("extra_preview_pageable_data");
        sourceType = intent.getIntExtra("extra_preview_source_type", 0);
        contestId = intent.getIntExtra("extra_preview_contest_id", 0);
        userId = intent.getStringExtra("extra_preview_user_id");
        noCachePhotoIds = intent.getStringExtra("key_no_cache_photo_ids");
        intentExtras = intent.getExtras();
    }

    /**
     * Dropping commentTarget also turns onKeyboardChanged into a no-op.
     */
    private void resetComment() {
        commentTarget = null;
        commentPanel.setInputLayoutVisible(false);
    }

    /**
     * The selected id defaults to -1. An id not found in the adapter gives index -1, and no scroll
     * happens.
     */
    private void scrollToSelectedPhoto() {
        final int selectedPhotoId = getIntent().getIntExtra("key_selected_id", -1);
        int selectedIndex = adapter.indexOfPhotoId(selectedPhotoId);
        if (selectedIndex > -1) {
            layoutManager.scrollToPosition(selectedIndex);
        }
    }

    /**
     * Decides whether another page exists. With no cursor the answer is false. Source types 14, 3,
     * 8, 17 and 11 stop at the last section; other types compare page numbers.
     */
    private boolean hasMorePages() {
        if (pageableData == null) {
            return false;
        }
        switch (sourceType) {
            // source types paged by sections
            case 14:
            case 3:
            case 8:
            case 17:
            case 11:
                return !pageableData.isLastSection();

            // For example, current page 2 of 5 gives true, and page 5 of 5 gives false.
            default:
                return pageableData.getCurrentPage() <= pageableData.getTotalPage()
                        && pageableData.getCurrentPage() < pageableData.getTotalPage();
        }
    }

    /**
     * Removes the previous listener before adding the new one, so repeated calls do not stack
     * scroll listeners.
     */
    private void initScrollListener() {
        recyclerView.removeOnScrollListener(scrollListener);

        scrollListener = new RecyclerViewEndlessScrollListener(layoutManager, 0, 1) {
            @Override
            public void onLoadMore(int currentPage) {
                loadNextPage();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Both the adapter's load-more footer and the scroll listener call loadNextPage; the
     * taskRunning flag keeps them from starting two requests. The separator decoration asks
     * shouldDrawSeparator for each row.
     */
    private void initViews() {
        final View rootView = findViewById(R.id.body_layout);
        commentPanel = new CommentInput(this, rootView);
        commentPanel.setListener(this);

        layoutManager = new LinearLayoutManager(this);
        adapter = createAdapter();
        adapter.setLoadMoreListener(new LoadMoreRecycleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.photo_detail_recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        Rect padding = new Rect(0, 0, 0, 0);
        recyclerView.addItemDecoration(new FeedSectionSpearator(this,
                1,
                this,
                R.drawable.feed_divider_drawable, padding));

        initScrollListener();
    }

    private static final String ERROR_DIALOG_TAG = "contest_detail_error_dialog";

    /**
     * Looks up the dialog by tag so repeated errors never stack dialogs. The dialog is not
     * cancelable, so only OK closes it, and OK finishes the activity.
     */
    private void showErrorDialog(String code) {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(ERROR_DIALOG_TAG) == null) {
            FotorAlertDialog dialog = FotorAlertDialog.newInstance();
            dialog.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putCharSequence("MESSAGE", getText(ResponseCodes.getErrorStringId(this, code)));
            bundle.putCharSequence("POSITIVE_BUTTON_TEXT", getText(android.R.string.ok));
            dialog.setArguments(bundle);
            dialog.setDialogListener(new FotorAlertDialog.DialogListener() {
                @Override
                public void onPositiveClick(FotorAlertDialog alertDialog) {
                    finish();
                }
            });
            dialog.showDialog(fm, ERROR_DIALOG_TAG, true);
        }
    }

    @Override
    public boolean shouldBlockFocus() {
        return false;
    }

    @Override
    public void onDismissRequested() {
        resetComment();
    }

    /**
     * With no open session the uid is compared with null, so it matches only when uid is also
     * null.
     */
    private boolean isCurrentUser(String uid) {
        return TextUtils.equals(uid, Session.isSessionOpend() ? Session.getActiveSession().getUID() : null);
    }

    @Override
    public void onUserInfoUpdated(String uid, String nickname, String headUrl) {
        if (isCurrentUser(uid)) {
            AccountSessionHelper.openMyProfile(this);
        } else {
            AccountSessionHelper.openUserProfile(this, uid, nickname, headUrl);
        }
    }

    @Override
    public void onCloseClicked() {
    }

    @Override
    protected void onActionBarBackClick() {
        onBackPressed();
    }

    /**
     * For source types 1 and 2 the screen just finishes. Other types open the photo author's
     * profile, which is the own profile when the author is the signed-in user.
     */
    @Override
    public void onPhotoRated(ContestPhotoData photoData) {
        switch (sourceType) {
            case 1:
            case 2: {
                finish();
            }
            break;
            default: {
                if (isCurrentUser(photoData.uid)) {
                    AccountSessionHelper.openMyProfile(this);
                } else {
                    AccountSessionHelper.openUserProfile(this, photoData.uid, photoData.nickname, photoData.headerUrl);
                }
            }
            break;
        }
    }

    /**
     * Runs only after a successful login check. commentTarget must be set before
     * updateCommentOffset can find the row, and the panel is shown last.
     */
    @Override
    public void onPhotoPositionBound(final ContestPhotoData photoData, final int commentPosition) {
        ToastUtils.checkLogin(this, new ToastUtils.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                prepareComment(photoData, commentPosition);
                updateCommentOffset();
                commentPanel.setInputLayoutVisible(true);
            }

            @Override
            public void onLoginFailed() {

            }
        });

    }

    /**
     * Ignored unless isCreated is true. Paging is paused and a manual-load footer is shown, so the
     * user can retry.
     */
    @Override
    public void onLoadFailed(String errorCode) {
        if (!isCreated) {
            return;
        }
        logger.debug("load next page error:" + errorCode);
        taskRunning = false;
        scrollListener.pause();
        adapter.showManualLoad();
    }

    /**
     * Leaves out the last two rows. For example, with 10 rows, positions 0 to 7 get a separator.
     * With no adapter, every row gets one.
     */
    @Override
    public boolean shouldDrawSeparator(int itemPosition) {
        if(adapter == null) {
            return true;
        }
        return itemPosition < adapter.getItemCount() - 2;
    }

    /**
     * With no active session, it asks the user to log in. With a session it hands the session and
     * its access token to the expired-session handler.
     */
    @Override
    public void showLoginRequired(final String userId) {
        logger.debug("no user info please login");
        if(Session.getActiveSession() == null) {
            ToastUtils.showAlertDialog(this, getSupportFragmentManager(), getString(R.string.accounts_login_alert), new FotorAlertDialog.AlertDialogListener() {
                @Override
                public void onPositiveClick(FotorAlertDialog alertDialog) {
                    AccountSessionHelper.startLogin(ConPhotoDetailActivity.this);
                }

                @Override
                public void onNegativeClick(FotorAlertDialog alertDialog) {

                }

                @Override
                public void onNeutralClick(FotorAlertDialog alertDialog) {

                }
            });
        } else {
            final Session session = Session.getActiveSession();
            AccountSessionHelper.handleSessionExpired(this, session, session.getAccessToken().access_token);
        }
    }

    @Override
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentChanged(CommentInfo commentInfo) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both login-result handlers refresh the rows. Request code 12000 matches the preview launched
     * by onPhotoCommented; on RESULT_OK the list scrolls so the photo chosen there sits at the
     * top.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
                refreshData();
            }

            @Override
            public void onLoginCancel() {

            }
        });

        AccountSessionHelper.handleLoginResult(this, requestCode, resultCode, data, new AccountSessionHelper.AccountResultCallback() {
            @Override
            public void onLoginSuccess() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoginCancel() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 12000) {
                int selectId = data.getIntExtra("select_photo_id", -1);
                if(adapter != null) {
                    final int index = adapter.indexOfPhotoId(selectId);
                    if(index >= 0) {
                        layoutManager.scrollToPositionWithOffset(index, 0);
                    }
                }
            }
        }
    }

    /**
     * readIntentExtras must come before initViews, because createAdapter reads sourceType. The
     * list is filled only after the listeners are in place, from the hand-off list, by fetchDetail
     * when the adapter is empty, or else by scrolling to the selected photo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_photo_detail);

        bottomNavHeight = getResources().getDimensionPixelSize(R.dimen.fotor_design_bottom_nav_height);

        readIntentExtras();

        initViews();

        CommentCache.getInstance(this).addListener(this);

        photoListener.register(this);

        contestLoader = ContestPhotoLoader.getInstance(this);
        contestLoader.addListener(this);

        if (pendingPhotos != null) {
            // Copies, then clears the static list, so the next launch can hand off its own list.
            ArrayList<? extends ContestPhotoData> data = new ArrayList<>(pendingPhotos);
            pendingPhotos = null;

            adapter.addPhotos(data);
            scrollToSelectedPhoto();
        } else if(adapter.getDataCount() == 0) {
            fetchDetail();
        } else {
            scrollToSelectedPhoto();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommentCache.getInstance(this).removeListener(this);
        if (commentPanel != null) {
            commentPanel.setListener(null);
            commentPanel.unregisterListeners();
            commentPanel = null;
        }

        photoListener.unregister(this);
        if (contestLoader != null) {
            contestLoader.removeListener(this);
        }
        if(detailRequest != null) {
            detailRequest.cancel();
        }
    }

    /**
     * Opens the preview on a copy of all loaded photos. An empty list opens nothing. The chosen
     * photo returns through onActivityResult under request code 12000.
     */
    @Override
    public void onPhotoCommented(ContestPhotoData photoData) {
        final ArrayList<? extends ContestPhotoData> photos = adapter.getAllPhotos();
        if (photos != null && photos.size() > 0) {
            ArrayList<ContestPhotoData> list = new ArrayList<>(photos);
            Intent intent = ConPhotoPreviewActivity.createIntent(this, photoData.id,
                    sourceType, contestId, userId, pageableData, list, intentExtras);
            if(intent != null) {
                startActivityForResult(intent, 12000);
            }
        }
    }

    /**
     * A null comment is simply not cached, but the input is still cleared and the panel hidden
     * either way.
     */
    @Override
    public void onSendComment(String text) {
        CommentInfo commentInfo = CommentHelper.createComment(commentTarget, text);
        if (commentInfo != null) {
            CommentCache.getInstance(this).addComment(commentInfo);
        }
        commentPanel.clearInput();
        resetComment();
    }

    /**
     * Aligns the commented row with the keyboard. The row's top is placed scrollPadding pixels
     * from the list start. For example, screenHeight 2000, row height 300, keyboard 700, keyboardY
     * 0 and a 100 px nav bar give 900.
     */
    @Override
    public void onKeyboardChanged(int screenHeight, int keyboardHeight, int keyboardY) {
        if (layoutManager == null || commentTarget == null) return;
        int offset = adapter.hasHeader() ? 1 : 0;
        int commentPosition = commentTarget.commentItemPosition + offset;

        int scrollPadding = screenHeight - commentViewHeight - keyboardHeight - keyboardY - bottomNavHeight;

        layoutManager.scrollToPositionWithOffset(commentPosition, scrollPadding);
    }

    @Override
    public void onInputLayoutHeightChanged(int newHeight) {
    }

    /**
     * Finishes the screen once the last photo is removed.
     */
    @Override
    public void onPhotoRemoved(ContestPhotoData photoData) {
        if(adapter != null) {
            adapter.removePhoto(photoData);
            List<? extends ContestPhotoData> all = adapter.getAllPhotos();
            if(all == null || all.size() <= 0) {
                finish();
            }
        }
    }

    /**
     * Ignored unless isCreated is true. The footer is updated before the empty-page return, so an
     * empty last page still shows no more data. Photos are cached before they are added to the
     * adapter.
     */
    @Override
    public void onPhotosLoaded(List<? extends ContestPhotoData> photoList, PageableData pageableData) {
        if (!isCreated) {
            return;
        }
        logger.debug("load next page success:" + photoList.size());
        taskRunning = false;
        this.pageableData = pageableData;

        if (hasMorePages()) {
            adapter.showLoading();
        } else {
            adapter.showNoMoreData();
        }
        if (photoList.size() <= 0) {
            return;
        }

        if (photoCache != null) {
            photoCache.addPhotos(this, photoList);
        }

        adapter.addPhotos(photoList);
    }

}
