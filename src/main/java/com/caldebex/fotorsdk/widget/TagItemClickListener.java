package com.caldebex.fotorsdk.widget;

/**
 * Hears the text of a tapped tag of a tag view.
 */
public interface TagItemClickListener extends ItemClickListener {
}
