/*
 * Upload entity for a contest entry: it posts to the upload callback URL and stores the file under
 * a key built from the contest id and the upload id.
 */
package com.caldebex.fotor.contest.upload.entity;

import com.caldebex.fotor.api.UriHelper;
import com.caldebex.fotorsdk.utils.INonProguard;

public class UploadContestEntity extends UploadEntity implements INonProguard {
	private static final String UPLOAD_CONTENT_KEY = "public/";

	/**
	 * The implicit super call first assigns a fresh UUID, PRE_UPLOAD status and version 1; the
	 * copies below then replace them with the source entity's values, while serverUrl is always
	 * the callback URL rather than the source's.
	 */
	public UploadContestEntity(UploadEntity entity) {
		setServerUrl(UriHelper.getUploadCallbackUrl());
		setStatus(entity.getStatus());
		setErrorCode(entity.getErrorCode());
		setUploadId(entity.getUploadId());
		setContestId(entity.getContestId());
		setContestName(entity.getContestName());
		setAccessToken(entity.getAccessToken());
		setVersion(entity.getVersion());
		setPhotoSourceType(entity.getPhotoSourceType());
		setFileEntity(entity.getFileEntity());
		setTags(entity.getTags());
		setSellingRight(entity.isSellingRight());
		setHasCopyright(entity.isHasCopyright());
		setNationality(entity.getNationality());
		setCity(entity.getCity());
		setTitle(entity.getTitle());
		setDescribe(entity.getDescribe());
		setPosition(entity.getPosition());
		setPositionDesc(entity.getPositionDesc());
		setModelReleaseIds(entity.getModelReleaseIds());
		setLocalImageUri(entity.getLocalImageUri());
		setImageId(entity.getImageId());
		setImageState(entity.getImageState());
		setUserId(entity.getUserId());
	}

	public UploadContestEntity() {
		super();
		setServerUrl(UriHelper.getUploadCallbackUrl());
	}

	@Override
	public String getUploadFileKey(String extension) {
		// Requires a non-null uploadId and strips its hyphens, so contest 12, id
		// 123e4567-e89b-12d3-a456-426614174000 and extension jpg give
		// public/12/123e4567e89b12d3a456426614174000.jpg.
		StringBuilder builder = new StringBuilder(UPLOAD_CONTENT_KEY);
		builder.append(getContestId()).append("/").append(getUploadId().replaceAll("-", "")).append(".").append(extension);
		return builder.toString();
	}

}
