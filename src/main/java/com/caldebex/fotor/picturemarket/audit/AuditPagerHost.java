/*
 * Host contract exposing a vertical pager and a bottom-layout click handler.
 */
package com.caldebex.fotor.picturemarket.audit;

import com.caldebex.fotorsdk.widget.VerticalViewPager.VerticalViewPager;

interface AuditPagerHost {
    void onBottomLayoutClick();

    VerticalViewPager getPager();
}
