/*
 * Callbacks through which the audit screens report to their host: changes to identity, basic and
 * contact info, step changes, edits, verification reset, scrolling and presenter start.
 * IdentityInfoFragment gets one by casting its host Context in onAttach.
 */
package com.caldebex.fotor.picturemarket.audit;

import com.caldebex.fotor.picturemarket.audit.entity.AuditBasicInfo;
import com.caldebex.fotor.picturemarket.audit.entity.AuditContactInfo;
import com.caldebex.fotor.picturemarket.audit.entity.AuditIdentityInfo;

public interface AuditFlowListener {
    void startPresenter();

    void scrollToTop();

    void markModified();

    void resetVerifyData();

    void onIdentityInfoChanged(AuditIdentityInfo identityInfo);

    void onBasicInfoChanged(AuditBasicInfo basicInfo);

    void onContactInfoChanged(AuditContactInfo contactInfo);

    void onNextStep(int step);
}
