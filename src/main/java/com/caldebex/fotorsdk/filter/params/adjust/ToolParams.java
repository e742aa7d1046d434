/*
 * Abstract base holding a public name; subclasses produce a script string and report modification.
 */
package com.caldebex.fotorsdk.filter.params.adjust;

public abstract class ToolParams {

    public String name;

    public ToolParams(String name) {
        super();
        this.name = name;
    }

    public abstract String serialize();

    public abstract boolean isModified();
}
