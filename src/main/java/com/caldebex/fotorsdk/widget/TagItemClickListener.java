package com.caldebex.fotorsdk.widget;

/**
 * Hears the text of a tapped tag.
 */
public interface TagItemClickListener {
    void onResult(String data);
}
