/*
 * Config model with a title, a theme and items that each give a resource name, a base map, a back
 * item, a front item and an algorithm file.
 */
package com.caldebex.fotorsdk.entity;

import java.util.List;

public class DuoToneConfig {
    public String title;
    public String theme;
    public List<DoubleExposureItem> classes;

    /**
     * A separate type from DoubleExposureConfig's nested class of the same name, with more fields.
     */
    public static class DoubleExposureItem {

        public String resName;
        public String base_map;
        public String back_item;
        public String front_item;
        public String algorithm_file;
    }
}
