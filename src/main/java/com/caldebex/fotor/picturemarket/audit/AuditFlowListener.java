package com.caldebex.fotor.picturemarket.audit;

import com.caldebex.fotor.picturemarket.audit.entity.AuditBasicInfo;
import com.caldebex.fotor.picturemarket.audit.entity.AuditContactInfo;
import com.caldebex.fotor.picturemarket.audit.entity.AuditIdentityInfo;

/**
 * Callbacks from the audit pages to the host that drives the multi-step flow.
 */
public interface AuditFlowListener {
    void onIdentityComplete();

    void onIdentityIncomplete();

    void onIdentityInputChanged();

    void onStepBack();

    /**
     * Called with the current identity data, both before validation and on explicit submit.
     */
    void onIdentityInfoUpdated(AuditIdentityInfo identityInfo);

    void onBasicInfoUpdated(AuditBasicInfo basicInfo);

    void onContactInfoUpdated(AuditContactInfo contactInfo);

    void onPageChanged(int position);
}
