/*
 * A list entry that refers to a server photo by id only, while the full record lives in a
 * ContestPhotoCache.
 */
package com.caldebex.fotor.contest.detail.model;

import com.caldebex.fotorsdk.account.pojo.IDetailPhotosData;

public class ServerPhotoData implements IDetailPhotosData {
    public int photoId;

    public ServerPhotoData(int photoId) {
        this.photoId = photoId;
    }

    @Override
    public int getPhotoId() {
        return photoId;
    }

    @Override
    public DataType getDataType() {
        return DataType.Server;
    }
}
