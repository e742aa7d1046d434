/*
 * Holds mosaic settings: a texture Uri, a cell count, the mask dimensions, a selected model, a
 * list of brush paths and a pack id. genScript builds its script from the cell count alone through
 * EffectScript.mosaicEdge. The other fields are only stored and handed back through their getters
 * and setters. A JSON restore brings back only the mask size and the cell count.
 */
package com.caldebex.fotorsdk.filter.params;

import android.net.Uri;

import com.caldebex.fotorsdk.entity.MosaicPath;
import com.caldebex.fotorsdk.filter.params.utils.EffectScript;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * 马赛克
 *
 */

public class MosaicParams extends BaseParams {

    private Uri textureUri;
    private float mosaicRectNum;
    private int mMaskWidth;
    private int mMaskHeight;
    private int selectMosaicModel;

    private List<MosaicPath> mosaicPathList;

    private long packID;

    public MosaicParams() {
        super(ParamsType.MOSAIC);
    }

    @Override
    public String genScript() {
        // The script depends solely on mosaicRectNum; changing the texture, paths, mask size or
        // model does not alter it.
        return EffectScript.mosaicEdge(mosaicRectNum);
    }

    public Uri getTextureUri() {
        return textureUri;
    }

    public void setTextureUri(Uri textureUri) {
        this.textureUri = textureUri;
    }

    public float getMosaicRectNum() {
        return mosaicRectNum;
    }

    public void setMosaicRectNum(float mosaicRectNum) {
        this.mosaicRectNum = mosaicRectNum;
    }

    public int getMaskWidth() {
        return mMaskWidth;
    }

    public void setMaskWidth(int maskWidth) {
        this.mMaskWidth = maskWidth;
    }

    public List<MosaicPath> getMosaicPathList() {
        return mosaicPathList;
    }

    public int getMaskHeight() {
        return mMaskHeight;
    }

    public void setMaskHeight(int maskHeight) {
        this.mMaskHeight = maskHeight;
    }

    public void setMosaicPathList(List<MosaicPath> mosaicPathList) {
        this.mosaicPathList = mosaicPathList;
    }

    public int getSelectMosaicModel() {
        return selectMosaicModel;
    }

    public void setSelectMosaicModel(int selectMosaicModel) {
        this.selectMosaicModel = selectMosaicModel;
    }

    @Override
    public String toJsonStr() {
        Gson gson = new GsonBuilder().create();
        // Gson serializes every non-transient instance field here, including the path list and the
        // Uri, although parseFromJsonStr reads back only three of them.
        return gson.toJson(this);
    }

    @Override
    public void parseFromJsonStr(String paramsJsonStr) {
        Gson gson = new GsonBuilder().create();
        // Only mask width, mask height and mosaicRectNum are copied, so textureUri,
        // mosaicPathList, selectMosaicModel and packID keep their current values. A null or empty
        // string makes fromJson return null, and the copy then throws NullPointerException.
        MosaicParams params = gson.fromJson(paramsJsonStr, MosaicParams.class);
        mMaskWidth = params.mMaskWidth;
        mMaskHeight = params.mMaskHeight;
        mosaicRectNum = params.mosaicRectNum;
    }

    public void setPackID(long packID) {
        this.packID = packID;
    }

    public long getPackID() {
        return packID;
    }

}
