/*
 * Lets a list of gallery images be held by passing it to the GsonCacheable base constructor.
 */
package com.caldebex.fotor.homegallery.entity;

import com.caldebex.fotor.cache.GsonCacheable;

import java.util.List;

public class GalleryCacheable extends GsonCacheable<List<GalleryImage>> {

    public GalleryCacheable(List<GalleryImage> data) {
        super(data);
    }
}
