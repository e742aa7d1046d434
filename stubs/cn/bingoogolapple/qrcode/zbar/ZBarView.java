// Stand-in for BGAQRCode's ZBarView (cn.bingoogolapple:bga-qrcode-zbar, no longer served): the
// camera scanner is a device part that isn't rebuilt, so this is an empty view in its place.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZBarView extends FrameLayout {
    public ZBarView(Context context) {
        super(context);
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
