package com.caldebex.fotorsdk.editor.api.pojo;

import android.content.Context;

import java.util.List;
import java.util.Locale;

/**
 * One art effect as described by assets artconfig/<dir>/config.json: its type ("0" double
 * exposure, "1" duotone, "2" double filters), theme, cover, guide animation and texts per
 * language.
 */
public class ArtConfig {
    private String type;
    private String theme;
    private String title;
    private String cover;
    private String lottie;
    private String path;
    private List<ClassesDTO> classes;

    public String getType() {
        return type;
    }

    public String getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getLottie() {
        return lottie;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The texts in the device's language, else the first ones; null when there are none.
     */
    public ClassesDTO getLocalClassDto(Context context) {
        if (classes == null || classes.isEmpty()) {
            return null;
        }
        // The first locale's language code, such as "en"; getLocales needs API 24.
        String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        for (ClassesDTO dto : classes) {
            // A prefix match on the lowercased tag, so "en-US" or "EN_gb" match "en"; entries
            // without lang are skipped.
            if (dto.lang != null && dto.lang.toLowerCase(Locale.ENGLISH).startsWith(language)) {
                return dto;
            }
        }
        return classes.get(0);
    }

    public static class ClassesDTO {
        private String lang;
        private String title;
        private String description;
        private String guide;
        private String subject;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getGuide() {
            return guide;
        }

        public String getSubject() {
            return subject;
        }
    }
}
