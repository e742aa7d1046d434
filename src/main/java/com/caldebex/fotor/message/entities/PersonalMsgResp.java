/*
 * Response model whose data field carries a list of PersonalMsg entries.
 */
package com.caldebex.fotor.message.entities;

import com.caldebex.fotorsdk.api.BaseModel;

import java.util.List;

public class PersonalMsgResp extends BaseModel {
    private List<PersonalMsg> data;

    public List<PersonalMsg> getData() {
        return data;
    }
}
