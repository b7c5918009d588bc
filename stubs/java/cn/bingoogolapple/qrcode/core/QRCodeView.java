// Stand-in for bga-qrcode's QRCodeView (cn.bingoogolapple:bga-qrcode-zbar is not served by any
// registry here; it drives the camera, a device): no camera and no decoder. The host hands it the
// text the camera would have decoded (onDecoded); while spotting, that text goes to the delegate
// once, and spotting stops until startSpot() again, as after a real hit.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
    }

    public void stopCamera() {
        spotting = false;
    }

    public void startSpot() {
        spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Decodes a picture file: with no decoder here, it reports that no code was found. */
    public void decodeQRCode(String picturePath) {
        if (delegate != null) {
            delegate.onScanQRCodeSuccess(null);
        }
    }

    /** The host's part: the text the camera decoded. */
    public void onDecoded(String result) {
        if (spotting && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(result);
        }
    }
}
