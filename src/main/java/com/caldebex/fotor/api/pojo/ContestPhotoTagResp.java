/*
 * Response model whose data is a public list of strings; toString prints that list.
 */
package com.caldebex.fotor.api.pojo;

import com.caldebex.fotorsdk.api.BaseModel;

import java.util.List;

public class ContestPhotoTagResp extends BaseModel{
    
    public List<String> data;

    @Override
    public String toString() {
        return "ContestPhotoTagResp{" +
                "data=" + data +
                '}';
    }

}
