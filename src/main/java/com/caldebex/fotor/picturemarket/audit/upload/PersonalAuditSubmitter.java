/*
 * Submits a PersonalAuditInfo by first uploading the local required image and any optional images,
 * writing the returned URLs into the info, and sending the info with the same access token once
 * every upload task has succeeded. The submitter is its own upload listener, so every per-image
 * result arrives in onUploadSuccess or onFailure, and one failed upload cancels the rest and
 * reports to the SubmitListener. start() shows the progress dialog and the final outcome dismisses
 * it. After release() clears the activity, late server callbacks return early.
 */
package com.caldebex.fotor.picturemarket.audit.upload;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotor.account.utils.AccountSessionHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.ProgressDialogHelper;
import com.caldebex.fotor.picturemarket.audit.entity.PersonalAuditInfo;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalAuditSubmitter implements ImageUploadTask.UploadListener {
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.createLogger(
            PersonalAuditSubmitter.class.getSimpleName(), FotorLoggerFactory.LoggerType.CONSOLE);

    private FragmentActivity activity;
    private PersonalAuditInfo info;
    private ProgressDialogHelper progressDialog;
    private SubmitListener listener;
    private List<ImageUploadTask> uploaders;
    private String idImageBack;

    public PersonalAuditSubmitter(FragmentActivity activity, PersonalAuditInfo entity) {
        this.activity = activity;
        this.info = entity;
        // The back image value at construction is kept so each start() begins from it rather than
        // from URLs appended by an earlier attempt.
        this.idImageBack = entity.getIdImageBack();
        this.progressDialog = new ProgressDialogHelper(activity);
        uploaders = new ArrayList<ImageUploadTask>();
    }

    private void submitInfo(String token) {
        // The selected phone country code and calling code become the sent values right before
        // each request.
        info.setPhoneCountryCode(info.getSelectedPhoneCountryCode());
        info.setCallingCode(info.getSelectedCallingCode());
        ApiRequest.addOrModifyPersonalAuditInfo(activity, info, token, new ApiCenter.Callback2<SimpleModel>() {
            @Override
            public void onSuccessed(SimpleModel result) {
                if (activity == null) {
                    return;
                }
                progressDialog.dismissProgress();
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(String resultError) {
                if (activity == null) {
                    return;
                }
                progressDialog.dismissProgress();
                if (listener != null) {
                    listener.onFailure(resultError, token);
                }
            }
        });
    }

    private void cancelUploads() {
        for (ImageUploadTask task : uploaders) {
            task.setListener(null);
            task.cancel();
        }
    }

    /**
     * An empty list would give true, but this is only reached from an upload callback, so at least
     * one task exists.
     */
    private boolean allUploadsSucceeded() {
        boolean success = true;
        for (ImageUploadTask task : uploaders) {
            if (!task.isUploadSuccess()) {
                success = false;
                break;
            }
        }

        return success;
    }

    @Override
    public void onUploadSuccess(String url, int imageType, String token) {
        // After release() the activity is null, and late upload results are ignored.
        if (activity == null) {
            return;
        }
        // 12002 marks the required (front) image, everything else is appended to the back images
        if (imageType == 12002) {
            info.setIdImageFront(url);
        } else {
            // Back URLs accumulate separated by ';' in the order the callbacks arrive; starting
            // from "a", uploads returning "b" and then "c" give "a;b;c".
            String imgUrlBack = info.getIdImageBack();
            if (TextUtils.isEmpty(imgUrlBack)) {
                info.setIdImageBack(url);
            } else {
                info.setIdImageBack(imgUrlBack + ";" + url);
            }
        }

        // Each success rechecks every task, and only a callback that finds all of them in the
        // success state submits; with three tasks, the callbacks that arrive while any task is
        // unfinished submit nothing.
        if (allUploadsSucceeded()) {
            logger.info("upload photo success!");
            submitInfo(token);
        }
    }

    @Override
    public void onFailure(String resultError, String token) {
        logger.debug("upload photo error and error code : " + resultError);
        progressDialog.dismissProgress();
        // Remaining uploads are detached before cancelling, so their own failure callbacks cannot
        // report a second time.
        cancelUploads();
        if (listener != null) {
            listener.onFailure(resultError, token);
        }
    }

    public void release() {
        cancelUploads();
        if (progressDialog != null) {
            progressDialog.dismissProgress();
            progressDialog = null;
        }

        activity = null;
        listener = null;
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (Session.isSessionOpend()) {
            progressDialog.showProgressCancelable(false);
            // Clearing here lets start() be called again without counting tasks, or keeping back
            // image URLs, from the previous attempt.
            uploaders.clear();
            info.setIdImageBack(idImageBack);
            String token = Session.tryToGetAccessToken();
            String requiredFilePath = info.getLocalRequiredFilePath();
            if (!TextUtils.isEmpty(requiredFilePath)) {
                ImageUploadTask uploader = new ImageUploadTask(token, new File(requiredFilePath), 12002);
                uploader.setListener(this);
                uploaders.add(uploader);
            }

            String optionalFilePath = info.getLocalOptionalFilePath();
            if (!TextUtils.isEmpty(optionalFilePath)) {
                // Optional paths arrive as one ';'-separated string, and each piece becomes its
                // own task of type 12003, so "a.jpg;b.jpg" yields two tasks.
                String[] filePaths = optionalFilePath.split(";");
                for (String path : filePaths) {
                    ImageUploadTask uploader = new ImageUploadTask(token, new File(path), 12003);
                    uploader.setListener(this);
                    uploaders.add(uploader);
                }
            }
            if (uploaders.size() > 0) {
                for (ImageUploadTask uploader : uploaders) {
                    uploader.start();
                }
            } else {
                // With no image to upload, the info is submitted directly with the current token.
                submitInfo(token);
            }
        } else {
            // Without an open session nothing is uploaded and no dialog is shown; an existing
            // session goes to handleSessionExpired with its access token, and otherwise login
            // starts.
            if (Session.getActiveSession() != null) {
                String token = Session.getActiveSession().getAccessToken().access_token;
                AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(), token);
            } else {
                AccountSessionHelper.startLogin(activity);
            }
        }
    }

    public interface SubmitListener {
        void onFailure(String resultError, String accessToken);

        void onSuccess();
    }
}
