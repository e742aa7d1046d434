/*
 * Pairs a template's name with the name of its template file, using plain getters and setters.
 */
package com.caldebex.fotorsdk.collage.entity;

public class TemplateInfo {
    private String name;
    private String template_file;

    public String getName() {
        return name;
    }

    public String getTemplate_file() {
        return template_file;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplate_file(String template_file) {
        this.template_file = template_file;
    }
}
