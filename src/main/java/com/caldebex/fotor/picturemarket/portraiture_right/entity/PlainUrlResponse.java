package com.caldebex.fotor.picturemarket.portraiture_right.entity;

import com.caldebex.fotorsdk.api.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Response whose JSON "data" value is a plain string URL, not an object.
 */
public class PlainUrlResponse extends BaseModel {
    @SerializedName("data")
    public String url;
}
