// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple:bga-qrcode-core, no longer served): the
// scanner view's base. The camera is a device part that isn't rebuilt, so no frame is ever
// decoded here; whatever delivers a scan calls the delegate as the scanner would.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Opens no camera and spots nothing, unlike BGAQRCode.
     */
    public void startSpotAndShowRect() {
    }

    public void stopCamera() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }
}
