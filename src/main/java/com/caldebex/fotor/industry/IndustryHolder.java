/*
 * Wraps one IndustryBean in a public, mutable field so it can be passed around as a single holder
 * object.
 */
package com.caldebex.fotor.industry;

import com.caldebex.fotor.account.model.IndustryBean;

public class IndustryHolder {

    public IndustryBean industry;

    public IndustryHolder(IndustryBean industry) {
        this.industry = industry;
    }
}
