/*
 * Common contract for one file transfer: its id and file details, percent progress,
 * pause/resume/abort controls, release, and a status from the nested enum.
 */
package com.caldebex.fotor.contest.upload.models;

public interface ITransfer {

    String getTransferId();

    public String getFileName();

    public String getFilePath();

    int getProgress();

    void pause();

    void resume();

    void abort(String errorCode);

    void release();

    Status getStatus();

    enum Status {
        IN_PROGRESS,
        PAUSED,
        CANCELED,
        COMPLETED,
        FAILURE
    }
}
