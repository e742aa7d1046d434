// Stand-in for BGAQRCode's ZBarView (cn.bingoogolapple:bga-qrcode-zbar, no longer served): the
// camera scanner is a device part that isn't rebuilt, so this is the scanner view without a camera.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {
    public ZBarView(Context context) {
        super(context, null);
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is dropped here, unlike BGAQRCode.
     */
    public ZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }
}
