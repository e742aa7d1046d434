/*
 * Base screen for contest photo details, acting as the callback target for photo cards, the photo
 * action menu and the follow manager. Card and menu events become navigation to other screens,
 * favorite toggles, sharing, reporting and a guarded delete flow. Subclasses supply refreshData,
 * the login prompt and the handling after a removal. Favorite changes, follow changes and a
 * successful login all end in refreshData. onCreate has to run before any callback, since it
 * creates markedIds and loadingDialog and reads the contest from the intent, and onDestroy
 * unregisters both listeners.
 */
package com.caldebex.fotor.contest.photo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.BaseActivity;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.SessionGuard;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.collection.paging.CollectionCache;
import com.caldebex.fotor.comment.CommentActivity;
import com.caldebex.fotor.contest.ContestDialogs;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.contest.ReportDialogFragment;
import com.caldebex.fotor.contest.favorite.FavoriteDataReceiver;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.contest.fans.CollectorsActivity;
import com.caldebex.fotor.contest.follows.FollowsChangeListener;
import com.caldebex.fotor.contest.follows.FollowsManager;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestData;
import com.caldebex.fotor.contest.utils.ContestJsonObjects.RemoveImageResponse;
import com.caldebex.fotor.contest.utils.ContestPhotoForwarder;
import com.caldebex.fotor.picturemarket.ApplyClosingActivity;
import com.caldebex.fotor.picturemarket.EditMarketPicActivity;
import com.caldebex.fotor.picturemarket.PicJoinSaleConfirmActivity;
import com.caldebex.fotor.picturemarket.PicMarketJumpActivity;
import com.caldebex.fotor.picturemarket.entity.EditMarketPicEntity;
import com.caldebex.fotor.post.FollowCallback;
import com.caldebex.fotor.post.FollowHelper;
import com.caldebex.fotor.search.SearchPhotoResultActivity;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ApiCommonParams;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.app.FotorAlertDialog;
import com.caldebex.fotorsdk.share.ShareActivity;
import com.caldebex.fotorsdk.share.card.SharePicDetailParams;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseConPhotoDetailActivity extends BaseActivity
        implements ContestPhotoCallback<ContestPhotoData>, FollowsChangeListener,
        BasePhotoDetailMenu.ActionListener<ContestPhotoData> {

    ProgressDialogHelper loadingDialog;

    /**
     * Contest passed in through the intent. It may be null, and it is used for comments and for
     * the share description.
     */
    private ContestJsonObjects.ContestData contestData;

    /**
     * Local record of uids used as a set, with key equal to value. Only onErrorShown fills it and
     * only isFollowing reads it, and it is kept apart from FollowsManager's data.
     */
    private Map<String, String> markedIds;

    // 数据发生改变，刷新接口
    public abstract void refreshData();

    // 需要先登录
    public abstract void showLoginRequired(String aid);

    // 照片被删除后，子类接口
    public abstract void onPhotoRemoved(ContestPhotoData data);

    /**
     * Registered in onCreate and unregistered in onDestroy. Any favorite data change triggers
     * refreshData.
     */
    private FavoriteDataReceiver refreshListener = new FavoriteDataReceiver() {
        @Override
        public void onDataChanged() {
            refreshData();
        }
    };

    /**
     * Does nothing without an active session. Otherwise it shows a progress dialog the user cannot
     * cancel and calls the removal API with the current access token.
     */
    private void removePhoto(ContestPhotoData photo) {
        Session session = Session.getActiveSession();
        if (session != null) {
            final String token = session.getAccessToken().access_token;
            loadingDialog.showProgress().setCancelable(false);

            final ContestPhotoData finalPhoto = photo;
            ApiRequest.removeMyPhotos(this, photo.id, token, new ApiCenter.Callback2<ContestJsonObjects.RemoveImageResponse>() {
                @Override
                public void onSuccessed(ContestJsonObjects.RemoveImageResponse data) {
                    // When isCreated is false the response is ignored, and even the progress
                    // dialog is left alone.
                    if (isCreated == false) return;
                    loadingDialog.dismissProgress();
                    // On success the photo is removed locally, a toast confirms it, and only then
                    // is the subclass hook called.
                    ContestPhotoActions.removePhoto(activity, finalPhoto);
                    ContestDialogs.showImageRemovedToast(activity);
                    onPhotoRemoved(finalPhoto);
                }

                @Override
                public void onFailure(String message) {
                    if (isCreated == false) return;
                    loadingDialog.dismissProgress();
                    // Failures are checked in order: an auth error handles session expiry, 400
                    // shows the winner dialog, 116 offers the closing application, 117 shows the
                    // selling notice, and anything else is shown as a raw error toast.
                    if (ResponseCodes.isAuthError(message)) {
                        Session session = Session.getActiveSession();
                        // Passes the token captured before the request, not the session's current
                        // one.
                        AccountSessionHelper.handleSessionExpired(activity, session, token);
                    } else if (ResponseCodes.isCode400(message)) {
                        ContestDialogs.showWinnerDialog(activity);
                    } else if (ResponseCodes.isCode116(message)) {
                        showClosingStatusDialog(finalPhoto.getPhotoId(), finalPhoto.photoMedium);
                    } else if (ResponseCodes.isCode117(message)) {
                        showSellingDialog();
                    } else {
                        ToastUtils.showError(activity, message);
                    }
                }
            });
        }
    }

    /**
     * Confirmation whose positive button opens the apply-closing screen for this photo. The
     * negative button and cancel do nothing.
     */
    private void showClosingStatusDialog(final int photoId, final String photoMedium) {
        FotorAlertDialog alertDialog = FotorAlertDialog.newInstance("",
                getString(R.string.picture_sell_status_success_delete_text),
                getString(R.string.picture_apply_sell_status_cancel_text),
                getString(R.string.picture_apply_sell_status_apply_text),
                true);
        alertDialog.setListener(new FotorAlertDialog.AlertDialogListener() {
            @Override
            public void onPositiveClick(FotorAlertDialog dialog) {
                ApplyClosingActivity.start(activity, photoId, photoMedium);
            }

            @Override
            public void onNegativeClick(FotorAlertDialog dialog) {
            }

            @Override
            public void onCancel(FotorAlertDialog dialog) {
            }
        });
        alertDialog.show(getSupportFragmentManager(), "closingSellStatusTips", true);
    }

    /**
     * Only a positive label is given and no listener is attached, so the dialog is purely
     * informative.
     */
    private void showSellingDialog() {
        FotorAlertDialog alertDialog = FotorAlertDialog.newInstance("",
                getString(R.string.picture_sell_status_is_selling_text),
                "",
                getString(R.string.picture_sell_status_is_selling_posi_text),
                true);
        alertDialog.show(getSupportFragmentManager(), "statusIsSellingTips", true);
    }

    /**
     * Consults only markedIds and not FollowsManager.
     */
    @Override
    public boolean isFollowing(String uid) {
        if (TextUtils.isEmpty(uid)) return false;
        return markedIds.containsKey(uid);
    }

    @Override
    public void onErrorShown(String uid) {
        if (TextUtils.isEmpty(uid)) return;
        markedIds.put(uid, uid);
    }

    @Override
    public void onUserFollowed(String uid) {
        SearchPhotoResultActivity.start(this, uid, ApiCommonParams.SEARCH_ANALYTICS_KEY_PHOTO_DETAIL);
    }

    /**
     * Returns true when nobody is logged in, after asking the subclass to prompt login with the
     * contest name, and returns false whenever a session is open.
     */
    @Override
    public boolean isPhotoLiked(ContestPhotoData photo) {
        if (!Session.isSessionOpend()) {
            showLoginRequired(photo.contestName);
            return true;
        }
        return false;
    }

    @Override
    public void onPhotoVoted(ContestPhotoData photo, boolean openVoteList) {
        CollectorsActivity.start(this, photo.id, openVoteList);
    }

    @Override
    public void onPhotoReported(ContestPhotoData data) {
        if (data != null) {
            CommentActivity.launch(this, data.id, false, contestData);
        }
    }

    @Override
    public void onPhotoOpened(ContestPhotoData photo) {
        if (photo == null) {
            return;
        }
        ConPhotoDetailMenu.showMenu(getSupportFragmentManager(), photo).setActionListener(this);
    }

    /**
     * Checks run in order: a winning photo gets the winner dialog, then closeSellStatus 0 gets the
     * selling notice, then a selling right with status 1 gets the closing dialog, and anything
     * else gets the removal confirmation. For example, a non-winner with closeSellStatus 0 sees
     * the selling notice whatever its sellingRight is.
     */
    @Override
    public void onDelete(final ContestPhotoData photo) {
        if (photo.winnerState) {
            ContestDialogs.showWinnerDialog(this);
        } else {
            boolean sellingRight = photo.sellingRight;
            int status = photo.status;
            int closeSellStatus = photo.closeSellStatus;
            if (closeSellStatus == 0) {
                showSellingDialog();
            } else if (sellingRight && status == 1) {// 需要跳转到下架申请界面
                showClosingStatusDialog(photo.id, photo.photoMedium);
            } else {
                ContestDialogs.showRemoveConfirmDialog(this, new FotorAlertDialog.AlertDialogListener() {
                    @Override
                    public void onPositiveClick(FotorAlertDialog dialog) {
                        // Login is checked when the user confirms. If login is needed, the removal
                        // is skipped.
                        if (SessionGuard.needsLogin(activity)) {
                            return;
                        }
                        removePhoto(photo);
                    }

                    @Override
                    public void onNegativeClick(FotorAlertDialog dialog) {
                    }

                    @Override
                    public void onCancel(FotorAlertDialog dialog) {
                    }
                });
            }
        }
    }

    @Override
    public void onEdit(ContestPhotoData data) {
        EditMarketPicActivity.start(this, EditMarketPicEntity.fromPhoto(data));
    }

    @Override
    public void onPhotoFavorited(ContestPhotoData photo) {
        // setFavorite is true when no change is pending for this photo id, and the same value
        // drives both toggleFavorite and the cache update. An active session is assumed, since its
        // UID is read directly.
        boolean setFavorite = !PhotoFavoriteManager.getInstance().hasPendingChange(photo.id);
        PhotoFavoriteManager.getInstance().toggleFavorite(
                photo, setFavorite, Session.getActiveSession().getUID());
        refreshData();
        CollectionCache.updateCache(photo.id, photo, setFavorite);
    }

    @Override
    public void onForward(ContestPhotoData photo) {
        new ContestPhotoForwarder(this).forwardPhoto(photo.id);
    }

    @Override
    public void onSaleDetail(ContestPhotoData data) {
        // With the audit submitted, a photo that has the selling right opens its status detail and
        // one without it opens the join-sale confirmation. With no audit submitted, the market
        // entry screen opens.
        if (Session.tryToGetAuditInfoIsSubmit()) {
            if (data.sellingRight) {
                PhotoStatusDetailActivity.start(this, data, true);
            } else {
                PicJoinSaleConfirmActivity.startWithData(this, data);
            }
        } else {
            startActivity(PicMarketJumpActivity.buildDefaultIntent(this));
        }
    }

    @Override
    public void onPhotoClicked(ContestPhotoData photo) {
        if (Session.tryToGetAuditInfoIsSubmit()) {
            PicJoinSaleConfirmActivity.startWithData(this, photo);
        } else {
            startActivity(PicMarketJumpActivity.buildDefaultIntent(this));
        }
    }

    @Override
    public void onPhotoShared(ContestPhotoData data) {
        if (data == null) {
            return;
        }

        SharePicDetailParams params = new SharePicDetailParams();
        params.setPhotoId(data.id);
        params.setPhotoMedium(data.photoMedium);

        // The contest share description is added only when contest data exists and its text is
        // non-empty.
        if (contestData != null && !TextUtils.isEmpty(contestData.shareDesc)) {
            params.setContestShareDes(contestData.shareDesc);
        }
        ShareActivity.start(this, params, data.uid, 3);
    }

    @Override
    public void onPhotoDeleted(ContestPhotoData data) {
        PhotoStatusDetailActivity.start(this, data, true);
    }

    @Override
    public void onReport(final ContestPhotoData photo) {
        ReportDialogFragment.showReportDialog(this, new ReportDialogFragment.ReportListener() {
            @Override
            public void onReportItemSelected(int id) {
                ContestPhotoActions.reportPhoto(activity, photo, id);
            }
        });
    }

    @Override
    public void onRequestFinished(boolean follow, String uid, FollowCallback callback) {
        // Following with no session starts login with request code 12001 and cancels the callback.
        // With a session it confirms the callback and then follows. Unfollowing always goes
        // through a confirmation dialog first.
        if(follow) {
            if(Session.getActiveSession() == null) {
                AccountSessionHelper.startLoginForResult(this, 12001);
                if(callback != null) {
                    callback.onCancel();
                }
            } else {
                callback.onConfirm();
                FollowHelper.followUser(this, follow, uid, callback);
            }
        } else {
            FollowHelper.confirmUnfollow(this, getSupportFragmentManager(), getString(R.string.fotor_unfollow_confirm_text), uid, callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches request code 12001 used in onRequestFinished, and a successful login refreshes
        // the data.
        AccountSessionHelper.handleLoginResult(this, requestCode, 12001, resultCode, data,
                new AccountSessionHelper.AccountResultCallback() {
                    @Override
                    public void onLoginSuccess() {
                        refreshData();
                    }

                    @Override
                    public void onLoginCancel() {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshListener.register(this);
        // Must be balanced by removeListener in onDestroy, or the singleton keeps a reference to
        // this activity.
        FollowsManager.getInstance().addListener(this);

        // Has to exist before any card callback reaches isFollowing or onErrorShown.
        markedIds = new HashMap<>();

        loadingDialog = new ProgressDialogHelper(this);
        // Read under the key "extra_contest_details_data"; it stays null when the extra is absent.
        contestData = (ContestJsonObjects.ContestData) getIntent().getParcelableExtra("extra_contest_details_data");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        refreshListener.unregister(this);
        // Paired with the registrations in onCreate.
        FollowsManager.getInstance().removeListener(this);
    }

    @Override
    public void onFollowsChanged() {
        refreshData();
    }

}
