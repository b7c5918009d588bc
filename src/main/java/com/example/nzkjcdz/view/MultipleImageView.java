/*
 * Plain ImageView subclass with only the XML constructor, adding no behavior of its own.
 */
package com.example.nzkjcdz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 充电数据的图标
 */
public class MultipleImageView extends ImageView {

    public MultipleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
