/*
 * Plain holder for a package cover, a title and a list of items that each name a resource.
 */
package com.caldebex.fotorsdk.entity;

import java.util.List;

public class MosaicConfig {
    public String pkgCover;
    public String title;
    public List<MosaicItem> classes;

    public static class MosaicItem{
        public String resName;
    }
}
