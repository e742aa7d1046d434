/*
 * Response model whose data holds a list of resources, each pairing an integer level with an rId
 * string, all read and written through plain getters and setters.
 */
package com.caldebex.fotorsdk.entity;

import com.caldebex.fotorsdk.api.BaseModel;
import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class PaidPackageConfig extends BaseModel implements INonProguard {
    private Wap data;

    public Wap getData() {
        return data;
    }

    public void setData(Wap data) {
        this.data = data;
    }

    public static class Wap {
        /**
         * Null until set, so callers that iterate over it must check for null first.
         */
        private List<Item> resources;

        public List<Item> getResources() {
            return resources;
        }

        public void setResources(List<Item> resources) {
            this.resources = resources;
        }
    }

    public static class Item {
        private int level;
        private String rId;

        public int getLevel() {
            return level;
        }

        public String getrId() {
            return rId;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setrId(String rId) {
            this.rId = rId;
        }
    }

}
