/*
 * Keeps a process-wide map from integer index to ImageInfo in a SparseArray, and getInstance
 * creates it on first call. getImageInfo returns null for an absent index. compact renumbers the
 * stored entries to 0..n-1 and keeps their ascending key order; for example, keys 0, 2 and 5
 * become 0, 1 and 2.
 */
package com.caldebex.fotorsdk.collage;

import android.util.SparseArray;

import com.caldebex.fotorsdk.collage.entity.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageInfoCache {

    private SparseArray<ImageInfo> imageInfos = new SparseArray<>();
    private static ImageInfoCache instance;

    private ImageInfoCache() { }

    public static ImageInfoCache getInstance() {
        if (instance == null) {
            instance = new ImageInfoCache();
        }
        return instance;
    }

    public void putImageInfo(ImageInfo info, int index) {
        imageInfos.put(index, info);
    }

    public void clear() {
        imageInfos.clear();
    }

    public ImageInfo getImageInfo(int index) {
        return imageInfos.get(index, null);
    }

    public void removeImageInfo(int index) {
        imageInfos.remove(index);
    }

    public void compact() {
        int size = imageInfos.size();
        List<ImageInfo> temp = new ArrayList<>();
        for(int i = 0; i < size; i++) {
            temp.add(imageInfos.valueAt(i));
        }
        imageInfos.clear();
        for(int i = 0; i < temp.size(); i++) {
            imageInfos.put(i, temp.get(i));
        }
    }
}
