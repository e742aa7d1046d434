/*
 * Holds a batch of contest photo data together with the nextId and total values that come with it.
 */
package com.caldebex.fotor.post.entities;

import com.caldebex.fotorsdk.account.pojo.ContestPhotoData;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.ArrayList;

public class LastPictureEntity implements INonProguard {
    /**
     * Can be null if the batch never set it.
     */
    private ArrayList<ContestPhotoData> data;
    private int nextId;
    private int total;

    public ArrayList<ContestPhotoData> getData() {
        return data;
    }

    public int getNextId() {
        return nextId;
    }

    public int getTotal() {
        return total;
    }

    public void setData(ArrayList<ContestPhotoData> data) {
        this.data = data;
    }

    public void setNextId(int nextId) {
        this.nextId = nextId;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
