/*
 * Config model with a title, a theme and a list of items, each of which names only a resource.
 */
package com.caldebex.fotorsdk.entity;

import java.util.List;

public class DoubleExposureConfig {
    public String title;
    public String theme;
    public List<DoubleExposureItem> classes;

    public static class DoubleExposureItem {
        public String resName;
    }
}
