/*
 * Process-wide singleton that watches every transfer reported by UploadManager. Once all transfers
 * of the current batch succeed, it submits their photoMedium values as contributor work data.
 * startUpload registers the batch, keyed by transfer id, and the lifecycle callbacks react only to
 * ids in that batch. They record a status code per id in transferStatus and collect the results.
 * When each pending id reaches 3, submitWorkData sends the joined list with the session access
 * token and marks all statuses 4 or 2, and allUploadsFailed exposes that outcome. Certain session
 * events drop the batch and mark every tracked transfer as failed.
 */
package com.caldebex.fotor.picturemarket.audit;

import android.content.Context;

import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.upload.UploadManager;
import com.caldebex.fotor.contest.upload.UploadResult;
import com.caldebex.fotor.contest.upload.entity.UploadEntity;
import com.caldebex.fotor.contest.upload.models.IUploader;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.SimpleModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContributorUploadManager implements UploadManager.UploadLifecycleCallback {

	private static LoggerFactory.Logger logger = LoggerFactory.create(ContributorUploadManager.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

	/**
	 * Filled in the order successes arrive, so the submitted photo list follows completion order,
	 * not batch order.
	 */
	private List<UploadResult> uploadResults;
	private String contributorId;
	private Context context;
	// Status per transfer id: 0 started, 1 in progress, 2 error, 3 uploaded, 4 work data submitted
	private Map<String, Integer> transferStatus;
	/**
	 * The current batch; callbacks for transfer ids not in here are ignored.
	 */
	private Map<String, UploadEntity> pendingUploads;

	private ContributorUploadManager(Context context) {
		// Keeps the application context, since the singleton outlives whoever first asked for it.
		this.context = context.getApplicationContext();
		transferStatus = new HashMap<>();
		pendingUploads = new HashMap<>();
		uploadResults = new ArrayList<>();

		// sessionListener is already set here because field initializers run before the
		// constructor body; both registrations happen once per process.
		sessionListener.registerSessionReceiver(this.context);
		UploadManager.getInstance().addCallback(this);
	}

	private static ContributorUploadManager instance;

	/**
	 * Only the first caller's context is used; later calls return the existing instance and ignore
	 * theirs.
	 */
	public static ContributorUploadManager getInstance(Context context) {
		synchronized (ContributorUploadManager.class) {
			if (instance == null) {
				instance = new ContributorUploadManager(context);
			}
			return instance;
		}
	}

	private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
		@Override
		public void onSessionChanged(Session session, int event) {
			// For events 0, 1 or 5 the batch is dropped and every tracked id is set to 2, so
			// allUploadsFailed then returns true.
			if (event == 5 || event == 0 || event == 1) {
				clearUploads();
				setAllStatus(2);
			}
		}
	};

	/**
	 * Statuses are set before the batch is cleared, and transferStatus itself is kept, so the
	 * outcome stays readable through allUploadsFailed after results and pending entries are gone.
	 */
	private void submitWorkData() {
		if (Session.isSessionOpend()) {
			String accessToken = Session.getActiveSession().getAccessToken().access_token;
			ApiRequest.addContributorWorkData(context, accessToken, buildPhotoList(), contributorId, new ApiCenter.Callback2<SimpleModel>() {
				@Override
				public void onSuccessed(SimpleModel simpleModel) {
					setAllStatus(4);
					clearUploads();
					logger.debug("add contributor work data success.");
				}

				@Override
				public void onFailure(String code) {
					setAllStatus(2);
					clearUploads();
					logger.error("add contributor work data error.");
				}
			});
		} else {
			setAllStatus(2);
			clearUploads();
		}
	}

	/**
	 * An empty batch returns false, so it can never trigger a submission; an id with no status
	 * yet, or any status other than 3, blocks it.
	 */
	private boolean allUploadsDone() {
		if (pendingUploads != null && pendingUploads.size() > 0) {
			Set<String> tids = pendingUploads.keySet();
			for (String tid : tids) {
				Integer status = transferStatus.get(tid);
				if (status == null || status != 3) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Example: three results with photoMedium a, b and c give "a;b;c"; a single result gives "a"
	 * with no separator.
	 */
	private String buildPhotoList() {
		if (uploadResults == null || uploadResults.size() <= 0) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < uploadResults.size(); i++) {
				if (i != uploadResults.size() - 1) {
					builder.append(uploadResults.get(i).photoMedium).append(";");
				} else {
					builder.append(uploadResults.get(i).photoMedium);
				}
			}
			return builder.toString();
		}
	}

	private void clearUploads() {
		uploadResults.clear();
		pendingUploads.clear();
	}

	/**
	 * Rewrites values in place through the entries, so only ids that have already reported a
	 * status change; ids with no callback yet stay absent.
	 */
	private void setAllStatus(int status) {
		Set<Map.Entry<String, Integer>> entries = transferStatus.entrySet();
		for (Map.Entry<String, Integer> entry : entries) {
			entry.setValue(status);
		}
	}

	@Override
	public void onUploadSuccess(IUploader uploader, UploadResult uploadResult) {
		String uploaderId = uploader.getTransferId();
		UploadEntity entity = pendingUploads.get(uploaderId);
		if (entity != null) {
			// When this success completes the last outstanding id, allUploadsDone turns true and
			// the work data is submitted from inside this callback.
			transferStatus.put(uploaderId, 3);
			uploadResults.add(uploadResult);
			if (allUploadsDone()) {
				submitWorkData();
				logger.debug("upload completion.");
			}
		}
	}

	@Override
	public void onUploadProgress(IUploader uploader, int progress) {
		String uploaderId = uploader.getTransferId();
		UploadEntity entity = pendingUploads.get(uploaderId);
		if (entity != null) {
			transferStatus.put(uploaderId, 1);
		}
	}

	@Override
	public void onUploadStarted(IUploader uploader) {
		String uploaderId = uploader.getTransferId();
		UploadEntity entity = pendingUploads.get(uploaderId);
		if (entity != null) {
			transferStatus.put(uploaderId, 0);
		}
	}

	@Override
	public void onUploadCancelled(IUploader uploader) {
		// Cancelling any tracked transfer drops the whole batch and all statuses; with nothing
		// tracked, allUploadsFailed returns true.
		if (pendingUploads.get(uploader.getTransferId()) != null) {
			clearUploads();
			transferStatus.clear();
		}
	}

	@Override
	public void onUploadError(IUploader uploader, String errorCode) {
		String uploaderId = uploader.getTransferId();
		UploadEntity entity = pendingUploads.get(uploaderId);
		if (entity != null) {
			// The batch is kept, but submission is held, because allUploadsDone needs every id at
			// 3.
			transferStatus.put(uploaderId, 2);
			logger.error("upload error errorCode: " + errorCode);
		}
	}

	/**
	 * Does not start any transfer itself. A null or empty map is ignored, leaving the previous
	 * batch and contributor id in place. Otherwise all state is reset and the entries are copied,
	 * so later changes to the caller's map do not affect the batch.
	 */
	public void startUpload(Map<String, UploadEntity> pendingUploads, String contributorId) {
		if (pendingUploads != null && pendingUploads.size() > 0) {
			this.contributorId = contributorId;
			uploadResults.clear();
			transferStatus.clear();
			this.pendingUploads.clear();
			this.pendingUploads.putAll(pendingUploads);
		}
	}

	// True when nothing is tracked or any transfer has failed.
	public boolean allUploadsFailed() {
		// Only an explicit 2 counts as failure: with two ids at 0 and 3 this returns false.
		if (transferStatus != null && transferStatus.size() > 0) {
			Set<String> tids = transferStatus.keySet();
			for (String tid : tids) {
				Integer status = transferStatus.get(tid);
				if (status == 2) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}
}
