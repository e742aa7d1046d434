package com.caldebex.fotorsdk.collage.entity;

import java.util.List;

/**
 * A background pack's config.json: its title and its backgrounds.
 */
public class BackgroundPackInfo {

    private String title;
    /**
     * Named classes to match config.json; stays null unless filled from it.
     */
    private List<BackgroundInfo> classes;

    public String getTitle() {
        return title;
    }

    public List<BackgroundInfo> getClasses() {
        return classes;
    }
}
