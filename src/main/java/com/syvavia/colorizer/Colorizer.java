/*
 * Private constructors make callers go through apply and then toColorFilter, and each
 * toColorFilter call builds a new filter from the type's colour resource id. One Filter can then
 * be put on any number of image views.
 */
package com.syvavia.colorizer;

import android.graphics.ColorFilter;
import android.widget.ImageView;

import com.syvavia.eko.Utils.ColorFilters;

/** Tints views in the colour of a ColorType: Colorizer.apply(type).toColorFilter().on(view). */
public final class Colorizer {
    private final ColorType type;

    private Colorizer(ColorType type) {
        this.type = type;
    }

    public static Colorizer apply(ColorType type) {
        return new Colorizer(type);
    }

    public Filter toColorFilter() {
        return new Filter(ColorFilters.Custome(type.getColor()));
    }

    public static final class Filter {
        private final ColorFilter filter;

        private Filter(ColorFilter filter) {
            this.filter = filter;
        }

        public void on(ImageView view) {
            // Replaces any colour filter the view had before.
            view.setColorFilter(filter);
        }
    }
}
