/*
 * Builds a solid rectangle GradientDrawable from a color string, with rounded corners unless the
 * radius is -1.
 */
package com.melmelia.sdk.pay.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public final class DrawableFactory {

    public static GradientDrawable createBackground(int cornerRadius, String bgColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // missing "#".
        int color = Color.parseColor(bgColor);
        GradientDrawable gradDrawable = new GradientDrawable();
        gradDrawable.setColor(color);
        gradDrawable.setShape(GradientDrawable.RECTANGLE);
        // -1 表示不设置圆角
        if (-1 != cornerRadius) {
            gradDrawable.setCornerRadius(cornerRadius);
        }
        return gradDrawable;
    }

}
