/*
 * Plain config model made of a title and a list of items. Each item has an integer type, a name, a
 * color and a resource name.
 */
package com.caldebex.fotorsdk.entity;

import java.util.List;

public class BackgroundConfig {
    public String title;
    public List<BackgroundItem> classes;

    public static class BackgroundItem {
        public int type;
        public String name;
        public String color;
        public String resName;
    }
}
