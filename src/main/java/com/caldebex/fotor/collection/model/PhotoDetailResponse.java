/*
 * Response model carrying a list of photos in data. toString appends the BaseModel's own string
 * after the data.
 */
package com.caldebex.fotor.collection.model;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.api.BaseModel;

import java.util.ArrayList;

public class PhotoDetailResponse extends BaseModel {
    public ArrayList<ContestPhotoData> data;

    @Override
    public String toString() {
        return "PhotoDetailResponse{" +
                "data=" + data +
                "} " + super.toString();
    }
}
