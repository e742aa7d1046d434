/*
 * Paged list response. getData never returns null: when data is absent it returns a new empty list
 * each time, without storing that list back into the field.
 */
package com.caldebex.fotorsdk.store.v2.bean;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.api.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class Store2ListResp extends BaseModel {
    public List<Store2ListBean> data;
    public PageInfo pageinfo;

    public List<Store2ListBean> getData() {
        return data == null ? new ArrayList<Store2ListBean>() : data;
    }

}
