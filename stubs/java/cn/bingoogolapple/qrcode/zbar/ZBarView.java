// Stand-in for bga-qrcode-zbar's ZBarView (not served by any registry here; a camera scanner): see
// QRCodeView, which holds all of its behaviour.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
