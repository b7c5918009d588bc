/*
 * Edit box whose keyboard offers only digits: TYPE_CLASS_NUMBER without the signed or decimal
 * flags; it has only the XML-inflation constructor.
 */
package com.example.nzkjcdz.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 充电限制的度数输入框：只能输入整数
 */
public class ElectricEditText extends EditText {

    public ElectricEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
