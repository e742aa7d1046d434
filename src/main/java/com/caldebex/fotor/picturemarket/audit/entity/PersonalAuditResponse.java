/*
 * Carries a single PersonalAuditInfo as the data payload of a BaseModel response.
 */
package com.caldebex.fotor.picturemarket.audit.entity;

import com.caldebex.fotorsdk.api.BaseModel;

public class PersonalAuditResponse extends BaseModel {
    private PersonalAuditInfo data;

    public PersonalAuditInfo getData() {
        return data;
    }
}
