/*
 * Plain mutable record tying a collage Template to a name, a count and a sort order; each setter
 * stores its argument as given, and the getters return the stored template, count and sort order.
 */
package com.caldebex.fotorsdk.collage.entity.ui;

import com.caldebex.fotorsdk.collage.entity.Template;

public class TemplateInfo2 {

    private String name;
    private int count;
    /**
     * Defaults to 0 until setSortOrder is called.
     */
    private int sortOrder;
    private Template template;

    public Template getTemplate() {
        return template;
    }

    public int getCount() {
        return count;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

}
