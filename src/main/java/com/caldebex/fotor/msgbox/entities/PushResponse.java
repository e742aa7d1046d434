/*
 * Holds the ResponseData payload in a data field, added to what BaseModel carries.
 */
package com.caldebex.fotor.msgbox.entities;

import com.caldebex.fotorsdk.api.BaseModel;

public class PushResponse extends BaseModel {

    protected ResponseData data;

    public PushResponse() {
    }

    public ResponseData getData() {
        return data;
    }

    public void setData(ResponseData data) {
        this.data = data;
    }
}
