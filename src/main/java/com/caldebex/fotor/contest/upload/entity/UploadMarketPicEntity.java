/*
 * Upload entity for pictures sent to the album rather than to a contest: it posts to the album
 * upload URL, uses contest id 0 and a fixed album name, and keys files by user id and upload id.
 */
package com.caldebex.fotor.contest.upload.entity;

import android.text.TextUtils;

import com.caldebex.fotor.api.UriHelper;
import com.caldebex.fotorsdk.utils.INonProguard;

public class UploadMarketPicEntity extends UploadEntity implements INonProguard {

	private static final String UPLOAD_MARKET_NAME = "fotor_album";
	private static final String UPLOAD_MARKET_PIC_KEY = "photo/";

	public static final int DEFAULT_CONTEST_ID = 0;

	/**
	 * The album defaults are set first and the remaining fields are then copied from entity;
	 * contestId and contestName are not copied, so they stay at 0 and the album name.
	 */
	public UploadMarketPicEntity(UploadEntity entity) {
		setServerUrl(UriHelper.getUploadFotorAlbumUrl());
		setContestId(DEFAULT_CONTEST_ID);
		setContestName(UPLOAD_MARKET_NAME);
		setHasCopyright(true);

		setStatus(entity.getStatus());
		setErrorCode(entity.getErrorCode());
		setUploadId(entity.getUploadId());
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

	public UploadMarketPicEntity() {
		super();
		setServerUrl(UriHelper.getUploadFotorAlbumUrl());
		setContestId(DEFAULT_CONTEST_ID);
		setContestName(UPLOAD_MARKET_NAME);
		setHasCopyright(true);
	}

	@Override
	public String getUploadFileKey(String extension) {
		// An empty or null userId is replaced by 0, so an empty userId, upload id
		// 123e4567-e89b-12d3-a456-426614174000 and extension png give
		// photo/0/123e4567e89b12d3a456426614174000.png; uploadId must be non-null.
		StringBuilder builder = new StringBuilder(UPLOAD_MARKET_PIC_KEY);
		builder.append(TextUtils.isEmpty(getUserId()) ? 0 : getUserId()).append("/")
				.append(getUploadId().replaceAll("-", "")).append(".")
				.append(extension);
		return builder.toString();
	}
}
