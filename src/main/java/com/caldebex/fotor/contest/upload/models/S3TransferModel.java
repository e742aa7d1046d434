/*
 * Base for S3 transfers. It lazily builds an AWS TransferManager, reports the subclass's Transfer
 * progress as a whole percent, and turns Cognito token errors into failed progress events.
 * getTransferManager creates the manager on first use when none was passed in. Building it also
 * registers this model as the token-error listener on the object from
 * UploadUtils.getCognitoConfig(), so credential failures reach this model's progress listener.
 * Subclasses supply the Transfer through getTransfer.
 */
package com.caldebex.fotor.contest.upload.models;

import android.content.Context;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.mobileconnectors.s3.transfermanager.Transfer;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.S3ClientOptions;
import com.caldebex.fotor.contest.upload.UploadUtils;
import com.caldebex.fotor.contest.upload.identity.AmazonTokenIdentityProvider;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.api.UrlBuilder;

public abstract class S3TransferModel extends TransferModelBase implements AmazonTokenIdentityProvider.TokenErrorListener {
    private static final String TAG = "TransferModel";
    private static final LoggerFactory.Logger logger = LoggerFactory.create(TAG, LoggerFactory.LoggerType.CONSOLE);

    private TransferManager mManager;

    protected S3TransferModel(Context context, TransferData transferData, TransferManager manager) {
        this(context, transferData, manager, null);
    }

    protected S3TransferModel(Context context, TransferData transferData, TransferManager transferManager, OnTransferProgressListener listener) {
        super(context, transferData, listener);
        mManager = transferManager;
    }

    public abstract Transfer getTransfer();

    /**
     * Currently this always yields a new manager for the US West 2 region.
     */
    private TransferManager getDynamicTransferManager() {
        return getUSWestTransferManager();
    }

    private TransferManager getUSWestTransferManager() {
        TransferManager manager = new TransferManager(UploadUtils.getCredentialsProvider(getContext()));
        // Registering here routes errors from the identity provider's token requests to
        // onObtainTokenError below.
        UploadUtils.getCognitoConfig().setTokenErrorListener(this);
        manager.getAmazonS3Client().setRegion(Region.getRegion(Regions.US_WEST_2));
        // The backend.url setting points the uploads at the replacement server, with the bucket
        // in the path.
        if (System.getProperty("backend.url") != null) {
            manager.getAmazonS3Client().setEndpoint(UrlBuilder.getHttpUrl("s3-us-west-2.amazonaws.com", ""));
            manager.getAmazonS3Client().setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
        return manager;
    }

    @Override
    public int getProgress() {
        Transfer transfer = getTransfer();
        if (transfer != null) {
            // The cast truncates, e.g. 99.7 percent reports as 99. Before a transfer exists,
            // progress is 0.
            return (int) transfer.getProgress().getPercentTransferred();
        }
        return 0;
    }

    protected TransferManager getTransferManager() {
        // Built at most once per model and then reused, so later resumes go through the same
        // manager.
        if (mManager == null) {
            mManager = getDynamicTransferManager();
        }
        return mManager;
    }

    @Override
    public void onObtainTokenError(String error) {
        // A token failure is reported as a FAILED event with 0 bytes, carrying the backend's error
        // text as the code.
        postProgressChanged(this, new FProgressEvent(ProgressEvent.FAILED_EVENT_CODE, 0L, error));
    }

    @Override
    public void release() {
        synchronized (mActionLock) {
        }
    }
}
