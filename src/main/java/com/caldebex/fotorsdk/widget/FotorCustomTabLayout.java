/*
 * TabLayout whose new tabs always get a custom view inflated from a layout resource. The resource
 * comes from the custom_tab_layout attribute, or from the library default when the layout does not
 * set it.
 */
package com.caldebex.fotorsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.caldebex.fotorsdk.R;
import com.google.android.material.tabs.TabLayout;

public class FotorCustomTabLayout extends TabLayout {

    private static final int DEFAULT_LAYOUT_RES = R.layout.fotor_custom_tab_layout_view;

    private int customLayoutRes;

    public FotorCustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.tabStyle);
    }

    public FotorCustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FotorCustomTabLayout);
        customLayoutRes = array.getResourceId(R.styleable.FotorCustomTabLayout_custom_tab_layout, DEFAULT_LAYOUT_RES);
        array.recycle();
    }

    /**
     * Every tab, whether created in code or from XML, goes through here and gets the configured
     * custom view.
     */
    @NonNull
    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        tab.setCustomView(customLayoutRes);
        return tab;
    }
}
