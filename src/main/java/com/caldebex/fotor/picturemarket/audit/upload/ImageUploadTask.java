/*
 * Uploads one image file through ApiRequest.uploadAuditImage and reports the outcome to one
 * listener, handing back the image type and token the task was built with. start() resets the
 * state to idle and keeps the returned Call so cancel() can abort it; each callback clears the
 * Call and records success or failure, which isUploadSuccess() reads.
 */
package com.caldebex.fotor.picturemarket.audit.upload;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotorsdk.api.SimpleModel;
import com.caldebex.fotorsdk.api.ApiCenter;

import java.io.File;

import okhttp3.Call;

public class ImageUploadTask {

    interface UploadListener {
        void onUploadSuccess(String url, int imageType, String token);

        void onFailure(String resultError, String accessToken);
    }

    private final int STATE_IDLE = 0;
    private final int STATE_SUCCESS = 1;
    private final int STATE_FAILED = 2;
    private int state = STATE_IDLE;

    private UploadListener listener;
    private Call call;
    private String token;
    private File file;
    private int imageType;

    public ImageUploadTask(String token, File file, int imageType) {
        this.token = token;
        this.file = file;
        this.imageType = imageType;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    boolean isUploadSuccess() {
        return state == STATE_SUCCESS;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void start() {
        state = STATE_IDLE;
        call = ApiRequest.uploadAuditImage(file, token, new ApiCenter.Callback2<SimpleModel>() {
            @Override
            public void onSuccessed(SimpleModel result) {
                // Clearing call once the request has finished makes a later cancel() do nothing.
                call = null;
                state = STATE_SUCCESS;
                if (listener != null) {
                    // result.getData() is passed on as the uploaded image's URL; the listener is
                    // checked because the submitter detaches it before cancelling.
                    listener.onUploadSuccess(result.getData(), imageType, token);
                }
            }

            @Override
            public void onFailure(String resultError) {
                call = null;
                state = STATE_FAILED;
                if (listener != null) {
                    listener.onFailure(resultError, token);
                }
            }
        });
    }
}
