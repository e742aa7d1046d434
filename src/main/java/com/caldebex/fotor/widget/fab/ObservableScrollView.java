/*
 * A ScrollView that reports every scroll position change to one optional listener, passing the new
 * and old offsets after the base class has handled the change. Setting a listener replaces the
 * previous one, and null stops the callbacks.
 */
package com.caldebex.fotor.widget.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public interface ScrollChangeListener {
        void onScrolled(ScrollView view, int x, int y, int oldx, int oldy);
    }

    private ScrollChangeListener scrollListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        // Uses the platform scrollViewStyle so this view is styled like a plain ScrollView.
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        if (scrollListener != null) {
            scrollListener.onScrolled(this, x, y, oldx, oldy);
        }

    }

    public void setOnScrollChangedListener(ScrollChangeListener listener) {
        this.scrollListener = listener;
    }

}
