/*
 * Restricts what can be typed into an EditText to a given set of characters and asks for a numeric
 * keyboard.
 */
package com.example.nzkjcdz.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.widget.EditText;

/**
 * 输入框字符过滤
 */
public class EditFilterUtils {

    /**
     * 输入框只接受 chars 中的字符，其余输入被丢弃(代码里 setText 的内容不经过过滤)
     */
    public static void onFilterAddSubtract(EditText editText, final char... chars) {
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // Keys whose character is not in this array are discarded as they are typed.
                return chars;
            }

            @Override
            public int getInputType() {
                // Number class with the decimal flag asks the keyboard for digits and a decimal
                // point; the accepted chars still decide what is kept.
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
        });
    }
}
