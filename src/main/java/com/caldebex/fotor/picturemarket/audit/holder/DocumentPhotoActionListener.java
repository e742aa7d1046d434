/*
 * Callbacks that a document photo holder fires when its add or remove control is tapped.
 */
package com.caldebex.fotor.picturemarket.audit.holder;

import com.caldebex.fotor.picturemarket.audit.entity.DocumentPhotoData;

public interface DocumentPhotoActionListener {
    void onAddClick(DocumentPhotoData photoData);
    void onRemoveClick(DocumentPhotoData photoData);
}
