/*
 * Host callbacks for domain changes; SharePxBeeDomainFragment calls shareDomain on share taps.
 */
package com.caldebex.fotor.settings;

public interface DomainActionListener {
    void onDomainUpdated(String domain);
    void shareDomain(String domainUrl);
}
