// Stand-in for FixedNestedScrollView, a NestedScrollView variant that the code finds in
// androidx.core.widget but that no AndroidX release or registry holds: a plain NestedScrollView.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;

public class FixedNestedScrollView extends NestedScrollView {
    public FixedNestedScrollView(Context context) {
        super(context);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
