/*
 * Response model whose data field carries one PersonalMsg.
 */
package com.caldebex.fotor.message.entities;

import com.caldebex.fotorsdk.api.BaseModel;

public class SinglePersonalMsgResp extends BaseModel {
    private PersonalMsg data;

    public PersonalMsg getData() {
        return data;
    }
}
