package com.caldebex.fotorsdk.editor.api.pojo;

/**
 * Answer of the trail resource call: where the trail's archive can be downloaded.
 */
public class TrailResourceResp {
    private int code;
    private TrailResource data;

    public int getCode() {
        return code;
    }

    public TrailResource getData() {
        return data;
    }

    public static class TrailResource {
        private int id;
        private String resourceUrl;

        public int getId() {
            return id;
        }

        /**
         * The archive's download address, for EditorApi.download.
         */
        public String getResourceUrl() {
            return resourceUrl;
        }
    }
}
