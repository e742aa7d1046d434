/*
 * Extends the AWS ProgressEvent with an error-code string, so failed and canceled events carry a
 * reason to listeners.
 */
package com.caldebex.fotor.contest.upload.models;

import com.amazonaws.event.ProgressEvent;

/**
 * 加入失败原因的ProgressEvent
 */
public class FProgressEvent extends ProgressEvent {

    private String mErrorCode;

    public FProgressEvent(int eventCode, long bytesTransferred, String errorCode) {
        super(eventCode, bytesTransferred);
        this.mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
