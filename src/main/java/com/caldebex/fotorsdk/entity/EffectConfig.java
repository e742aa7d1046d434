/*
 * Config model with a pack title, key, version and color, all as strings, plus items that each
 * give a title, an algorithm file and an integer default blend.
 */
package com.caldebex.fotorsdk.entity;

import java.util.List;

public class EffectConfig {
    public String title;
    public String package_key;
    public String version;
    public String packColor;

    public List<EffectItem> classes;

    public static class EffectItem {
        public String title;
        public String algorithm_file;
        public int defaultBlend;
    }
}
