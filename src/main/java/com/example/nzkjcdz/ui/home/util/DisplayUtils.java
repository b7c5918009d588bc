/*
 * Converts dp to pixels by scaling with screen density; 16 dp at density 2.0 gives 32 px.
 */
package com.example.nzkjcdz.ui.home.util;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DisplayUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
