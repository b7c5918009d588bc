/*
 * Edit box limited to a digit keyboard by TYPE_CLASS_NUMBER, with no sign or decimal point; it is
 * built only from XML.
 */
package com.example.nzkjcdz.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 充电限制的金额输入框：只能输入整数
 */
public class PriceEditText extends EditText {

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
