/*
 * Names the app colours that can be applied; each constant holds a colour resource id, not a
 * resolved colour value.
 */
package com.syvavia.colorizer;

import androidx.annotation.ColorRes;

import com.syvavia.eko.R;

public enum ColorType {
    THEME_COLOR(R.color.theme_color);

    private final int color;

    ColorType(@ColorRes int color) {
        this.color = color;
    }

    @ColorRes
    public int getColor() {
        return color;
    }
}
