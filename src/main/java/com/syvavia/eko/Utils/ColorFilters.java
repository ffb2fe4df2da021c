/*
 * Builds a SRC_ATOP filter from a color resource, resolved through the Eko.get() context, that
 * tints a drawable with that color while keeping its alpha.
 */
package com.syvavia.eko.Utils;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.syvavia.App.Eko;

public final class ColorFilters {
    private ColorFilters() {
    }

    public static ColorFilter Custome(@ColorRes int color) {
        return new PorterDuffColorFilter(ContextCompat.getColor(Eko.get(), color), PorterDuff.Mode.SRC_ATOP);
    }
}
