/*
 * Two static helpers act on one contest photo. removePhoto records the deletion locally and
 * broadcasts it. It also drops the photo from the signed-in user's cached list of works and, when
 * a favorite change is pending for it, turns the favorite off. reportPhoto either opens a web
 * report page in a browser (type 3) or sends a report request to the server behind a progress
 * dialog, showing a toast when the request succeeds or fails.
 */
package com.caldebex.fotor.contest.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.account.utils.ToastUtils;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.api.UriHelper;
import com.caldebex.fotor.collection.paging.CollectionCache;
import com.caldebex.fotor.contest.ContestPhotoReceiver;
import com.caldebex.fotor.contest.records.DeletedPhotoDao;
import com.caldebex.fotor.contest.favorite.PhotoFavoriteManager;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.app.FotorProgressDialog;

import java.util.List;

import org.openudid.OpenUDID_manager;

public class ContestPhotoActions {
    private static final LoggerFactory.Logger logger = LoggerFactory.create(ContestPhotoActions.class.getSimpleName(),
            LoggerFactory.LoggerType.CONSOLE);

    public static void removePhoto(Context context, ContestPhotoData photo) {
        // The time returned by markDeleted is passed on unchanged, so the broadcast carries the
        // same deletion time that was stored.
        long deletedTime = DeletedPhotoDao.markDeleted(context, photo.id, photo.contestId);
        ContestPhotoReceiver.sendPhotoDeleted(context, photo.contestId, photo.id, deletedTime);
        if (Session.hasUserInfo()) {
            // 从当前用户缓存的作品列表中移除
            UserInfo.Photos photos = Session.getActiveSession().getUserInfo().getPhotos();
            // If there is no photo list or no data, nothing is removed from the user cache.
            List<ContestPhotoData> records = photos != null ? photos.getData() : null;
            if (records != null) {
                // Matches on id, not object identity. Only the first match is removed, and break
                // stops the loop from going on over a list that remove has just shortened.
                for (int i = 0; i < records.size(); i++) {
                    ContestPhotoData record = records.get(i);
                    if (record != null && record.id == photo.id) {
                        records.remove(record);
                        break;
                    }
                }
            }
        }

        // The collection position is saved before toggleFavorite is called with false and the
        // photo's owner uid.
        if (PhotoFavoriteManager.getInstance().hasPendingChange(photo.id)) {
            CollectionCache.savePosition(photo.id, photo.id);
            PhotoFavoriteManager.getInstance().toggleFavorite(photo, false, photo.uid);
        }
    }

    public static void reportPhoto(final FragmentActivity activity, final ContestPhotoData photo, final int type) {
        // Type 3 is handled entirely by the browser page, with no progress dialog or API call.
        // Every other type goes to the report request below.
        if (type == 3) {
            final String url_report = UriHelper.getReportPhotoWebURL(photo.id);
            logger.debug("report url:" + url_report);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url_report));
            activity.startActivity(intent);
            return;
        }
        final FotorProgressDialog progressDialog = FotorProgressDialog.show(activity, null, null);
        // With no active session the token is null. When a session exists, getAccessToken() is
        // dereferenced directly, so that session must carry a token. The OpenUDID is sent
        // alongside as a device id.
        String accessToken = Session.getActiveSession() != null ? Session.getActiveSession().getAccessToken().access_token : null;
        ApiRequest.reportPhoto(type, photo.id, accessToken, OpenUDID_manager.getOpenUDID(), new ApiCenter.Callback2<SimpleModel>() {
            @Override
            public void onSuccessed(SimpleModel data) {
                ToastUtils.showToast(activity, activity.getString(R.string.contest_report_successfully));
                // The dialog is dismissed in both callbacks, so it closes whether the request
                // succeeds or fails.
                progressDialog.dismiss();
                if (type == 1) {
                    activity.getString(R.string.contest_dialog_report_item_1);
                } else if (type == 2) {
                    activity.getString(R.string.contest_dialog_report_item_2);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showError(activity, errMsg);
                progressDialog.dismiss();
            }
        });
    }
}
