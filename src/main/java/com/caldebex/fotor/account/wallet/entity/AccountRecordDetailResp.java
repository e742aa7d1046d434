package com.caldebex.fotor.account.wallet.entity;

import com.caldebex.fotorsdk.api.BaseModel;
import com.google.gson.JsonElement;

/**
 * One income or withdraw record; raw JSON, parsed by its kind.
 */
public class AccountRecordDetailResp extends BaseModel {
    /**
     * Null when the answer has no "data" member.
     */
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
