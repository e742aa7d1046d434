/*
 * Shows the signed-in user's own photos page by page; for accounts that are not official, uploads
 * that are not yet complete are listed ahead of the server photos. The first load goes through the
 * presenter (refreshPhotos, then loadUserInfo, then onUserInfoLoaded). Later pages come from
 * loadMore, which uses the forwarded list for official accounts and fetchUserMyPhotos for all
 * others. Receivers registered in onCreate and removed in onDestroy keep the list in sync: session
 * changes trigger a reload, contest-photo broadcasts delete, replace or rebuild items, and
 * UploadManager callbacks update the upload rows on the main thread. Session-dependent calls run
 * inside LoginRequirementHelper.ensureLogin callbacks.
 */
package com.caldebex.fotor.account.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.AccountJsonObjects;
import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.pojo.PhotoListResp;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.contest.upload.UploadItemHolder;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.UploadResult;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotor.contest.utils.PageableData;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyWorksFragment extends BaseHomePageFragment2 implements UploadManager.UploadCallback {
    private Handler mainHandler = null;
    /**
     * Decides whether the detail screen receives pageData; it is set from onUserInfoLoaded and
     * cleared after a first-page fetch.
     */
    private boolean isFirstPage = true;
    /**
     * Operation types 0 and 4 both reload the list without the first-load flag; other types are
     * ignored.
     */
    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
        @Override
        public void onSessionChanged(Session session, int operationType) {
            if (operationType == 0) {
                refreshPhotos(false);
            } else if (operationType == 4) {
                refreshPhotos(false);
            }
        }
    };
    private ContestPhotoReceiver uploadListener = new ContestPhotoReceiver() {
        @Override
        public void onPhotoDeleted(int contest_id, int photo_id, long delete_time) {
            if (adapter != null) {
                adapter.removePhotoById(photo_id);
                // Keeps the presenter's empty flag in step with the adapter after a photo is
                // removed.
                presenter.setPhotosEmpty(adapter.isPhotosEmpty());
                if (adapter.isPhotosEmpty()) {
                    statusPanel.setState(2);
                }
            }
        }

        @Override
        public void onPhotoModified(ContestPhotoData photo) {
            if (adapter != null) {
                adapter.replacePhoto(photo);
            }
        }

        @Override
        public void onUploadDataChanged(boolean onlyMyPhotos) {
            boolean isOfficialAccount = Session.checkIsOfficialAccount();
            if (adapter != null) {
                // Official accounts get no local upload rows, so the current photos are set again
                // as they are.
                if (isOfficialAccount) {
                    List<IDetailPhotosData> dataList = new ArrayList<>();
                    List<IDetailPhotosData> remotePhotos = adapter.getPhotos();
                    dataList.addAll(remotePhotos);
                    adapter.setPhotos(dataList);
                    if (dataList.size() <= 0) {
                        statusPanel.setState(2);
                    } else {
                        statusPanel.setState(1);
                    }
                } else {
                    // Other accounts drop every Local item and then put the current unfinished
                    // uploads in front, e.g. [local A, server 1, server 2] with pending uploads A
                    // and B becomes [A, B, 1, 2].
                    if (onlyMyPhotos) {
                        layoutManager.scrollToPosition(0);
                    }
                    List<IDetailPhotosData> remotePhotos = adapter.getPhotos();
                    // An explicit iterator is used so items can be removed while looping.
                    Iterator<IDetailPhotosData> itr = remotePhotos.iterator();
                    while (itr.hasNext()) {
                        IDetailPhotosData photo = itr.next();
                        if (photo.getDataType().ordinal() == IDetailPhotosData.DataType.Local.ordinal()) {
                            itr.remove();
                        }
                    }
                    List<UploadEntity> uploadEntityList = getLocalUploads();
                    List<IDetailPhotosData> dataList = new ArrayList<>();
                    dataList.addAll(uploadEntityList);
                    dataList.addAll(remotePhotos);
                    adapter.setPhotos(dataList);
                    presenter.setPhotosEmpty(adapter.isPhotosEmpty());
                    if (dataList.size() <= 0) {
                        statusPanel.setState(2);
                    } else {
                        statusPanel.setState(1);
                    }
                }
            }
        }
    };


    @Override
    public void onActivityCreated(@Nullable  Bundle savedInstanceState) {
        // super must run first, because it fetches and attaches the presenter that refreshPhotos
        // calls.
        super.onActivityCreated(savedInstanceState);
        refreshPhotos(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the upload callback is registered, because every upload callback posts
        // through this handler.
        mainHandler = new Handler(Looper.getMainLooper());
        UploadManager.getInstance().addCallback(this);
        uploadListener.register(getContext());
        sessionListener.registerSessionReceiver(getContext());
    }

    /**
     * Loads user info, including the first photo page, through the presenter once a session is
     * open; onActivityCreated is passed through to tell the first load apart from reloads.
     */
    private void refreshPhotos(final boolean onActivityCreated) {
        LoginRequirementHelper.ensureLogin(getActivity(), new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                String access_token = Session.tryToGetAccessToken();
                String uid = Session.getActiveSession().getUID();

                if (presenter != null) {
                    presenter.loadUserInfo(getContext(), onActivityCreated, uid, access_token);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadManager.getInstance().removeCallback(this);
        uploadListener.unregister(getContext());
        sessionListener.unregisterSessionReceiver(getContext());
    }

    @Override
    String getEmptyDesc() {
        return getString(R.string.personal_homepage_no_photo_des);
    }

    @Override
    void loadMore() {
        // Example: current page 2 of 5 requests page 3; current page 5 of 5 gives target page 6,
        // which only shows the end footer.
        int targetPage = pageData.getCurrentPage() + 1;
        if (targetPage <= pageData.getTotalPage()) {
            adapter.showLoading();
            if (Session.checkIsOfficialAccount()) {
                LoginRequirementHelper.ensureLogin(getActivity(), new LoginRequirementHelper.LoginCallback() {
                    @Override
                    public void onSessionOpened() {
                        String uid = Session.getActiveSession().getUID();
                        fetchForwardList(targetPage, uid);
                    }
                });
            } else {
                loadPhotoPage(targetPage);
            }
        } else {
            adapter.showNoMoreData();
        }
    }

    private void loadPhotoPage(int targetPage) {
        String pageKey = null;
        // The page key is the id of the latest server photo, or "0" when there is none or when
        // page 1 is requested; e.g. latest id 812 for page 2 sends "812", while page 1 always
        // sends "0".
        ContestPhotoData latest = adapter.getLatestServerPhoto();
        if (latest != null) {
            pageKey = String.valueOf(latest.id);
        }
        if (TextUtils.isEmpty(pageKey)) {
            pageKey = String.valueOf(0);
        }

        if (targetPage == 1) {
            pageKey = String.valueOf(0);
        }

        final int page = targetPage;
        final String finalPageKey = pageKey;

        LoginRequirementHelper.ensureLogin(getActivity(), new LoginRequirementHelper.LoginCallback() {
            @Override
            public void onSessionOpened() {
                String access_token = Session.getActiveSession().getAccessToken().access_token;
                ApiRequest.fetchUserMyPhotos(getContext(), page, access_token, finalPageKey, new ApiCenter.Callback2<PhotoListResp>() {
                    @Override
                    public void onSuccessed(PhotoListResp response) {
                        if (!isAttached) return;
                        // The total page count is updated from every successful response, before
                        // the current page is compared.
                        pageData.setTotalPage(response.data.totalPage);
                        // A first-page response replaces the list with fresh local uploads
                        // followed by server photos, resets the endless-scroll listener, and
                        // stores the page in the active session's user info, which is then saved.
                        if (response.data.currentPage <= 1) {
                            pageData.setCurrentPage(response.data.currentPage);
                            endlessScrollListener.reset();
                            mergePhotos(response.data.data, true);
                            isFirstPage = false;
                            AccountJsonObjects.UserMyPhotosData data = response.data;
                            Session activeSession = Session.getActiveSession();
                            if (null != activeSession) {
                                String currentPage = String.valueOf(data.currentPage);
                                String totalPage = String.valueOf(data.totalPage);
                                activeSession.getUserInfo().getPhotos().setCurrentPage(currentPage);
                                activeSession.getUserInfo().getPhotos().setTotalPage(totalPage);
                                activeSession.getUserInfo().getPhotos().setData(data.data);
                                Session.setActiveSession(getContext(), activeSession);
                            }
                        } else if (response.data.currentPage > pageData.getCurrentPage()) {
                            pageData.setCurrentPage(response.data.currentPage);
                            mergePhotos(response.data.data, false);
                        }
                        boolean isEmpty = adapter.getDataCount() <= 0;
                        if (isEmpty) {
                            statusPanel.setState(2);
                        } else {
                            statusPanel.setState(1);
                        }
                        if (pageData.getCurrentPage() == pageData.getTotalPage()) {
                            adapter.showNoMoreData();
                        } else {
                            adapter.showLoading();
                        }
                        presenter.setPhotosEmpty(adapter.isPhotosEmpty());
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if (!isAttached) return;
                        if (adapter != null && adapter.isPhotosEmpty()) {
                            statusPanel.setState(2);
                        } else {
                            statusPanel.setState(1);
                            adapter.showManualLoad();
                            // With items still shown, an authorization error starts
                            // session-expired handling for the token this request used.
                            if (ResponseCodes.isAuthError(errMsg)) {
                                Session session = Session.getActiveSession();
                                AccountSessionHelper.handleSessionExpired(getActivity(), session, access_token);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Collects the entity of each uploader whose status is not COMPLETION, in the manager's order;
     * returns an empty list when there are no uploaders.
     */
    private List<UploadEntity> getLocalUploads() {
        List<UploadEntity> dataList = new ArrayList<>();
        List<IUploader> uploadList = UploadManager.getInstance().getAllUploaders();
        if (uploadList != null && uploadList.size() > 0) {
            for (IUploader uploader : uploadList) {
                UploadEntity uploadEntity = uploader.getUploadEntity();
                if (uploadEntity.getStatus() != UploadEntity.Status.COMPLETION) {
                    dataList.add(uploadEntity);
                }
            }
        }
        return dataList;
    }

    @Override
    public void onPhotoChosen(ContestPhotoData photo) {
        // Ignores taps while a detail launch is already pending.
        if (isLaunching) {
            logger.error("onPhotoClick isLaunching");
            return;
        }
        List<IDetailPhotosData> photosData = adapter.getPhotos();
        ArrayList<ContestPhotoData> photos = new ArrayList<>();
        for (IDetailPhotosData pData : photosData) {
            // Only server photos go to the detail screen, so if the list holds only local uploads
            // nothing opens.
            if (pData.getDataType().ordinal() == IDetailPhotosData.DataType.Server.ordinal()) {
                photos.add((ContestPhotoData) pData);
            }
        }

        if (photos.size() > 0) {
            isLaunching = true;
            // Before any page fetch has cleared isFirstPage, no paging data goes to the detail
            // screen; after that, pageData is passed so the viewer can continue paging.
            if (isFirstPage) {
                openPhotoDetail(photos, photo.id, null);
            } else {
                openPhotoDetail(photos, photo.id, pageData);
            }
        }
    }

    private void openPhotoDetail(ArrayList<ContestPhotoData> photos, int photo_id, PageableData pageableData) {
        // Official accounts pass their uid and different argument values to the preview; the other
        // values are passed as they are.
        if (Session.checkIsOfficialAccount()) {
            String uid = Session.getActiveSession().getUID();
            ConPhotoDetailActivity.startPreviewForResult(getActivity(), photos, photo_id, 257,
                    20, 0, uid, pageableData);
        } else {
            ConPhotoDetailActivity.startPreviewForResult(getActivity(), photos, photo_id, 257,
                    1, 0, null, pageableData);
        }

    }

    /**
     * With reloadLocal, the list becomes fresh local uploads followed by remotePhotos; without it,
     * remotePhotos are appended to what is already shown.
     */
    private void mergePhotos(List<ContestPhotoData> remotePhotos, boolean reloadLocal) {
        List<IDetailPhotosData> dataList = new ArrayList<>();
        if (reloadLocal) {
            List<UploadEntity> uploadEntityList = getLocalUploads();
            dataList.addAll(uploadEntityList);
            dataList.addAll(remotePhotos);
            adapter.setPhotos(dataList);
        } else {
            List<IDetailPhotosData> photos = adapter.getPhotos();
            dataList.addAll(photos);
            dataList.addAll(remotePhotos);
            adapter.setPhotos(dataList);
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo info, boolean isNoOfForward) {
        // Page strings are read with Integer.parseInt, so they must be numeric.
        UserInfo.Photos photos = info.getPhotos();
        List<ContestPhotoData> photoDatas = null;
        if (photos != null) {
            photoDatas = photos.getData();
            pageData.setCurrentPage(Integer.parseInt(photos.getCurrentPage()));
            pageData.setTotalPage(Integer.parseInt(photos.getTotalPage()));
        }
        this.isFirstPage = isNoOfForward;
        // The endless-scroll listener is reset unless the load was flagged isNoOfForward.
        if (!isNoOfForward) {
            endlessScrollListener.reset();
        }
        boolean isNull = photoDatas == null || photoDatas.size() == 0;
        // Official accounts show only the returned photos; other accounts also get their
        // unfinished local uploads in front.
        if (Session.checkIsOfficialAccount()) {
            if (isNull) {
                adapter.setPhotos(new ArrayList<IDetailPhotosData>());
            } else {
                adapter.setPhotos(photoDatas);
            }
        } else {
            if (isNull) {
                mergePhotos(new ArrayList<ContestPhotoData>(), true);
            } else {
                mergePhotos(photoDatas, true);
            }
            presenter.setPhotosEmpty(adapter.isPhotosEmpty());
        }
        if (adapter.isPhotosEmpty()) {
            statusPanel.setState(2);
        } else {
            statusPanel.setState(1);
        }
        // As in the paged loads, only current equal to total shows the end footer.
        if (pageData.getCurrentPage() == pageData.getTotalPage()) {
            adapter.showNoMoreData();
        } else {
            adapter.showLoading();
        }
    }

    @Override
    public void bindItem(final UploadItemHolder holder, UploadEntity uploadEntity) {
        // With no session, login starts and the upload is not retried.
        if (Session.getActiveSession() == null) {
            AccountSessionHelper.startLogin(getActivity());
            return;
        }

        // token过期或者错误码表明需要重新登录，则重新登录
        boolean tokenExpired = Session.getActiveSession().getAccessToken().isExpired();
        // An authorization error code on the entity or an expired token sends the user through
        // session-expired handling instead of retrying.
        if (ResponseCodes.isAuthError(uploadEntity.getErrorCode()) || tokenExpired) {
            AccountSessionHelper.handleSessionExpired(getActivity(), Session.getActiveSession(), uploadEntity.getAccessToken());
            return;
        }

        // The retry uses the current token and uid and clears the old error code, so the next
        // failure is judged fresh.
        uploadEntity.setAccessToken(Session.getActiveSession().getAccessToken().access_token);
        uploadEntity.setUserId(Session.tryToGetUsingUid());
        uploadEntity.setErrorCode(null);
        UploadManager.getInstance().retryUpload(uploadEntity.getUploadId(), getContext());
        // Resets the row's progress display to zero for the new attempt.
        holder.showProgress(0);
    }

    @Override
    public void onUploadProgress(final IUploader uploader, final int progress) {
        // The row update runs on the main looper; if the row is not currently bound, no holder is
        // found and the update is skipped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UploadItemHolder holder = adapter.findHolderByUploadId(uploader.getTransferId());
                if (holder != null) {
                    holder.showProgress(progress);
                }
            }
        });
    }

    @Override
    public void onUploadSuccess(final IUploader uploader, final UploadResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UploadItemHolder holder = adapter.findHolderByUploadId(uploader.getTransferId());
                if (holder != null) {
                    holder.hideStatus();
                }
                // The adapter swaps in the uploaded photo even when the row is not on screen.
                adapter.replaceUploadedPhoto(uploader, result);
            }

        });
    }

    @Override
    public void onUploadError(final IUploader uploader, final String errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UploadItemHolder holder = adapter.findHolderByUploadId(uploader.getTransferId());
                if (holder != null) {
                    holder.showErrorStatus(uploader.getUploadEntity().getStatus(), errorCode);
                }
            }
        });
    }

    @Override
    public void onItemRemoved(final UploadEntity entity) {
        // Only unfinished uploads are cancelled; the broadcast with false then makes
        // onUploadDataChanged rebuild the list without scrolling to the top.
        if (entity.getStatus() != UploadEntity.Status.COMPLETION) {
            UploadManager.getInstance().cancelUpload(entity.getUploadId());
            ContestPhotoReceiver.sendUploadDataChange(getContext(), false);
        }
    }

}
