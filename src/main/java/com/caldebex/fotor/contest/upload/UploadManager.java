/*
 * Keeps one process-wide registry of contest photo uploads and drives each upload through two
 * stages. First, TransferService moves the file. Then ApiRequest posts the photo info to the
 * server. Transfer events arrive in onProgressChanged; a completed transfer is set to
 * UPLOAD_COMPLETION, and submitCompletedUploads issues a post request for each id with none
 * pending. The result comes back through onUploadFinished or onPostUploadError. Uploaders are
 * indexed by id and by contest id, and entities, pending requests and progress are kept by id.
 * Callbacks and an UploadStateManager hear of starts, progress, errors, cancels and successes.
 */
package com.caldebex.fotor.contest.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazonaws.event.ProgressEvent;
import com.android.volley.Request;
import com.caldebex.fotor.App;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.models.FProgressEvent;
import com.caldebex.fotor.contest.upload.models.ITransfer;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotor.contest.upload.models.TransferModelBase;
import com.caldebex.fotor.contest.upload.models.UploaderFactory;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.utils.BitmapDecodeUtils;
import com.caldebex.fotorsdk.utils.BitmapUtils;
import com.caldebex.fotorsdk.utils.UilFileCacheProxy;
import com.caldebex.fotorsdk.widget.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UploadManager implements TransferModelBase.OnTransferProgressListener, com.caldebex.fotor.contest.upload.PostUploadCallback {

    private static final LoggerFactory.Logger logger = LoggerFactory.create(UploadManager.class.getSimpleName(),
            LoggerFactory.LoggerType.CONSOLE);

    private static UploadManager instance;
    /**
     * Session state 0 clears auth error codes from the entities, state 4 is ignored, and any other
     * state cancels every upload with reason "403".
     */
    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
        @Override
        public void onSessionChanged(Session session, int state) {
            logger.debug("#####prepare cancel tasks######");
            if (state == 0) {
                clearRecoverableErrors();
            } else if (state != 4) {
                cancelAllUploads("403");
            }
        }
    };

    private Context context;
    /**
     * Contest id to uploaders in start order. Only cancelUpload removes entries here;
     * removeUploader does not, so finished uploaders stay in these lists.
     */
    private Map<Integer, List<IUploader>> uploadersByContestId;
    /**
     * Filled under the entity's upload id in startUpload, while removeUploader removes by the
     * uploader's transfer id. It also serves as the lock for most uploader bookkeeping.
     */
    private final Map<String, IUploader> uploadersById;
    /**
     * Entities supplied through restoreEntities. submitCompletedUploads visits only these ids, and
     * merges each stored entity into the uploader's entity before posting.
     */
    private Map<String, UploadEntity> entitiesById;

    private final ArrayList<UploadCallback> callbacks;
    /**
     * Pending post requests. An entry blocks a second post for the same id until removeRequest
     * drops it on success, error or cancel.
     */
    private final Map<String, Request> requestsById;

    /**
     * Highest progress forwarded per transfer id, used so callbacks never see progress go
     * backwards.
     */
    private final Map<String, Integer> progressById;
    private final UploadStateManager uploadTracker;

    /**
     * Only ids present in entitiesById are visited. A completed transfer is posted only if
     * restoreEntities has supplied its entity, its uploader is still registered, and its status is
     * UPLOAD_COMPLETION.
     */
    private void submitCompletedUploads() {
        synchronized (entitiesById) {
            Iterator<String> i = entitiesById.keySet().iterator();
            while (i.hasNext()) {
                String key = i.next();
                if (!uploadersById.containsKey(key)) {
                    continue;
                }
                // grab the upload
                IUploader upload = uploadersById.get(key);
                UploadEntity entity = entitiesById.get(key);

                UploadEntity uploadEntity = upload.getUploadEntity();
                if (uploadEntity != null && uploadEntity.getStatus() == UploadEntity.Status.UPLOAD_COMPLETION) {
                    uploadEntity.resetUploadEntity(entity);
                    synchronized (requestsById) {
                        Request request = requestsById.get(upload.getTransferId());
                        if (request == null) {
                            // The request is stored under the transfer id at once, so a repeat
                            // call while it is pending reuses it instead of posting twice.
                            request = ApiRequest.uploadPhotoInfo(context, uploadEntity, upload.getUploadFileKey(), this);
                            requestsById.put(upload.getTransferId(), request);
                        }
                    }

                }
            }
        }
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * Uses the application context so the singleton holds no activity. The session receiver
     * registered here is unregistered only in finalize.
     */
    private UploadManager() {
        this.context = App.instance;
        sessionListener.registerSessionReceiver(context);
        this.uploadersByContestId = new HashMap<>();
        this.uploadersById = new HashMap<>();
        this.entitiesById = new HashMap<>();
        this.callbacks = new ArrayList<>();
        this.requestsById = new HashMap<>();
        this.progressById = new HashMap<>();
        uploadTracker = new UploadStateManager();

    }

    /**
     * Releases the uploader and drops its stored entity; the contest-id lists and the tracker are
     * left as they are.
     */
    private void removeUploader(IUploader uploader) {
        synchronized (uploadersById) {
            uploadersById.remove(uploader.getTransferId());
            uploader.release();
        }
        synchronized (entitiesById) {
            entitiesById.remove(uploader.getTransferId());
        }
    }

    /**
     * Merges the given entities over any stored under the same ids, then immediately posts those
     * whose transfer has already completed.
     */
    public void restoreEntities(Map<String, UploadEntity> entities) {
        if (entitiesById == null) {
            entitiesById = new HashMap<>();
        }
        entitiesById.putAll(entities);
        submitCompletedUploads();

    }

    /* processing about upload server error */
    private void logUploadError(String responseCode, int contestId) {
        logger.debug("logUploadError:" + responseCode + ",contestid:" + contestId);
        // A missing code is logged as "1002" in the params.
        if (TextUtils.isEmpty(responseCode)) {
            responseCode = "1002";
        }
        Map<String, String> params = new HashMap<>();
        params.put(responseCode, Strings.identity(String.valueOf(contestId)));
        Session session = Session.getActiveSession();
        if (session != null) {
            String userId = session.getUID();
            if(!TextUtils.isEmpty(userId)) {
                params.put("Upload_error_reason", "upload error uid : " + userId +" and contest id : " + contestId + " and errorCode " + responseCode);
            }
        }

    }

    /**
     * The uploader is appended to its contest's list and registered by upload id before callbacks
     * and the tracker hear of it. Only then is TransferService asked to start the transfer by id.
     */
    public void startUpload(Context context, UploadEntity entity) {
        IUploader uploader = UploaderFactory.createUploader(context, entity, this);
        List<IUploader> uploaderList = uploadersByContestId.get(entity.getContestId());
        if (uploaderList == null) {
            uploaderList = new ArrayList<>();
        }
        uploaderList.add(uploader);
        uploadersByContestId.put(entity.getContestId(), uploaderList);
        synchronized (uploadersById) {
            uploadersById.put(entity.getUploadId(), uploader);
        }

        for (UploadCallback callback : callbacks) {
            if (callback instanceof UploadLifecycleCallback) {
                ((UploadLifecycleCallback) callback).onUploadStarted(uploader);
            }
        }
        uploadTracker.markUploading(uploader);
        TransferService.startUpload(context, entity.getUploadId());
    }

    /**
     * Setting UPLOAD_COMPLETION first matters because submitCompletedUploads posts only entities
     * with that status.
     */
    private void markCompleted(IUploader uploader) {
        UploadEntity entity = uploader.getUploadEntity();
        entity.setStatus(UploadEntity.Status.UPLOAD_COMPLETION);
        submitCompletedUploads();
    }

    private void handleUploadError(IUploader uploader, String errorCode) {
        UploadEntity entity = uploader.getUploadEntity();
        // Errors that ResponseCodes.isCode993 accepts become FILE_ERROR; every other code becomes
        // ERROR.
        entity.setStatus(ResponseCodes.isCode993(errorCode) ? UploadEntity.Status.FILE_ERROR : UploadEntity.Status.ERROR);
        // auth error override other error
        if (TextUtils.isEmpty(entity.getErrorCode()) || !ResponseCodes.isAuthError(entity.getErrorCode())) {
            // If the entity already holds an auth error code, a later "1000" failure leaves it in
            // place. A non-auth code is simply replaced.
            entity.setErrorCode(errorCode);
        }
        uploadTracker.markPaused(uploader);
        synchronized (callbacks) {
            for (UploadCallback callback : callbacks) {
                callback.onUploadError(uploader, errorCode);
            }
        }
        logUploadError(errorCode, entity.getContestId());
    }

    /**
     * Sets the status to UPLOADING on every forwarded step; onProgressChanged calls this only when
     * progress has risen.
     */
    private void notifyUploadProgress(IUploader uploader, int progress) {
        UploadEntity uploadEntity = uploader.getUploadEntity();
        uploadEntity.setStatus(UploadEntity.Status.UPLOADING);
        synchronized (callbacks) {
            for (UploadCallback callback : callbacks) {
                callback.onUploadProgress(uploader, progress);
            }
        }
    }


    private void removeRequest(UploadEntity entity) {
        synchronized (requestsById) {
            requestsById.remove(entity.getUploadId());
        }
    }

    public void removeCallback(UploadCallback callback) {
        synchronized (callbacks) {
            this.callbacks.remove(callback);
        }
    }

    public void removeTrackerListener(com.caldebex.fotor.contest.upload.UploadStateListener listener) {
        uploadTracker.removeStateListener(listener);
    }

    public void addCallback(UploadCallback callback) {
        synchronized (callbacks) {
            this.callbacks.add(callback);
        }
    }

    public void addTrackerListener(UploadStateListener listener) {
        uploadTracker.addStateListener(listener);
    }

    /**
     * Post server error Listener!!!!
     */
    @Override
    public void onPostUploadError(UploadEntity entity, String errorCode) {
        logger.debug("post upload callback error:" + errorCode);
        IUploader upload = uploadersById.get(entity.getUploadId());
        entity.setStatus(UploadEntity.Status.ERROR);
        entity.setErrorCode(errorCode);
        removeRequest(entity);


        uploadTracker.markPaused(upload);
        synchronized (callbacks) {
            for (UploadCallback callback : callbacks) {
                callback.onUploadError(upload, errorCode);
            }
        }
        logUploadError(errorCode, entity.getContestId());
    }

    /**
     * post server finished
     */
    @Override
    public void onUploadFinished(UploadEntity entity, UploadResult result) {
        logger.debug("post upload callback success:" + entity.getUploadId());
        entity.setStatus(UploadEntity.Status.COMPLETION);
        IUploader upload = uploadersById.get(entity.getUploadId());
        cacheUploadedImages(upload, result);
        removeUploader(upload);
        removeRequest(entity);


        uploadTracker.markFinished(upload);
        synchronized (callbacks) {
            for (UploadCallback callback : callbacks) {
                callback.onUploadSuccess(upload, result);
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put(entity.getPhotoSourceType(), Strings.identity(String.valueOf(entity.getContestId())));
    }

    /**
     * cache uploaded images to local cache
     */
    public void cacheUploadedImages(IUploader uploader, UploadResult result) {
        try {
            UploadEntity entity = uploader.getUploadEntity();
            Bitmap mediumBitmap = null;
            File mediumFile = null;
            String mediumTempUri = entity.getFileEntity().getMediumTempUri();
            File tempFile = UilFileCacheProxy.getCachedFile(mediumTempUri);
            if (!TextUtils.isEmpty(mediumTempUri) && tempFile != null && tempFile.exists()) {
                logger.debug("medium image is already exsits just copy file");
                mediumFile = UilFileCacheProxy.cacheImage(result.photoMedium, tempFile, null);
                logger.debug("copy medium file result:" + (mediumFile != null && mediumFile.exists()));
            } else {
                // mediumBitmap is non-null only on this path, which lets the small copy be scaled
                // from it instead of decoding the source again.
                mediumBitmap = BitmapDecodeUtils.decode(context, entity.getUri(), 640, 960);
                UilFileCacheProxy.cacheImage(result.photoMedium, mediumBitmap);
                logger.debug("medium bitmap size:" + mediumBitmap.getWidth() + "x" + mediumBitmap.getHeight());
            }
            String smallTempUri = entity.getFileEntity().getSmallTempUri();
            File smallTempFile = UilFileCacheProxy.getCachedFile(smallTempUri);
            if (!TextUtils.isEmpty(smallTempUri) && smallTempFile != null && smallTempFile.exists()) {
                logger.debug("small image is already exsits just copy file");
                File smallFile = UilFileCacheProxy.cacheImage(result.photoUri, smallTempFile, null);
                logger.debug("copy small file result:" + (smallFile != null && smallFile.exists()));
            } else {
                Bitmap smallBitmap;
                if (mediumBitmap != null) {
                    // ASPECT_FIT into 300x300 keeps the proportions; for example, a 640x960 medium
                    // gives a 200x300 small bitmap.
                    smallBitmap = BitmapUtils.resizeBitmap(mediumBitmap, 300, 300, BitmapUtils.ResizeMode.ASPECT_FIT);
                } else {
                    smallBitmap = BitmapDecodeUtils.decode(context, entity.getUri(), 300, 300);
                }
                logger.debug("smallBitmap bitmap size:" + smallBitmap.getWidth() + "x" + smallBitmap.getHeight());
                UilFileCacheProxy.cacheImage(result.photoUri, smallBitmap);
                if (!smallBitmap.isRecycled()) {
                    smallBitmap.recycle();
                }
            }

            // Recycled last because the small-image branch may still have needed it for resizing.
            if (mediumBitmap != null && !mediumBitmap.isRecycled()) {
                mediumBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only drops the pending request record; the caller has already cancelled the request itself.
     */
    public void handleUploadCancel(UploadEntity entity) {
        logger.debug("post upload callback cancel:" + entity.getUploadId());
        removeRequest(entity);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            sessionListener.unregisterSessionReceiver(context);
        } catch (Exception e) {
        }
    }

    /**
     * An unknown id is ignored. Lifecycle callbacks hear of the cancel before the transfer is
     * aborted. The uploader is then removed from every index and from the tracker, and any pending
     * post request is cancelled.
     */
    public void cancelUpload(String uploadId) {
        IUploader uploader = uploadersById.get(uploadId);
        if (uploader != null) {
            for (UploadCallback callback : callbacks) {
                if (callback instanceof UploadLifecycleCallback) {
                    ((UploadLifecycleCallback) callback).onUploadCancelled(uploader);
                }
            }
            synchronized (uploadersById) {
                uploader.abort(null);
                removeUploader(uploader);

                List<IUploader> uploaders = uploadersByContestId.get(uploader.getUploadEntity().getContestId());
                if (uploaders != null) {
                    uploaders.remove(uploader);
                }
                uploadTracker.removeUploader(uploader);
                Request<?> req = requestsById.get(uploadId);
                if (req != null) {
                    logger.debug("request cancel post callback:" + uploadId);
                    req.cancel();
                    handleUploadCancel(uploader.getUploadEntity());
                }
            }
        }
    }

    /**
     * The upload id has to be registered, since the uploader is used without a null check. Status
     * and error code are reset before callbacks and the tracker see the retry.
     */
    public void retryUpload(String uploadId, Context context) {
        IUploader uploader = uploadersById.get(uploadId);
        UploadEntity entity = uploader.getUploadEntity();
        entity.setStatus(UploadEntity.Status.PRE_UPLOAD);
        entity.setErrorCode(null);
        for (UploadCallback callback : callbacks) {
            if (callback instanceof UploadLifecycleCallback) {
                ((UploadLifecycleCallback) callback).onUploadStarted(uploader);
            }
        }
        uploadTracker.markUploading(uploader);
        // the file transfer already finished, only the post to the server is left
        if (uploader.getStatus() == ITransfer.Status.COMPLETED) {
            markCompleted(uploader);
            logger.debug("file:" + uploader.getUploadFileKey() + "was already upload,just post to own server");
        } else {
            TransferService.startUpload(context, uploadId);
        }
    }

    /**
     * Aborts every transfer with the given reason. Uploaders stay registered. Those with a pending
     * post have it cancelled and reported through onPostUploadError, so callbacks see the reason
     * as the error code.
     */
    public void cancelAllUploads(String reason) {
        synchronized (uploadersById) {
            Iterator<String> i = uploadersById.keySet().iterator();
            while (i.hasNext()) {
                String key = i.next();
                // grab the upload
                IUploader upload = uploadersById.get(key);
                UploadEntity entity = upload.getUploadEntity();
                upload.abort(reason);
                Request<?> req = requestsById.get(key);
                if (req != null) {
                    req.cancel();
                    onPostUploadError(entity, reason);
                    logger.debug("request cancel post callback:" + key);
                }
            }
        }
    }

    /**
     * Only auth error codes are cleared; statuses and other codes are left as they are.
     */
    private void clearRecoverableErrors() {
        synchronized (uploadersById) {
            Iterator<String> i = uploadersById.keySet().iterator();

            while (i.hasNext()) {
                String key = i.next();
                UploadEntity entity = uploadersById.get(key).getUploadEntity();
                String errorCode = entity.getErrorCode();
                if (!TextUtils.isEmpty(errorCode) && ResponseCodes.isAuthError(errorCode)) {
                    entity.setErrorCode(null);
                }
            }
        }
    }

    /**
     * Returns a new list, so callers may change it freely. Contests come in HashMap order, and
     * each contest's uploaders come in start order.
     */
    @NonNull
    public List<IUploader> getAllUploaders() {
        List<IUploader> uploaders = new ArrayList<>();
        for (Integer contestId : uploadersByContestId.keySet()) {
            List<IUploader> list = uploadersByContestId.get(contestId);
            if (list != null && list.size() > 0) {
                uploaders.addAll(list);
            }
        }
        return uploaders;
    }

    /**
     * Returns the tracker's aggregate state value, not the size of any map here.
     */
    public int getUploadCount() {
        return uploadTracker.getState();
    }

    public int getProgress(String uploadId) {
        // Ids that have never reported progress give 0.
        Integer progress = progressById.get(uploadId);
        return progress != null ? progress : 0;
    }

    public IUploader getUploader(String uploadId) {
        synchronized (uploadersById) {
            return uploadersById.get(uploadId);
        }
    }

    public List<IUploader> getUploadersByContestId(int id) {
        // Returns the shared list itself, or null for a contest with no uploads started.
        return uploadersByContestId.get(id);
    }

    @Override
    public void onProgressChanged(TransferModelBase model, ProgressEvent evt) {
        IUploader uploader = (IUploader) model;
        switch (evt.getEventCode()) {
            case ProgressEvent.COMPLETED_EVENT_CODE:
                markCompleted(uploader);
                break;
            case ProgressEvent.FAILED_EVENT_CODE:
                if (evt instanceof FProgressEvent) {
                    handleUploadError(uploader, ((FProgressEvent) evt).getErrorCode());
                } else {
                    // A plain ProgressEvent carries no code, so failures without one are reported
                    // as "1000".
                    handleUploadError(uploader, "1000");
                }
                break;
            case ProgressEvent.CANCELED_EVENT_CODE:
                // A cancel counts as an error only when an FProgressEvent carries a non-empty
                // code; a cancel without a code changes nothing.
                if (evt instanceof FProgressEvent) {
                    String errorCode = ((FProgressEvent) evt).getErrorCode();
                    if (!TextUtils.isEmpty(errorCode)) {
                        handleUploadError(uploader, errorCode);
                    }
                }
                break;
            default:
                Integer oldProgress = progressById.get(uploader.getTransferId());
                int progress = uploader.getProgress();
                // Example: if 40 is stored, another 40 is skipped, while 55 is forwarded to
                // callbacks and stored.
                if (oldProgress == null || oldProgress < progress) {
                    notifyUploadProgress(uploader, progress);
                    progressById.put(uploader.getTransferId(), progress);
                }
                logger.debug("onUploadProgress:" + uploader.getTransferId() + ",progress:" + progress);
        }
    }

    /**
     * Every registered callback receives success, progress and error events.
     */
    public interface UploadCallback {
        void onUploadSuccess(IUploader uploader, UploadResult result);

        void onUploadProgress(IUploader uploader, int progress);

        void onUploadError(IUploader uploader, String error);
    }

    /**
     * The start and cancel events are delivered only to callbacks that implement this
     * subinterface; the manager checks each callback with instanceof.
     */
    public interface UploadLifecycleCallback extends UploadCallback {
        void onUploadStarted(IUploader uploader);

        void onUploadCancelled(IUploader uploader);
    }
}
