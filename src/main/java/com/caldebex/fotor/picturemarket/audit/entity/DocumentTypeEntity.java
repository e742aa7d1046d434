/*
 * Pairs a numeric document type with its display string; both are public fields filled by the only
 * constructor.
 */
package com.caldebex.fotor.picturemarket.audit.entity;

import com.caldebex.fotorsdk.utils.INonProguard;

public class DocumentTypeEntity implements INonProguard {
    public String documentValue;
    public int documentType;

    public DocumentTypeEntity(int documentType, String documentValue) {
        this.documentType = documentType;
        this.documentValue = documentValue;
    }
}
