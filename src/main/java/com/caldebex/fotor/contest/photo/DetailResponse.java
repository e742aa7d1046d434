/*
 * Response model for fetching photos by id, whose data list holds the returned contest photos;
 * ConPhotoDetailActivity treats null or empty as not found.
 */
package com.caldebex.fotor.contest.photo;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.BaseModel;

import java.util.List;

public class DetailResponse extends BaseModel {

    public List<ContestPhotoData> data;

    @Override
    public String toString() {
        return "DetailResponse{" +
                "data=" + data +
                '}';
    }
}
