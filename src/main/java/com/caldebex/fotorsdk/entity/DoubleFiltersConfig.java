/*
 * Config model with a title, a theme and a list of filter items. Each item keeps a resource name,
 * a matting algorithm file name, an invert algorithm file name and a default strength, all as
 * strings.
 */
package com.caldebex.fotorsdk.entity;

import java.util.List;

public class DoubleFiltersConfig {

    public String title;
    public String theme;
    public List<DoubleFiltersItem> classes;

    public static class DoubleFiltersItem {
        /**
         * These fields are private and reached through getters and setters, unlike the public
         * fields of the outer class.
         */
        private String resName;
        private String matting_algorithm_file;
        private String invert_algorithm_file;
        /**
         * The default strength is kept as text, not a number, so nothing here checks that it holds
         * a valid value.
         */
        private String default_strength;

        public String getDefault_strength() {
            return default_strength;
        }

        public void setDefault_strength(String default_strength) {
            this.default_strength = default_strength;
        }

        public String getInvert_algorithm_file() {
            return invert_algorithm_file;
        }

        public void setInvert_algorithm_file(String invert_algorithm_file) {
            this.invert_algorithm_file = invert_algorithm_file;
        }

        public String getMatting_algorithm_file() {
            return matting_algorithm_file;
        }

        public void setMatting_algorithm_file(String matting_algorithm_file) {
            this.matting_algorithm_file = matting_algorithm_file;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        @Override
        public String toString() {
            return "DoubleFiltersItem{" +
                    "resName='" + resName + '\'' +
                    ", matting_algorithm_file='" + matting_algorithm_file + '\'' +
                    ", invert_algorithm_file='" + invert_algorithm_file + '\'' +
                    ", default_strength='" + default_strength + '\'' +
                    '}';
        }
    }
}
